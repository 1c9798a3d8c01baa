package com.dralavan.juefuwenhua.model;

/**
 * 圈子评论, with the comment it answers (p_*).
 */
public class CircleCommentInfo {
    public String circle_id;
    public String comment_id;
    public String nick_name;
    public String head_img;
    public String comment;
    public String create_time;
    public String p_comment;
    public String p_nick_name;
}
