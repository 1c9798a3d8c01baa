/*
 * Audience member row for a live room: profile, follow counts, city and distance, plus totals of
 * gifts received and sent.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 直播间观众列表
 */

public class XYAudienceInfo {

    public String head_img;
    public int user_id;
    public String nick_name;
    public int sex;//1:男, 2:女, 3:保密
    public String user_des;
    public int care_count;
    public int fans_count;
    public int is_attention;
    public int xyh;//档次
    public String current_city_name;
    public int distance;

    /**
     * The gift amounts are strings, while the gift numbers are ints.
     */
    public String gifts_amount;

    public int gifts_number;
    public String troupe_name;
    public String send_gift_amount;
    public int send_gift_number;

}
