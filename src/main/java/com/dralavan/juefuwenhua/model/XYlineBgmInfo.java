/*
 * Plain data holder for one background music entry, with public fields read and written directly
 * and no logic of its own.
 */
package com.dralavan.juefuwenhua.model;

public class XYlineBgmInfo {

    public int music_id; //主ID
    public String music_name;    //歌名
    public String music_des;
    public String music_path;    //路径
    public String music_time;    //时长
    public String music_author;  //作者
    public int sort;             //排序
    public String create_time;          //创建时间
    public int delete_time;             //删除时间
    public String backplay_img;
}
