/*
 * One recharge option as plain public fields: price is kept as a String rather than a number, and
 * setIs_check flips the selection flag in place.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 充值金额 (13011); is_check marks the chosen amount.
 */
public class XYChargeListInfo {
    public int recharge_id;
    public int sort;
    public String title;
    public String des;
    public String price;
    public String create_time;
    public boolean is_check;

    public String getPrice() {
        return price;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
