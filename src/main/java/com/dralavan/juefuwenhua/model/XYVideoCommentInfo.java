/*
 * One video comment with its counters and author, plus m_ fields; m_like_cout is a String while
 * like_count is an int, so comparing them needs parsing first.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 视频评论, with its first answer (m_*).
 */
public class XYVideoCommentInfo {
    public int comment_id;
    public int parent_id;
    public int user_id;
    public int like_id;
    public int like_count;
    public int comment_count;
    public String nick_name;
    public String head_img;
    public String comment;
    public String interval_time;
    public String create_time;
    public String m_comment;
    public String m_nick_name;
    public String m_head_img;
    public String m_create_time;
    public String m_like_cout;

    public int getComment_id() {
        return comment_id;
    }
}
