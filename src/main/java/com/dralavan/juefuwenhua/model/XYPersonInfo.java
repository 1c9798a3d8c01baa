/*
 * Person entry: profile, live id, linked content type and id, follow flag, follow and fan counts,
 * description and user type.
 */
package com.dralavan.juefuwenhua.model;

public class XYPersonInfo {

    public String nick_name;
    public int user_id;
    public int live_id;
    public String head_img;
    public int news_type;
    public String the_type;
    public int the_id;
    public int attention_sign;
    public int care_count;
    public int fans_count;
    public String user_des;
    public int user_type;

}
