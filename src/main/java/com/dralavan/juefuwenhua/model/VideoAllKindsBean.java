/*
 * Models a reply holding a list of videos, each with an id, a name, two image addresses and four
 * counters. All fields are private with getters only, so values come in through reflection-based
 * parsing and stay read-only to callers.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 才人视频 (Gson): the envelope and its videos.
 */
public class VideoAllKindsBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int vid;
        private String vedio_name;
        /**
         * Two separate image fields; callers pick between newbackplay_img and backplay_img
         * themselves, since nothing here falls back from one to the other.
         */
        private String newbackplay_img;
        private String backplay_img;
        private int like_count;
        private int play_count;
        private int comment_count;
        private int share_count;

        public int getVid() {
            return vid;
        }

        public String getVedio_name() {
            return vedio_name;
        }

        public String getNewbackplay_img() {
            return newbackplay_img;
        }

        public String getBackplay_img() {
            return backplay_img;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getPlay_count() {
            return play_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getShare_count() {
            return share_count;
        }
    }
}
