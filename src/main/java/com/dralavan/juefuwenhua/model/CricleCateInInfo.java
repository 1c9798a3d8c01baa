/*
 * Holds one post with its author, title, text, images, labels, and like and comment counts, all as
 * strings. Only four getters exist, so the other fields are read directly.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 圈子动态. The counters and ids arrive as strings.
 */
public class CricleCateInInfo {
    public String circle_id;
    public String user_id;
    public String att_id;
    public String nick_name;
    public String head_img;
    public String circle_title;
    public String content;
    public String like_count;
    public String like_id;
    public String image;
    /**
     * images is a list, while image beside it is a single string; both are kept.
     */
    public List<String> images;
    public List<String> labels;
    public String comment_count;
    public String create_time;

    public String getContent() {
        return content;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getLike_id() {
        return like_id;
    }

    public String getNick_name() {
        return nick_name;
    }
}
