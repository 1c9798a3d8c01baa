package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * 头条频道
 */
public class XYChannelListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel_id;
    public String channel_name;
    /** 1 not editing, 2 editing (shows the remove mark). */
    public int isEdit = 1;
    /** 2 for the channel on screen, else 1. */
    public int isCheck = 1;

    public int getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }
}
