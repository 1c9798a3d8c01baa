/*
 * Persists the local background music list in the local_music table, one row per XYMyBgmInfo, on
 * top of AbstractDbAdapter. Each call gets the writable database from the MusicDBHelper singleton,
 * whose file DBHelper also opens. Rows are keyed by the autoincrement id: setValues leaves out an
 * id of 0 or below so the table assigns one, and update and delete match on that id.
 */
package com.dralavan.juefuwenhua.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.segi.framework.db.AbstractDbAdapter;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;

import java.util.List;

/**
 * 本地音乐
 */
public class LocalMusicDbAdapter extends AbstractDbAdapter<XYMyBgmInfo> {

    private static LocalMusicDbAdapter sSingleton;

    /**
     * Lazy, synchronized singleton shared by all callers.
     */
    public static synchronized LocalMusicDbAdapter getInstance() {
        if (sSingleton == null) {
            sSingleton = new LocalMusicDbAdapter();
        }
        return sSingleton;
    }

    @Override
    protected SQLiteDatabase getSqLiteDatabase() {
        // MusicDBHelper.getInstance rebuilds the helper after close has cleared it, so this call
        // does not hand back a closed helper.
        return MusicDBHelper.getInstance(JueFuApplication.getContext()).getWritableDatabase();
    }

    @Override
    protected String getTableName() {
        return TableName.LOCAL_MUSIC;
    }

    /**
     * 查询本地音乐
     */
    public List<XYMyBgmInfo> query() {
        // Passes no selection, arguments or ordering, so no filter narrows the rows.
        return super.query(null, null, null);
    }

    /**
     * 删除本地音乐
     */
    public int delete(int id) {
        // The int id is turned into a string to bind as the parameter, matching the row's primary
        // key.
        return super.delete(LocalMusicColumns.LocalMusicRecordColumns.ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * 批量插入本地音乐
     */
    public int batchInsert(List<XYMyBgmInfo> baofengSearchInfos) {
        return super.batchInsert(baofengSearchInfos);
    }

    @Override
    public long insert(XYMyBgmInfo baofengMessageInfo) {
        return super.insert(baofengMessageInfo);
    }

    /**
     * Matches the row by the model's id; since setValues also writes id when it is above 0, the
     * key is set to its own value. With an id of 0 or below, the where clause still uses it while
     * setValues leaves id out.
     */
    public long update(XYMyBgmInfo baofengMessageInfo) {
        return super.update(baofengMessageInfo, LocalMusicColumns.LocalMusicRecordColumns.ID + "=?",
                new String[]{String.valueOf(baofengMessageInfo.id)});
    }

    @Override
    protected XYMyBgmInfo parseToModel(Cursor c) {
        XYMyBgmInfo baofengMessageInfo = new XYMyBgmInfo();
         /*
           "id":"本地歌曲列表id",
           "music_id":"歌曲id",
           "singer":"歌手",
           "song":"歌曲名",
           "path":"/a.mp3",保存的地址\
           "duration":"歌曲时长秒数",
           "size":"文件大小，字节",
           "is_check":"是否被选择",
           "backplay_img":"歌词回传图片"
           */

        baofengMessageInfo.id = getCursorIntValues(c, LocalMusicColumns.LocalMusicRecordColumns.ID);
        baofengMessageInfo.music_id = getCursorIntValues(c, LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID);
        baofengMessageInfo.singer = getCursorStringValues(c, LocalMusicColumns.LocalMusicRecordColumns.SINGER);
        baofengMessageInfo.song = getCursorStringValues(c, LocalMusicColumns.LocalMusicRecordColumns.SONG);
        baofengMessageInfo.path = getCursorStringValues(c, LocalMusicColumns.LocalMusicRecordColumns.PATH);
        baofengMessageInfo.duration = getCursorIntValues(c, LocalMusicColumns.LocalMusicRecordColumns.DURATION);
        baofengMessageInfo.size = getCursorIntValues(c, LocalMusicColumns.LocalMusicRecordColumns.SIZE);
        baofengMessageInfo.is_check = getCursorIntValues(c, LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK);
        baofengMessageInfo.backplay_img = getCursorStringValues(c, LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG);

        return baofengMessageInfo;
    }

    @Override
    protected ContentValues setValues(XYMyBgmInfo baofengMessageInfo) {
        /*
           "id":"本地歌曲列表id",
           "music_id":"歌曲id",
           "singer":"歌手",
           "song":"歌曲名",
           "path":"/a.mp3",保存的地址\
           "duration":"歌曲时长秒数",
           "size":"文件大小，字节",
           "is_check":"是否被选择",
           "backplay_img":"歌词回传图片"
           */
        ContentValues baofeng = new ContentValues();
        // An id of 0 or below is left out so the autoincrement key is assigned on insert: id 5 is
        // written as 5, and id 0 is omitted.
        if (baofengMessageInfo.id > 0) {
            baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.ID, baofengMessageInfo.id);
        }
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID, baofengMessageInfo.music_id);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.SINGER, baofengMessageInfo.singer);
        // song is trimmed before storing, so it must not be null here; for example " Title " is
        // stored as "Title".
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.SONG, baofengMessageInfo.song.trim());
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.PATH, baofengMessageInfo.path);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.DURATION, baofengMessageInfo.duration);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.SIZE, baofengMessageInfo.size);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK, baofengMessageInfo.is_check);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG, baofengMessageInfo.backplay_img);
        return baofeng;

    }
}
