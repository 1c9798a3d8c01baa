/*
 * One category row; is_check and sort are ints with no getter or setter, so the list marks the
 * picked row by writing is_check directly.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 视频/直播分类; is_check marks the picked row in the category list.
 */
public class VideoCateInfo {
    public int cate_id;
    public int sort;
    public int is_check;
    public String cate_name;
    public String topname;
    public String create_time;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getTopname() {
        return topname;
    }

    public String getCreate_time() {
        return create_time;
    }
}
