/*
 * Gson fills the private fields by JSON name; only data has a getter. Each entry is a user with an
 * id, an avatar string and a nick name. An attention_id missing from the JSON stays 0, which reads
 * as not followed.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 粉丝 (Gson): the envelope and its users; attention_id is above 0 when followed.
 */
public class FensiBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private int attention_id;
        private String head_img;
        private String nick_name;

        public int getUser_id() {
            return user_id;
        }

        public int getAttention_id() {
            return attention_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
