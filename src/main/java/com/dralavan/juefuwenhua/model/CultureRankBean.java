/*
 * Gson fills these private fields by JSON name. Only data is exposed, so callers see the ranked
 * entries but never error_no or error_msg. shop_amount arrives as a string, not a number.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 文化排行榜 (Gson): the envelope and its ranked users.
 */
public class CultureRankBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String head_img;
        private String nick_name;
        private String shop_amount;

        public int getUser_id() {
            return user_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getShop_amount() {
            return shop_amount;
        }
    }
}
