/*
 * One video comment with its author and counters, plus a list of ListBean entries that each carry
 * only a nick name and a head image; getNick_name is the only getter on the outer class.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 视频评论详情, with the users who answered (list).
 */
public class XYCommentInfo {
    public int user_id;
    public int comment_count;
    public int like_count;
    public int attention_sign;
    public String comment;
    public String create_time;
    public String nick_name;
    public String head_img;
    public List<ListBean> list;

    public String getNick_name() {
        return nick_name;
    }

    public static class ListBean {
        public String nick_name;
        public String head_img;
    }
}
