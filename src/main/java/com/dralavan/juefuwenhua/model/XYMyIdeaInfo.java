/*
 * One feedback entry: the author's nickname and image, the text, an int type and a time.
 */
package com.dralavan.juefuwenhua.model;

public class XYMyIdeaInfo {
    public String nick_name;
    public String feedback_des;
    public String head_img;
    public int feedback_type;
    public String create_time;
}
