package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * 银行卡: passed back to the withdraw screen as a Serializable extra.
 */
public class BankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int bank_id;
    public String bank_name;
    public double withdraw_amount;

    public String getBank_name() {
        return bank_name;
    }
}
