/*
 * The data nests two levels deep: the envelope's data list holds groups, and each group's cate
 * list holds categories with an id and a name. Gson fills the private fields, and only the getters
 * read them.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 教育视频分类 (Gson): one group per audience, each with its categories.
 */
public class EduVideokindBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public static class CateBean {
            private int cate_id;
            private String cate_name;

            public int getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }
        }
    }
}
