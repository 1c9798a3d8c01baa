package com.dralavan.juefuwenhua.model;

/**
 * 提现方式 (13034): one way to withdraw.
 */
public class ApplyTypeInfo {
    public int id;
    public String name;
}
