/*
 * One withdrawal record: a type label, a double amount and an application time string.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 提现记录
 */

public class WithDrawInfo {
    public String type;
    public double money;
    public String apply_time;
}
