/*
 * Models a reply whose data is one object holding head_img; getData() is null when the reply has
 * no data object.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 用户头像 (Gson): data holds the avatar address.
 */
public class TouxiangBean {
    private int error_no;
    private String error_msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String head_img;

        public String getHead_img() {
            return head_img;
        }
    }
}
