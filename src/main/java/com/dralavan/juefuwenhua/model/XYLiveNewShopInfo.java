/*
 * Goods detail for the live shop: claim flag, ids, name, prices, image, stock, promotion type and
 * counts.
 */
package com.dralavan.juefuwenhua.model;

public class XYLiveNewShopInfo {//appshop 详情

    public int is_get;//领取(0.否，1.是)
    public int goods_id;
    public String goods_name;
    /**
     * Both prices are strings, so they must be parsed before comparing them.
     */
    public String market_price;
    public String goods_price;
    public String original_img;

    public int store_count;//库存

    public int prom_type;//活动类型(0默认，1抢购,2团购,3优惠活动，4预售,5虚拟订单)

    public int comment_count;//评论数

    public int sales_count;//销量

}
