/*
 * Describes a single live room as mutable data: anchor identity, images, title, counters, gift
 * amounts, three stream pull URLs and a nested ShareInfoBean. Fields are public and most also have
 * getters and setters, so values can be read and written either directly or through accessors with
 * the same result. The class and its nested bean implement Serializable, and neither declares a
 * serialVersionUID.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * The accessors add nothing over direct field access. Any code can bypass them, and no invariant
 * is kept between fields.
 */
public class LiveRoomInfo implements Serializable {
    /**
     * current_city_name, distance, gift_amount, live_id, describe, vedio_type, total_number and
     * playback_id have no getter or setter, so they can be reached only through the public field.
     */
    public String current_city_name;
    public int distance;
    /**
     * gift_amount and gifts_amount are two separate fields. getGifts_amount and setGifts_amount
     * touch only gifts_amount, and gift_amount is never read or written by any method here.
     */
    public String gift_amount;

    /**
     * xyh and sex are plain ints with no range check, so any int value is kept.
     */
    public int xyh;
    public int sex;
    public String troupe_name;
    public String gifts_amount;
    /**
     * live_id is a String here, while the list beans and ShareInfoBean.live_id hold it as an int.
     * Matching across them needs parsing, which throws NumberFormatException on non-numeric text.
     */
    public String live_id;
    public int anchor_id;
    public String face_img;
    public String bg_img;
    public String title;
    public String room_no;
    public String live_nick_name;
    public String topic;
    public String describe;
    public int online_num;
    public String defaultUrl;
    public int fans_count;
    public int room_type;
    public String groupid;
    public int is_attention;
    public String nick_name;
    public int care_count;
    /**
     * The gift amounts are Strings while send_gift_number is an int. Arithmetic on an amount needs
     * parsing first, and a null amount must be checked before parsing.
     */
    public String send_gift_amount;
    public int send_gift_number;
    public int c_status;
    public int attention_id;
    /**
     * Null until set. Serializing this object serializes the nested ShareInfoBean too, which works
     * because that class also implements Serializable.
     */
    public ShareInfoBean share_info;
    public int vedio_type;
    public int total_number;
    public String httpPullUrl;
    public String hlsPullUrl;
    public String rtmpPullUrl;
    public String playback_id;

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getLive_nick_name() {
        return live_nick_name;
    }

    public void setLive_nick_name(String live_nick_name) {
        this.live_nick_name = live_nick_name;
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

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getCare_count() {
        return care_count;
    }

    public void setCare_count(int care_count) {
        this.care_count = care_count;
    }

    public String getTroupe_name() {
        return troupe_name;
    }

    public void setTroupe_name(String troupe_name) {
        this.troupe_name = troupe_name;
    }

    public String getGifts_amount() {
        return gifts_amount;
    }

    public void setGifts_amount(String gifts_amount) {
        this.gifts_amount = gifts_amount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getXyh() {
        return xyh;
    }

    public void setXyh(int xyh) {
        this.xyh = xyh;
    }

    public String getSend_gift_amount() {
        return send_gift_amount;
    }

    public void setSend_gift_amount(String send_gift_amount) {
        this.send_gift_amount = send_gift_amount;
    }

    public int getSend_gift_number() {
        return send_gift_number;
    }

    public void setSend_gift_number(int send_gift_number) {
        this.send_gift_number = send_gift_number;
    }

    public int getC_status() {
        return c_status;
    }

    public void setC_status(int c_status) {
        this.c_status = c_status;
    }

    public int getAttention_id() {
        return attention_id;
    }

    public void setAttention_id(int attention_id) {
        this.attention_id = attention_id;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    /**
     * Holds the share card of a room: image, link, title and detail text, plus a live id. Its
     * fields are public, so the accessors are optional.
     */
    public static class ShareInfoBean implements Serializable {

        public String image;
        public String link;
        public String title;
        public String detail;
        /**
         * live_id has no getter or setter, unlike the other four fields. It is an int, so it reads
         * 0 until assigned.
         */
        public int live_id;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
