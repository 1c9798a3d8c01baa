/*
 * One live stream entry for lists: room and anchor ids, chat group id, status, three pull URLs by
 * protocol, title, audience count, images, names, room number, category, follow id and video path.
 * Every field except attention_id has a plain getter and setter. Reading the field and calling the
 * getter give the same value, and the setters do no checking.
 */
package com.dralavan.juefuwenhua.model;

public class XYLivelistInfo {
    public int live_id;
    public int anchor_id;
    public String groupid;
    /**
     * c_status is an int that nothing here interprets; getC_status returns it unchanged.
     */
    public int c_status;
    /**
     * The same stream is offered in three pull URL fields, one each for HTTP, HLS and RTMP. A
     * player picks one of them. Any of them is null if it was never set.
     */
    public String httpPullUrl;
    public String hlsPullUrl;
    public String rtmpPullUrl;
    public String title;
    public int online_num;
    public String bg_img;
    public int recommend_index;
    /**
     * live_nick_name and nick_name are separate fields with separate accessors; neither is derived
     * from the other.
     */
    public String live_nick_name;
    public String room_no;
    /**
     * cate_id is a String here, while XYVideoDetailInfo keeps its cate_id as an int.
     */
    public String cate_id;
    public String head_img;
    public String nick_name;
    /**
     * attention_id has no accessor, so it is read and written only through the public field.
     */
    public int attention_id;
    public String vedio_path;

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

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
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
}
