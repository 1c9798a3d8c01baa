/*
 * Troupe entry: a member's nickname, id, head image and fan count, plus the troupe name, cover
 * image and description.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 道团信息
 */

public class XYMechanismListInfo {

    public String nick_name;
    public int user_id;
    public String head_img;
    public int fans_count;
    public String troupe_name;
    public String backplay_img;
    public String user_des;

}
