/*
 * Carries the fields a pay request is built from; getters exist for appid, mch_id, prepay_id,
 * nonce_str and sign, while result_code, return_msg and trade_type are read only as fields.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 微信支付预下单: what the pay request needs.
 */
public class PayMentInfo {
    public String result_code;
    public String return_msg;
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String sign;
    public String prepay_id;
    public String trade_type;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }
}
