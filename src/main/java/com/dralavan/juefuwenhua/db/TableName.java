/*
 * SQL table names; LOCAL_MUSIC is created by MusicDBHelper and IM_RECORD by DBHelper.
 */
package com.dralavan.juefuwenhua.db;

public interface TableName {

    /**
     * 选集本地音乐表
     */
    public static final String LOCAL_MUSIC = "local_music";
    /**
     * 排麦本地音乐
     */
    public static final String LINE_MUSIC = "line_music";
    /**
     * im聊天记录表
     */
    public static final String IM_RECORD = "im_record";

}
