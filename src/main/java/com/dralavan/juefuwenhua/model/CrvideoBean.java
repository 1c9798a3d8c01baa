/*
 * Gson fills the private fields by matching JSON names, error_no and error_msg included, but only
 * the data list has a getter. Each DataBean is one video, with two cover image strings, its name,
 * its play time and a numeric vid.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 我的才人视频 (Gson): the envelope and its list of videos.
 */
public class CrvideoBean {
    private int error_no;
    private String error_msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String newbackplay_img;
        private String backplay_img;
        private String vedio_name;
        private String play_time;
        private int vid;

        public String getNewbackplay_img() {
            return newbackplay_img;
        }

        public String getBackplay_img() {
            return backplay_img;
        }

        public String getVedio_name() {
            return vedio_name;
        }

        public String getPlay_time() {
            return play_time;
        }

        public int getVid() {
            return vid;
        }
    }
}
