/*
 * Models a reply of an error code, an error message and a list of categories; only data and each
 * cate_name have getters, so the error fields are not read here.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 直播分类 (Gson): the envelope and its categories.
 */
public class LiveBeanInfo {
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
