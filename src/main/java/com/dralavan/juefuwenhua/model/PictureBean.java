/*
 * Models a reply of an error code, an error message and a banner list; the fields are private
 * without setters, and only data and banner_image have getters.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 分类轮播图 (Gson): the envelope and its banners.
 */
public class PictureBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String banner_image;

        public String getBanner_image() {
            return banner_image;
        }
    }
}
