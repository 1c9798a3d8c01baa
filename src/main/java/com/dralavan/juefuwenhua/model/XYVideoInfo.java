/*
 * Video summary: name, play count, play time string, vid, cover and author nickname.
 */
package com.dralavan.juefuwenhua.model;

public class XYVideoInfo {

    public String vedio_name;
    public int play_count;
    public String play_time;
    public int vid;
    public String backplay_img;
    public String nick_name;
}
