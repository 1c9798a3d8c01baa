/*
 * The full detail of one headline as public fields: author profile, title, content, link, int
 * flags such as is_like and is_collect, counters, several string lists, and a nested ShareInfo
 * holding a title, text, image and link. Getters cover only part of the fields, so img_group,
 * labels, share_info and the other counters are read through the fields themselves.
 */
package com.dralavan.juefuwenhua.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条详情.
 */
public class XYHeadLineDeatilInfo {
    public int news_id;
    public int news_type;
    public int user_id;
    /**
     * The is_ flags are ints, not booleans, so callers compare them against numbers.
     */
    public int is_attention;
    public int is_collect;
    public int is_like;
    public int is_unlike;
    public int is_original;
    public int comment_count;
    public int like_count;
    public int unlike_count;
    public int browse_count;
    public String nick_name;
    public String head_img;
    public String motto;
    public String title;
    public String content;
    public String interval_time;
    public String detail_link;
    /**
     * May be null when nothing filled it; nothing in this class checks for that.
     */
    public ShareInfo share_info;
    public List<String> img_group;
    /**
     * Declared as ArrayList, not List, so getImages can go straight to constructors that require
     * an ArrayList, such as XYWHeadImageAdapter's.
     */
    public ArrayList<String> images;
    public List<String> sections;
    public List<String> labels;

    public int getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMotto() {
        return motto;
    }

    public String getTitle() {
        return title;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public String getDetail_link() {
        return detail_link;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public List<String> getSections() {
        return sections;
    }

    public static class ShareInfo {
        public String title;
        public String detail;
        public String image;
        public String link;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
