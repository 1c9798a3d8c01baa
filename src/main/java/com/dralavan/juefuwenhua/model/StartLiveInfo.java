/*
 * Carries the start-live reply: the push URL and three pull URLs, the room and group ids, the
 * anchor's profile, counters, review state and a nested share block, all as public fields with no
 * accessors.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 开播 (4002): the push address, the room and the anchor.
 */
public class StartLiveInfo {
    public int user_id;
    public int sex;
    public int xyh;
    public int distance;
    public int online_num;
    public int total_number;
    public int care_count;
    public int fans_count;
    /**
     * review_stage is an int code with review_name and review_reason as text beside it, and
     * review_imgs is a list of strings.
     */
    public int review_stage;
    public String review_name;
    public String review_reason;
    public String detail_content;
    public String submit_time;
    public List<String> review_imgs;
    public String pushUrl;
    public String httpPullUrl;
    public String hlsPullUrl;
    public String rtmpPullUrl;
    public String room_no;
    public String group_id;
    public String title;
    public String topic;
    public String head_img;
    public String nick_name;
    public String gift_amount;
    public String troupe_name;
    public String current_city_name;
    public String describe;
    public ShareInfoBean share_info;

    public static class ShareInfoBean {
        public String title;
        public String detail;
        public String image;
        public String link;
    }
}
