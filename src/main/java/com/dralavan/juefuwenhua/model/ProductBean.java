/*
 * Holds one cart line: the goods, its chosen spec, the quantity and two stock counts, plus the
 * ischeck flag the screen sets. goods_num and ischeck are the only fields with setters.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * 购物车商品. Serializable: the cart adapters broadcast it as an extra.
 */
public class ProductBean implements Serializable {
    /**
     * A fixed stream version, so adding fields does not break reading copies serialized before;
     * removing or retyping fields still can.
     */
    private static final long serialVersionUID = 1L;
    public int cart_id;
    public int goods_id;
    public int goods_num;
    public int sgp_id;
    public int collect_id;
    /**
     * Two stock counts, one for the goods and one for the spec; neither has a getter, and neither
     * do market_price and bar_code.
     */
    public int goods_store_count;
    public int spec_store_count;
    public String goods_name;
    public String subtitle;
    public String market_price;
    public String goods_price;
    public String sgp_key;
    public String sgp_name;
    public String bar_code;
    public String image;
    public boolean ischeck;

    public int getCart_id() {
        return cart_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getSgp_id() {
        return sgp_id;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getSgp_key() {
        return sgp_key;
    }

    public String getSgp_name() {
        return sgp_name;
    }

    public String getImage() {
        return image;
    }

    public int getGoods_num() {
        return goods_num;
    }

    /**
     * Stores the quantity with no bound check, so zero, negative or above-stock values are kept as
     * given.
     */
    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    /** Whether the cart row is ticked for checkout. */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
