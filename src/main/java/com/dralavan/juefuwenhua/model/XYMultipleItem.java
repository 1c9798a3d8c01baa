/*
 * One headline list row as public fields with getters. It implements MultiItemEntity, so a
 * BaseQuickAdapter multi-type adapter can read the row's type without knowing this class.
 */
package com.dralavan.juefuwenhua.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 头条列表项. Its item type is news_type, which picks the row layout.
 */
public class XYMultipleItem implements MultiItemEntity {
    public int news_id;
    public int news_type;
    public int user_id;
    public int user_top;
    public int comment_count;
    public int browse_count;
    public int images_count;
    public String nick_name;
    public String head_img;
    public String title;
    public String interval_time;
    public String play_time;
    public List<String> images;

    public int getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getTitle() {
        return title;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * The value is returned unchanged, so each news_type a list can contain needs a layout
     * registered in the adapter under that same number.
     */
    @Override
    public int getItemType() {
        return news_type;
    }
}
