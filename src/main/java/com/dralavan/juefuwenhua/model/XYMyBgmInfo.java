/*
 * Local music track with cover, song, singer, size, path, two ids, duration, download state and a
 * check flag.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 用户本地音乐
 */

public class XYMyBgmInfo {
    public String backplay_img;
    public String song;
    public String singer;
    public long size;
    public String path;
    public int music_id;
    public int id;
    public int duration;
    public int state;// 0 未下载 1 已下载 2 下载中 3 下载失败
    public int is_check;
}
