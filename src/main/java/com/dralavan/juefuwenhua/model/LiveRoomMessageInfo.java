/*
 * Carries the descriptive details of a live room or video as plain mutable data: title,
 * description, images, video path and name, category, anchor counters and an online count. Fields
 * are public and most have accessors, so both forms of access give the same result. Int fields
 * read 0 and Strings read null until assigned.
 */
package com.dralavan.juefuwenhua.model;

/**
 * This class does not implement Serializable, unlike LiveRoomInfo. Writing it through Java
 * serialization throws NotSerializableException.
 */
public class LiveRoomMessageInfo {
    public String describe;
    public String vedio_name;
    public String title;
    public String bg_img;
    public String vedio_path;

    public int vedio_id;
    /**
     * cate_id and cate_name have no accessors and are reached only through the public fields.
     * cate_id is an int, so unset reads 0.
     */
    public int cate_id;
    public String cate_name;
    public int fans_count;
    public int care_count;
    public int xyh;
    public int sex;
    public int live_star;
    public String head_img;
    public String live_nick_name;

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    /**
     * Declared after its accessors. Java lets the methods above use it anyway, since field
     * visibility inside a class does not depend on order.
     */
    public int online_num;

    public int getXyh() {
        return xyh;
    }

    public void setXyh(int xyh) {
        this.xyh = xyh;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLive_nick_name() {
        return live_nick_name;
    }

    public void setLive_nick_name(String live_nick_name) {
        this.live_nick_name = live_nick_name;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getCare_count() {
        return care_count;
    }

    public void setCare_count(int care_count) {
        this.care_count = care_count;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getVedio_name() {
        return vedio_name;
    }

    public void setVedio_name(String vedio_name) {
        this.vedio_name = vedio_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        this.vedio_path = vedio_path;
    }

    public int getLive_star() {
        return live_star;
    }

    public void setLive_star(int live_star) {
        this.live_star = live_star;
    }

    /**
     * Accessor names use camel case (getVedioId, setVedioId) while the field is vedio_id. Code
     * that looks up a bean property by name finds vedioId, not vedio_id.
     */
    public int getVedioId() {
        return vedio_id;
    }

    public void setVedioId(int vedio_id) {
        this.vedio_id = vedio_id;
    }

}
