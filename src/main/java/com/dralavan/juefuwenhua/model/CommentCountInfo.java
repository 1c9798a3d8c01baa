/*
 * Holds comment totals as public int fields: one overall count, plus one each for good, middle and
 * bad ratings, each with a getter and a setter. Nothing links the overall count to the three
 * parts; each value is stored as given and defaults to zero.
 */
package com.dralavan.juefuwenhua.model;

public class CommentCountInfo {
    public int comment_count;// 评论数
    public int comment_count_good;// 好评数
    public int comment_count_middle;// 中评数
    public int comment_count_bad;// 差评数

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getComment_count_bad() {
        return comment_count_bad;
    }

    public void setComment_count_bad(int comment_count_bad) {
        this.comment_count_bad = comment_count_bad;
    }

    public int getComment_count_good() {
        return comment_count_good;
    }

    public void setComment_count_good(int comment_count_good) {
        this.comment_count_good = comment_count_good;
    }

    public int getComment_count_middle() {
        return comment_count_middle;
    }

    public void setComment_count_middle(int comment_count_middle) {
        this.comment_count_middle = comment_count_middle;
    }
}
