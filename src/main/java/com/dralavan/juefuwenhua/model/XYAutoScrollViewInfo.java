/*
 * One reservation row with a count, owner, time and image, all public, with getters only for
 * reserve_name and start_time; start_time is a string, and share_url sits apart from the
 * share_info text.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 直播预约 (12003). share_info is the share text.
 */
public class XYAutoScrollViewInfo {
    public int reserve_id;
    public int reserve_num;
    public int user_id;
    public int update_flag;
    public int flag;
    public String reserve_name;
    public String start_time;
    public String nick_name;
    public String head_img;
    public String backplay_img;
    public String share_info;
    public String share_url;

    public String getReserve_name() {
        return reserve_name;
    }

    public String getStart_time() {
        return start_time;
    }
}
