/*
 * Models a list response that carries an error number and message, a notice string, a data-type
 * string and a list of live-room entries. Each DataBean entry holds one room's ids, its HLS, RTMP
 * and HTTP pull addresses, viewer and recommendation numbers, anchor and nickname details, images,
 * troupe name, follow id and room grade. Every member is a plain field with a getter and a setter.
 * Nothing is validated or derived, so a value read back is exactly the one last set, or the
 * default of zero or null.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;
import java.util.List;

/**
 * Field names keep their underscore and upper-case spelling, and the getters and setters follow
 * it, so renaming a field changes the accessor names that callers use.
 */
public class AllliveBean implements Serializable {

    private int error_no;
    private String NOTICE;
    private String dataType;
    /**
     * Holds null until setData is called. getData hands back this same list reference, so changes
     * made through it are seen by this object.
     */
    private List<DataBean> data;
    private String error_msg;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One live-room entry. Its fields are declared between the accessors rather than at the top,
     * which has no effect on behaviour.
     */
    public static class DataBean {

        private int live_id;
        /**
         * The category id is kept as a String here, while live_id and anchor_id are ints.
         */
        private String cate_id;
        /**
         * Three pull addresses for the same room are kept separately: HLS here, RTMP below and
         * HTTP in httpPullUrl. Nothing in this class chooses between them.
         */
        private String hlsPullUrl;
        private String rtmpPullUrl;
        /**
         * The viewer count and recommendation index are ints that stay zero when not set.
         */
        private int online_num;
        private int recommend_index;
        private String vedio_path;
        private String groupid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        public String getHttpPullUrl() {
            return httpPullUrl;
        }

        public void setHttpPullUrl(String httpPullUrl) {
            this.httpPullUrl = httpPullUrl;
        }

        private String httpPullUrl;

        public String getLive_nick_name() {
            return live_nick_name;
        }

        public void setLive_nick_name(String live_nick_name) {
            this.live_nick_name = live_nick_name;
        }

        /**
         * Kept alongside nick_name as a separate field; neither one falls back to the other.
         */
        private String live_nick_name;
        private String bg_img;

        public int getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(int anchor_id) {
            this.anchor_id = anchor_id;
        }

        private int anchor_id;

        public int getC_status() {
            return c_status;
        }

        public void setC_status(int c_status) {
            this.c_status = c_status;
        }

        private int c_status;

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

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public int getOnline_num() {
            return online_num;
        }

        public void setOnline_num(int online_num) {
            this.online_num = online_num;
        }

        public int getRecommend_index() {
            return recommend_index;
        }

        public void setRecommend_index(int recommend_index) {
            this.recommend_index = recommend_index;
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

        /**
         * These image, nickname and room number fields back the accessors declared above them.
         */
        private String head_img;
        private String nick_name;
        private String room_no;

        public String getTroupe_name() {
            return troupe_name;
        }

        public void setTroupe_name(String troupe_name) {
            this.troupe_name = troupe_name;
        }

        private String troupe_name;

        public int getAttention_id() {
            return attention_id;
        }

        public void setAttention_id(int attention_id) {
            this.attention_id = attention_id;
        }

        private int attention_id;

        public int getLive_grade() {
            return live_grade;
        }

        public void setLive_grade(int live_grade) {
            this.live_grade = live_grade;
        }

        //直播间等级
        private int live_grade;
    }
}
