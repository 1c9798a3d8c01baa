/*
 * Holds one news detail with its author, counters, flags and a nested share block, all as public
 * fields with no accessors; the is_ flags are ints, not booleans, so callers compare them against
 * numbers.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 资讯详情 (NewsProcessor).
 */
public class NewDetailInfo {
    public int news_id;
    public int news_type;
    public int user_id;
    public int is_attention;
    public int is_collect;
    public int is_like;
    public int is_unlike;
    public int comment_count;
    public int like_count;
    public String nick_name;
    public String head_img;
    public String motto;
    public String title;
    public String interval_time;
    public String detail_link;
    public ShareInfo share_info;
    public List<String> images;
    public List<String> sections;
    public List<String> labels;

    /**
     * Share title, text, image and link, separate from the library ShareInfo that the goods detail
     * uses.
     */
    public static class ShareInfo {
        public String title;
        public String detail;
        public String image;
        public String link;
    }
}
