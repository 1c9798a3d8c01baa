/*
 * Holds categories of live items as a three-level tree of mutable data. An outer object keeps an
 * error number, error message, notice string, data-type string and a list of DataBean categories.
 * Each category keeps an int id, a name and a list of CateLiveBean items with ids, titles, images,
 * stream URLs and counters. All three classes implement Serializable, so a filled tree can be
 * written through Java serialization. Accessors only read or assign fields, and every list is null
 * until its setter is called.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping members changes it, and previously serialized instances then fail to
 * deserialize with InvalidClassException.
 */
public class LiveOtherBean implements Serializable {

    private String error_msg;
    private int error_no;
    private String NOTICE;
    private String dataType;
    /**
     * The tree serializes only if the List implementation stored here is itself serializable.
     * ArrayList is; a view such as the result of subList is not.
     */
    private List<DataBean> data;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getNOTICE() {
        return NOTICE;
    }

    public void setNOTICE(String NOTICE) {
        this.NOTICE = NOTICE;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns the stored list reference directly, so changes made through it alter this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class grouping live items under one category id and name. It keeps no
     * reference to the enclosing LiveOtherBean.
     */
    public static class DataBean implements Serializable {

        /**
         * The category id is an int here, but CateLiveBean.cate_id and
         * LiveHotBean.DataBean.cate_id are Strings. Comparing them requires converting one side,
         * for example String.valueOf(cate_id).
         */
        private int cate_id;
        private String cate_name;
        /**
         * Null until setCate_live runs, so an unset category and a category with an empty list
         * read differently.
         */
        private List<CateLiveBean> cate_live;

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public List<CateLiveBean> getCate_live() {
            return cate_live;
        }

        /**
         * Keeps the given list reference without copying, so later edits by the caller show
         * through.
         */
        public void setCate_live(List<CateLiveBean> cate_live) {
            this.cate_live = cate_live;
        }

        /**
         * One live item inside a category. Its int fields read 0 when unset, so a live_id or
         * anchor_id of 0 cannot be told apart from a missing value.
         */
        public static class CateLiveBean implements Serializable {

            private int live_id;
            private int anchor_id;
            private int c_status;
            private String title;
            private int online_num;
            private String bg_img;
            private String live_nick_name;
            private String room_no;
            private String head_img;
            private String nick_name;
            private String troupe_name;
            private String httpPullUrl;
            private String hlsPullUrl;
            private String rtmpPullUrl;
            private String groupid;
            private int recommend_index;
            /**
             * attention_id is an int like anchor_id, so it also reads 0 when never set.
             */
            private int attention_id;
            /**
             * cate_id is a String in the item but an int in the enclosing DataBean, so the two are
             * not directly comparable.
             */
            private String cate_id;
            /**
             * vedio_path keeps this spelling in getVedio_path and setVedio_path.
             */
            private String vedio_path;

            /**
             * The accessors appear in a different order from the fields. Order has no effect on
             * behavior, and each accessor touches only its own field.
             */
            public int getAnchor_id() {
                return anchor_id;
            }

            public void setAnchor_id(int anchor_id) {
                this.anchor_id = anchor_id;
            }

            public int getC_status() {
                return c_status;
            }

            public void setC_status(int c_status) {
                this.c_status = c_status;
            }

            public String getGroupid() {
                return groupid;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public int getLive_id() {
                return live_id;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public String getHttpPullUrl() {
                return httpPullUrl;
            }

            public void setHttpPullUrl(String httpPullUrl) {
                this.httpPullUrl = httpPullUrl;
            }

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getHlsPullUrl() {
                return hlsPullUrl;
            }

            public void setHlsPullUrl(String hlsPullUrl) {
                this.hlsPullUrl = hlsPullUrl;
            }

            public String getRtmpPullUrl() {
                return rtmpPullUrl;
            }

            public void setRtmpPullUrl(String rtmpPullUrl) {
                this.rtmpPullUrl = rtmpPullUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getOnline_num() {
                return online_num;
            }

            public void setOnline_num(int online_num) {
                this.online_num = online_num;
            }

            public String getBg_img() {
                return bg_img;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public int getRecommend_index() {
                return recommend_index;
            }

            public void setRecommend_index(int recommend_index) {
                this.recommend_index = recommend_index;
            }

            public String getLive_nick_name() {
                return live_nick_name;
            }

            public void setLive_nick_name(String live_nick_name) {
                this.live_nick_name = live_nick_name;
            }

            public String getRoom_no() {
                return room_no;
            }

            public void setRoom_no(String room_no) {
                this.room_no = room_no;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getVedio_path() {
                return vedio_path;
            }

            public void setVedio_path(String vedio_path) {
                this.vedio_path = vedio_path;
            }

            public String getTroupe_name() {
                return troupe_name;
            }

            public void setTroupe_name(String troupe_name) {
                this.troupe_name = troupe_name;
            }

            public int getAttention_id() {
                return attention_id;
            }

            public void setAttention_id(int attention_id) {
                this.attention_id = attention_id;
            }
        }
    }
}
