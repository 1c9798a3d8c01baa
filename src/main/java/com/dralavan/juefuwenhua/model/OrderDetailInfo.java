/*
 * Holds one order's detail: status, amount and refund flag, the consignee's name, mobile and
 * address as strings, and a list of goods lines. Every field is public and most have getters. The
 * goods line matches the list entry in MyAllOrderInfo, plus order_prom_type and a getter for
 * goods_id.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 订单详情, with its goods.
 */
public class OrderDetailInfo {
    public int order_id;
    public int apply_refund;
    public int order_status;
    public String order_sn;
    public String consignee;
    public String mobile;
    public String address;
    public String order_amount;
    /**
     * create_time is a string while end_time is an int, so the two cannot be compared without
     * converting one of them.
     */
    public String create_time;
    public int end_time;
    public List<GoodsListBean> goods_list;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public int getApply_refund() {
        return apply_refund;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * A goods line with its own status; order_prom_type, is_send and sgp_key have no getters and
     * are read as fields.
     */
    public static class GoodsListBean {
        public int goods_id;
        public int order_goods_id;
        public int order_goods_status;
        public int order_prom_type;
        public int seven_return;
        public int is_send;
        public int goods_num;
        public String goods_name;
        public String market_price;
        public String goods_price;
        public String sgp_key;
        public String sgp_name;
        public String goods_img;

        public int getGoods_id() {
            return goods_id;
        }

        public int getOrder_goods_id() {
            return order_goods_id;
        }

        public int getOrder_goods_status() {
            return order_goods_status;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSgp_name() {
            return sgp_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public int getSeven_return() {
            return seven_return;
        }
    }
}
