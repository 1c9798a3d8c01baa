// Stand-in for the Alipay SDK (not served): no Alipay app or pay service is reached, so a payment
// ALWAYS answers unpaid: resultStatus "6001" (the user left the payment), which every pay screen
// shows as 支付失败. The order strings are kept for inspection (orders).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {
    private static final List<String> ORDERS = Collections.synchronizedList(new ArrayList<String>());
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK (callers run it off the main thread); returns resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        ORDERS.add(orderInfo);
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户中途取消");
        return answer;
    }

    /** The order strings handed to payV2 so far, oldest first (for inspection). */
    public static List<String> orders() {
        synchronized (ORDERS) {
            return new ArrayList<String>(ORDERS);
        }
    }
}
