/*
 * Plain row for one news item; every field is public with no accessors, so callers read and set
 * them directly.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 资讯列表项 (NewsProcessor).
 */
public class MultipleItem {
    public int news_id;
    public int user_id;
    public int news_type;
    public int comment_count;
    public String nick_name;
    public String title;
    public String interval_time;
    public List<String> images;
}
