/*
 * Followed user entry: nickname, id, head image, article and video counts, and a description.
 */
package com.dralavan.juefuwenhua.model;

public class XYAttentionInfo {

    public String nick_name;
    public int user_id;
    public String head_img;
    public int article_count;
    public int vedio_count;
    public String user_des;

}
