/*
 * Plain holder of one replay history entry: the video path, name and vid, all strings.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 直播间回播历史Bean
 */

public class PlayBackHisInfo {
    public String vedio_path;
    public String video_name;
    public String vid;
}
