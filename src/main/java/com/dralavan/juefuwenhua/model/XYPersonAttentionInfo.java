/*
 * A user's id, attention_id, nick name, head image and description as public fields; only user_id
 * has a getter.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 关注/粉丝.
 */
public class XYPersonAttentionInfo {
    public int user_id;
    public int attention_id;
    public String nick_name;
    public String head_img;
    public String user_des;

    public int getUser_id() {
        return user_id;
    }
}
