/*
 * Goods row in a live room list: name, image, live and goods ids, a string price and a sales
 * count.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 直播间商品列表
 */

public class XYLiveGoosListInfo {//appnewshop  列表
    public String goods_name;
    public String original_img;
    public int live_goods_id;
    public int goods_id;
    public String goods_price;
    public int sales_count;

}
