package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 公告 (Gson): the envelope and its notices, each an image, a name and the page it opens.
 */
public class NoticeBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String photo_image;
        private String photo_name;
        private String target_url;

        public String getPhoto_image() {
            return photo_image;
        }

        public String getPhoto_name() {
            return photo_name;
        }

        public String getTarget_url() {
            return target_url;
        }
    }
}
