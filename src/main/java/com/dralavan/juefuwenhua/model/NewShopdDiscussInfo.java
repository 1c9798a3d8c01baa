/*
 * One goods review row with a star count, a level and reviewer details; all fields are public, and
 * every one but level and head_img also has a getter. comment_star is an int count of stars.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 商品评价 (8018).
 */
public class NewShopdDiscussInfo {
    public int comment_star;
    public int level;
    public String mobileno;
    public String nick_name;
    public String head_img;
    public String sgp_name;
    public String comment;
    public String comment_time;

    public String getNick_name() {
        return nick_name;
    }

    public String getSgp_name() {
        return sgp_name;
    }

    public String getComment() {
        return comment;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getComment_time() {
        return comment_time;
    }

    public int getComment_star() {
        return comment_star;
    }
}
