/*
 * Plain holder of profit totals: profit, count, amount and balance, all public fields.
 */
package com.dralavan.juefuwenhua.model;

public class ProfitDetail {

    public double total_profit;
    public int total_number;
    public double total_amount;
    public double balance;


}
