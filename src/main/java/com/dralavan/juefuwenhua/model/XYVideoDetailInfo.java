/*
 * Full detail of one video for its play page: path, covers, names, description, counts, the
 * viewer's like, tread, follow and collect flags, author, category, share data and related videos.
 * Most fields have a getter and setter. tread_count, like_count, the four sign flags and user_id
 * are public fields only.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

public class XYVideoDetailInfo {

    /**
     * Uses the ShareInfo nested here, which is a separate type from XYVideoListInfo.ShareInfo even
     * though both hold the same four strings.
     */
    public ShareInfo share_info;
    public int vedio_type;
    public String vedio_path;
    public String backplay_img;
    /**
     * A second cover field with its own accessors; nothing here chooses between it and
     * backplay_img.
     */
    public String newbackplay_img;
    public int vid;
    public String nick_name;
    public String vedio_name;
    public String vedio_des;
    /**
     * These counters and the sign flags below have no accessors and are read through the public
     * fields.
     */
    public int tread_count;
    public int like_count;
    public int tread_sign;
    public int play_count;
    public int like_sign;
    public int attention_sign;
    public int collect_sign;
    public int user_id;
    public String head_img;
    /**
     * An int here, unlike the String cate_id in XYLivelistInfo.
     */
    public int cate_id;//节目类型
    public int comment_count;
    /**
     * Related videos. Each CatelistBean has the same fields as XYVideoInfo and has getters and
     * setters for all of them except play_time.
     */
    public List<CatelistBean> catelist;

    public String getNewbackplay_img() {
        return newbackplay_img;
    }

    public void setNewbackplay_img(String newbackplay_img) {
        this.newbackplay_img = newbackplay_img;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVedio_des() {
        return vedio_des;
    }

    public void setVedio_des(String vedio_des) {
        this.vedio_des = vedio_des;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getBackplay_img() {
        return backplay_img;
    }

    public void setBackplay_img(String backplay_img) {
        this.backplay_img = backplay_img;
    }

    public int getVedio_type() {
        return vedio_type;
    }

    public void setVedio_type(int vedio_type) {
        this.vedio_type = vedio_type;
    }

    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        this.vedio_path = vedio_path;
    }

    public String getVedio_name() {
        return vedio_name;
    }

    public void setVedio_name(String vedio_name) {
        this.vedio_name = vedio_name;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Returns the stored list itself, so edits made through it show in this object. It is null
     * until set.
     */
    public List<CatelistBean> getCatelist() {
        return catelist;
    }

    public void setCatelist(List<CatelistBean> catelist) {
        this.catelist = catelist;
    }

    /**
     * Share card data: detail text, image, link and title, all public strings with no accessors.
     */
    public static class ShareInfo {
        public String detail;
        public String image;
        public String link;
        public String title;
    }

    /**
     * Has the same six fields as XYVideoInfo, so moving data between the two means copying it
     * field by field.
     */
    public static class CatelistBean {

        public String vedio_name;
        public int play_count;
        /**
         * play_time is a String and has no accessor, unlike the other five fields.
         */
        public String play_time;
        public int vid;
        public String backplay_img;
        public String nick_name;

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getBackplay_img() {
            return backplay_img;
        }

        public void setBackplay_img(String backplay_img) {
            this.backplay_img = backplay_img;
        }

        public String getVedio_name() {
            return vedio_name;
        }

        public void setVedio_name(String vedio_name) {
            this.vedio_name = vedio_name;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }
}
