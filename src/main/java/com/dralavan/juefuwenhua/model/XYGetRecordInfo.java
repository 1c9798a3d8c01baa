/*
 * Received gift record: time, string amount, reason, serial number, and a paid flag with its
 * display text.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 收礼物
 */

public class XYGetRecordInfo {
    public String create_time;
    public String money;
    public String reason;
    public String running_number;
    public int have_pay;
    public String have_pay_text;
}
