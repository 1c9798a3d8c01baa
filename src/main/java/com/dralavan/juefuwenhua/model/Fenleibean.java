/*
 * Has the same shape as EducateKindsInfo: Gson fills the private envelope by name, and callers
 * read only data, where each entry is a category id, a name and an imgUrl string.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 直播分类 (Gson): the envelope and its categories.
 */
public class Fenleibean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cate_id;
        private String cate_name;
        private String imgUrl;

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
