/*
 * One news comment with its author, text, like state and three separate counters; public fields
 * only, no accessors, and is_like is an int flag.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 资讯评论.
 */
public class NewsDiscussInfo {
    public int comment_id;
    public int user_id;
    public int parent_comment_count;
    public int news_comment_count;
    public int comment_count;
    public int is_like;
    public int like_count;
    public String nick_name;
    public String head_img;
    public String comment;
    public String interval_time;
}
