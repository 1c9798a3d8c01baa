/*
 * Wraps a response of error_no, error_msg and a data list. The fields are private and have no
 * setters, so only reflective filling such as Gson's sets them, and callers read is_education from
 * a DataBean in data.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 是否教育直播 (Gson): is_education is 1 for a teacher, else 0.
 */
public class YesEducation {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int is_education;

        public int getIs_education() {
            return is_education;
        }
    }
}
