/*
 * One hot-recommend goods row with stock, prom_type and sales counts; original_img here is a
 * single string, not a list as in the goods detail, and four fields have getters.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 热门推荐商品 (8012).
 */
public class ShopHotRecommendInfo {
    public int goods_id;
    public int store_count;
    public int prom_type;
    public int sales_count;
    public String goods_name;
    public String market_price;
    public String shop_price;
    public String original_img;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }
}
