/*
 * Video row for a scrolling list: the summary fields of XYVideoInfo plus path, interval time,
 * author image and id, share data, comment count and follow id. share_info, vid, the cover, path,
 * name, comment and play counts, nickname and head image have accessors. play_time, interval_time,
 * user_id and attention_id are public fields only.
 */
package com.dralavan.juefuwenhua.model;

public class XYVideoListInfo {

    public String vedio_name;
    public int play_count;
    public String play_time;
    public int vid;
    public String backplay_img;
    public String nick_name;
    public String vedio_path;
    /**
     * interval_time is a String separate from play_time, and nothing here computes either one.
     */
    public String interval_time;
    public String head_img;
    /**
     * Typed as the ShareInfo nested below, not the one in XYVideoDetailInfo, so a value from one
     * cannot be assigned to the other without copying it.
     */
    public ShareInfo share_info;
    public int comment_count;
    public int user_id;
    public int attention_id;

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

    public String getBackplay_img() {
        return backplay_img;
    }

    public void setBackplay_img(String backplay_img) {
        this.backplay_img = backplay_img;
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
     * Holds the same four strings as XYVideoDetailInfo.ShareInfo, declared in a different order.
     */
    public static class ShareInfo {

        public String link;
        public String detail;
        public String image;
        public String title;
    }
}
