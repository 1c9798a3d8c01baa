/*
 * Recommended goods row; original_price is an int and price a double, so mixed arithmetic widens
 * to double.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 直播间推荐商品 (4017).
 */
public class ProductInfo {
    public int item_id;
    public int num;
    public int original_price;
    public double price;
    public int basic_sales;
    public int is_show_sale;
    public String title;
    public String pic_url;
}
