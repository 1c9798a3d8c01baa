/*
 * One troupe row with counters, a sort order and review state; all fields are public with no
 * accessors, and review_stage is an int code.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 剧团.
 */
public class TroupeListInfo {
    public int troupe_id;
    public int fans_num;
    public int follow_num;
    public int vedio_num;
    public int article_num;
    public int sort;
    public int review_stage;
    public String troupe_name;
    public String troupe_des;
    public String create_time;
    public String review_reason;
}
