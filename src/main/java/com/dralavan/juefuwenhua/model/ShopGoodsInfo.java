package com.dralavan.juefuwenhua.model;

/**
 * 商品列表项 (8002), under the names the list adapters read: item_id is goods_id, num the
 * store count, basic_sales the sales count, is_show_sale prom_type, title goods_name,
 * original_price market_price, price goods_price and pic_url original_img.
 */
public class ShopGoodsInfo {
    public int item_id;
    public int num;
    public int basic_sales;
    public int is_show_sale;
    public int comment_count;
    public String title;
    public String original_price;
    public String price;
    public String pic_url;
    public String start_time;
    public int end_time;

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getBasic_sales() {
        return basic_sales;
    }
}
