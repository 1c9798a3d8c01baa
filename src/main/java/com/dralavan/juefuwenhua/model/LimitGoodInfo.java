/*
 * A plain holder for a sale item. Counts are ints and price is a double, but market_price is a
 * string, so comparing the two prices needs a parse first. Getters cover only the id, both prices,
 * the image and end_time.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 限时抢购商品 (8017). start_time is a string, end_time a number.
 */
public class LimitGoodInfo {
    public int goods_id;
    public int buy_limit;
    public int buy_num;
    public int order_num;
    public int prom_type;
    public int sales_count;
    public int store_count;
    public double price;
    public String goods_name;
    public String market_price;
    public String original_img;
    public String start_time;
    public long end_time;

    public int getGoods_id() {
        return goods_id;
    }

    public double getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public long getEnd_time() {
        return end_time;
    }
}
