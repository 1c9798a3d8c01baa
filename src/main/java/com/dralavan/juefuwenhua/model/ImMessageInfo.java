package com.dralavan.juefuwenhua.model;

/**
 * 直播间聊天记录: from the chat history (4016) and the local im_record table.
 * userId is the table's user column, user_id the server's.
 */
public class ImMessageInfo {
    public int userId;
    public int user_id;
    public int type;
    public String msg;
    public String avatar;
    public String nickname;
    public String gift_icon;
    public String gift_cate;
    public String topic;
    public String add_time;
}
