/*
 * Holds an activity goods detail: prices, images, freight settings and three lists for SKU groups,
 * SKU attributes with their values, and name-value parameters. getNum derives the overall stock by
 * adding up the groups, while each group's own num and price describe one combination.
 */
package com.dralavan.juefuwenhua.model;

import org.json.JSONObject;

import java.util.List;

/**
 * 活动商品详情, with its SKU groups, SKU attributes and parameters.
 */
public class TheGoosDetailInfo {
    public int item_id;
    public int category_id;
    public int type;
    public int state;
    public int quota;
    public int basic_sales;
    public int is_show_sale;
    public int freight_payer;
    public int freight_tpl_id;
    public int is_free_logistics;
    public String title;
    public String goods_no;
    public String price;
    public String original_price;
    /**
     * dollar_price and original_dollar_price are JSONObject values, unlike the string prices
     * beside them, so reading them means picking keys out of the object.
     */
    public JSONObject dollar_price;
    public JSONObject original_dollar_price;
    public String post_fee;
    public String unit;
    public String weight;
    public String volume;
    public List<String> arr_img;
    public List<SkuGroupsBean> sku_groups;
    public List<SkuItemListBean> sku_item_list;
    public List<ItemParamsBean> item_params;

    public String getTitle() {
        return title;
    }

    public List<String> getArr_img() {
        return arr_img;
    }

    public List<SkuGroupsBean> getSku_groups() {
        return sku_groups;
    }

    public List<SkuItemListBean> getSku_item_list() {
        return sku_item_list;
    }

    /** Stock over all SKU groups: the sum of their num, 0 when there are none. */
    public int getNum() {
        int total = 0;
        if (sku_groups != null) {
            // Example: groups with num 3, 0 and 5 give 8, and a null sku_groups gives 0; a null
            // element in the list throws a NullPointerException, and a sum past the int range
            // wraps around.
            for (SkuGroupsBean group : sku_groups) {
                total += group.num;
            }
        }
        return total;
    }

    /**
     * One SKU combination; props, alias and the two prices are strings, and num is this
     * combination's stock that getNum adds up.
     */
    public static class SkuGroupsBean {
        public int sku_id;
        public int num;
        public String props;
        public String alias;
        public String price;
        public String o_price;
        public String tag;

        public int getSku_id() {
            return sku_id;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * One attribute id and name with its values in list; each value has a prop_id and a prop_name,
     * and only prop_name has a getter.
     */
    public static class SkuItemListBean {
        public int attr_id;
        public String attr_name;
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public int prop_id;
            public String prop_name;

            public String getProp_name() {
                return prop_name;
            }
        }
    }

    /**
     * A parameter as a plain name and value pair.
     */
    public static class ItemParamsBean {
        public String name;
        public String value;
    }
}
