/*
 * Holds one order comment (rank, text, time, comment flag and user name) as public fields with
 * matching getters and setters that do no checks.
 */
package com.dralavan.juefuwenhua.model;

public class OrderCommentInfo {

    /**
     * The rank is kept as a String, so numeric comparison needs parsing first.
     */
    public String goods_rank;
    public String content;
    public String content_time;
    /**
     * An int rather than a boolean; this class gives its values no meaning, and it reads 0 when
     * never set.
     */
    public int is_comment;
    public String user_name;

    public String getGoods_rank() {
        return goods_rank;
    }

    public void setGoods_rank(String goods_rank) {
        this.goods_rank = goods_rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public String getContent_time() {
        return content_time;
    }

    public void setContent_time(String content_time) {
        this.content_time = content_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
