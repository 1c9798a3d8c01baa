/*
 * One related-headline entry; XYHeadVideoSimiAdapter reads images, title, nick_name and play_time
 * from it, so images must be non-null there.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 相似头条.
 */
public class XYHeadSimiInfo {
    public int news_id;
    public int news_type;
    public int user_id;
    public int comment_count;
    public String nick_name;
    public String head_img;
    public String title;
    public String interval_time;
    public String play_time;
    public List<String> images;

    public int getNews_id() {
        return news_id;
    }
}
