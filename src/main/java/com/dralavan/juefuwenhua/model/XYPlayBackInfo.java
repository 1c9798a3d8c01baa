/*
 * Serializable replay item with ids, display flags, file id, video path, cover, author and names,
 * plus two UI flags for edit mode and selection.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Changing the
 * fields therefore breaks reading older serialized copies.
 */
public class XYPlayBackInfo implements Serializable {

    public int playback_id;
    public int flag;
    public int is_display;
    public String file_id;
    public String vedio_path;
    public String backplay_img;
    public String create_time;
    public String nick_name;
    public String head_img;
    public String vedio_name;
    public String des;
    public boolean is_edit=false;//默认不编辑状态

    public boolean isChecked;//选中

    /**
     * Lists every field except backplay_img and des, with string values in single quotes.
     */
    @Override
    public String toString() {
        return "XYPlayBackInfo{" +
                "is_edit=" + is_edit +
                ", playback_id=" + playback_id +
                ", flag=" + flag +
                ", is_display=" + is_display +
                ", file_id='" + file_id + '\'' +
                ", vedio_path='" + vedio_path + '\'' +
                ", create_time='" + create_time + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", head_img='" + head_img + '\'' +
                ", vedio_name='" + vedio_name + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
