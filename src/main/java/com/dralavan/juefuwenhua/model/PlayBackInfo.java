/*
 * Serializable replay item with a cover, title, description, video path, vid, id and a checked
 * flag.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

public class PlayBackInfo implements Serializable{
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -4620902160954700557L;

    public String backplay_img;
    public String title;
    public String desc;
    public String vedio_path;
    public boolean isChecked;
    public String vid;
    public int playback_id;
}
