/*
 * Models a reply of an error code, a message and a category list; the fields are private with no
 * setters, and only data and cate_name are readable.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 视频分类 (Gson): the envelope and its categories.
 */
public class VideoAllBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cate_name;

        public String getCate_name() {
            return cate_name;
        }
    }
}
