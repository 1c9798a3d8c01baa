/*
 * Gson fills the private fields by JSON name; only data has a getter. Each DataBean carries video
 * fields (vid, vedio_name, newbackplay_img) and live-room fields (live_id, head_img, bg_img,
 * title), while the counts and c_status are shared by both kinds.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 教育分类下的视频和直播 (Gson): the envelope and its entries; an entry is a video when vid is set,
 * a live room when live_id is set.
 */
public class EduLiveChildBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int missing from the JSON stays at its default of 0, so an entry's kind shows in
         * which of vid and live_id is 0.
         */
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
