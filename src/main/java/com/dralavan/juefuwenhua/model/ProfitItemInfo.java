/*
 * One profit entry: a price, a ratio price, and time and explanation strings.
 */
package com.dralavan.juefuwenhua.model;

public class ProfitItemInfo {
    public double price;
    public double ratio_price;
    public String create_time;
    public String explain;
}
