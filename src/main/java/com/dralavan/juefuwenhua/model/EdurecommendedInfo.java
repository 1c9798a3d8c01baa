/*
 * The data has three levels: the envelope's data list holds categories, each category's vedio list
 * holds entries, and each entry carries both video and live-room fields. Gson fills the private
 * fields by name and only the getters read them; error_no and error_msg have none.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 教育推荐 (Gson): categories, each with its recommended videos and live rooms.
 */
public class EdurecommendedInfo {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cate_id;
        private String cate_name;
        /**
         * If the key is absent from the JSON, Gson leaves vedio null rather than empty.
         */
        private List<VedioBean> vedio;

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public List<VedioBean> getVedio() {
            return vedio;
        }

        /**
         * Has the same fields and getters as EduLiveChildBean.DataBean. An int missing from the
         * JSON stays 0, so vid or live_id being 0 shows which kind the entry is not.
         */
        public static class VedioBean {
            private int vid;
            private int live_id;
            private int like_count;
            private int play_count;
            private int c_status;
            private String vedio_name;
            private String newbackplay_img;
            private String head_img;
            private String bg_img;
            private String title;

            public int getVid() {
                return vid;
            }

            public int getLive_id() {
                return live_id;
            }

            public int getLike_count() {
                return like_count;
            }

            public int getPlay_count() {
                return play_count;
            }

            public int getC_status() {
                return c_status;
            }

            public String getVedio_name() {
                return vedio_name;
            }

            public String getNewbackplay_img() {
                return newbackplay_img;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getBg_img() {
                return bg_img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
