package com.dralavan.juefuwenhua.model;

import java.util.Map;

/**
 * 支付宝支付结果: the map the pay task returns. resultStatus "9000" means paid.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    /** Takes the resultStatus, result and memo entries of the map the pay task returns. */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
