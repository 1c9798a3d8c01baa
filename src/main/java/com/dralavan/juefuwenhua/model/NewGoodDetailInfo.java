/*
 * Holds one goods detail: counters, flags, prices as strings, an image list, one spec block and a
 * share block from the shared library model. Fields are public and some also have getters.
 * sgp_list is typed as a single SgpListBean, not a list.
 */
package com.dralavan.juefuwenhua.model;

import com.ralnevel.lib.model.ShareInfo;

import java.util.List;

/**
 * 商品详情 (8003). shop_price holds the reply's goods_price.
 */
public class NewGoodDetailInfo {
    public int goods_id;
    public int goods_type;
    public int spec_type;
    public int prom_type;
    public int sales_count;
    public int click_count;
    public int store_count;
    public int comment_count;
    public int seven_return;
    public int is_free_shipping;
    /**
     * freight_price is an int, unlike the string market and shop prices, so mixing them needs a
     * conversion.
     */
    public int freight_price;
    public int cart_count;
    public int collect_id;
    public String goods_name;
    public String subtitle;
    public String market_price;
    public String shop_price;
    public String goods_remark;
    public String goods_content;
    public String detail_link;
    /**
     * start_time is a string while end_time below is a long, so the two need different handling
     * before they can be compared.
     */
    public String start_time;
    public long end_time;
    public List<String> original_img;
    public SgpListBean sgp_list;
    public ShareInfo share_info;

    public String getGoods_name() {
        return goods_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public int getIs_free_shipping() {
        return is_free_shipping;
    }

    public int getFreight_price() {
        return freight_price;
    }

    public int getSeven_return() {
        return seven_return;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public int getCart_count() {
        return cart_count;
    }

    public String getDetail_link() {
        return detail_link;
    }

    public SgpListBean getSgp_list() {
        return sgp_list;
    }

    /**
     * One spec entry with its own price, image, stock and sales, kept apart from the goods-level
     * store_count and sales_count; only sgp_name has a getter.
     */
    public static class SgpListBean {
        public int sgp_id;
        public String sgp_key;
        public String sgp_name;
        public String spec_keys;
        public String goods_price;
        public String bar_code;
        public String image;
        public int sales_count;
        public int store_count;

        public String getSgp_name() {
            return sgp_name;
        }
    }
}
