/*
 * Plain holder of a notice's id, title, send time, description and image, all public Strings with
 * no methods.
 */
package com.dralavan.juefuwenhua.model;

public class MessageInfo {

    public String notice_id;
    public String title;
    public String send_time;
    public String desc;
    public String img;
}
