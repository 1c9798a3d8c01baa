/*
 * Holds the confirm-order data: the goods to order and one address, both as public fields with
 * getters. When the reply lacks an address, address_info stays null, so check it before calling
 * its getters.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 确认订单 (8004): the goods to order and the default address, if any.
 */
public class NewShopOrder {
    public List<GoodsListBean> goods_list;
    public AddressInfoBean address_info;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    /**
     * One line to order; goods_price is a string while num and post_fee are ints, so any total
     * needs the price parsed first. goods_id, is_free_shipping, store_count and sgp_key have no
     * getters.
     */
    public static class GoodsListBean {
        public int goods_id;
        public int is_free_shipping;
        public int seven_return;
        public int store_count;
        public int num;
        public int post_fee;
        public String goods_name;
        public String sgp_key;
        public String sgp_name;
        public String goods_price;
        public String image;

        public String getImage() {
            return image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSgp_name() {
            return sgp_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getNum() {
            return num;
        }

        public int getPost_fee() {
            return post_fee;
        }

        public int getSeven_return() {
            return seven_return;
        }
    }

    /**
     * The address block, with an id for each region level plus the names; getters exist only for
     * address_id, name, mobile and the province, city and district names, so address, zipcode and
     * is_default are read as fields.
     */
    public static class AddressInfoBean {
        public int address_id;
        public int country_id;
        public int province_id;
        public int city_id;
        public int district_id;
        public int zipcode;
        public int is_default;
        public String name;
        public String mobile;
        public String address;
        public String province;
        public String city;
        public String district;

        public int getAddress_id() {
            return address_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
