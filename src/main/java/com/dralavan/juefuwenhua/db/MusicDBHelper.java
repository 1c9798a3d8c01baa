/*
 * Opens the same 0_juefu.db file as DBHelper (mUserId 0 plus DB_NAME) and makes the local_music
 * table there, on create and again on each open. A process-wide instance is kept in mDbHelper,
 * built by getInstance, replaced by getNewInstance and cleared by close. LocalMusicDbAdapter
 * reaches the database through getInstance. batchInsert here is a separate write path with its own
 * setValues, and it writes through the static instance rather than this object, so one of the
 * factory methods must have run since the last close.
 */
package com.dralavan.juefuwenhua.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.segi.framework.log.Logger;

import com.dralavan.juefuwenhua.model.XYMyBgmInfo;

import java.util.List;

public class MusicDBHelper extends SQLiteOpenHelper {

    /**
     * The log tag equals DBHelper's, so messages from both helpers appear under one tag.
     */
    private static final String TAG = "DBHelper";

    private static final String DB_NAME = "_juefu.db";
    private static final int DB_VERSION = 1; //数据库版本
    private static MusicDBHelper mDbHelper;
    private static int mUserId = 0;

    public MusicDBHelper(Context context) {
        super(context, mUserId + DB_NAME, null, DB_VERSION);
    }

    /**
     * Lazy, synchronized singleton: only the context passed on the first call after a close is
     * used.
     */
    public static synchronized MusicDBHelper getInstance(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new MusicDBHelper(context);
        }

        return mDbHelper;
    }

    /**
     * Closes any current helper first; its close sets mDbHelper to null, and the new helper then
     * takes the slot.
     */
    public static synchronized MusicDBHelper getNewInstance(Context context) {
        if (mDbHelper != null) {
            mDbHelper.close();
        }

        mDbHelper = new MusicDBHelper(context);
        return mDbHelper;
    }

    public MusicDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @SuppressLint("NewApi")
    public MusicDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * On an exception the error is only logged and the transaction rolls back for lack of a
     * success mark; onOpen then retries the IF NOT EXISTS create.
     */
    public void onCreate(SQLiteDatabase database) {
        database.beginTransaction();
        try {
            createTableLocalMusic(database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "create table exception: " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * DB_VERSION is 1 and nothing migrates here, so raising the version would leave local_music
     * unchanged.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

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

    /**
     * 创建本地音乐表
     */
    private void createTableLocalMusic(SQLiteDatabase db) {
        // id is an INTEGER autoincrement primary key, so an insert without id gets the next key;
        // music_id, duration, size and is_check are INTEGER and the rest are TEXT.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.LOCAL_MUSIC);
        sb.append(" ( ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.ID).append(" INTEGER primary key autoincrement, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID).append(" INTEGER, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.SINGER).append(" TEXT, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.SONG).append(" TEXT, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.PATH).append(" TEXT, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.DURATION).append(" INTEGER, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.SIZE).append(" INTEGER, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK).append(" INTEGER, ");
        sb.append(LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG).append(" TEXT");
        sb.append(" );");
        db.execSQL(sb.toString());
    }

    @Override
    public synchronized void close() {
        // Clearing the static after super.close makes getInstance build a new helper, and it also
        // leaves batchInsert with no instance until one is built.
        super.close();
        mDbHelper = null;
    }

    /**
     * DBHelper opens the same file; when it created the file first, this helper's onCreate never
     * ran, so the table is made here as DBHelper does with its own.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        createTableLocalMusic(db);
    }

    /**
     * Returns 1 when the loop finishes and commits, and -1 when anything throws. The early return
     * still runs the finally, whose endTransaction without a success mark rolls back every row of
     * the batch. An empty list commits nothing and returns 1; a null list throws inside the try
     * and returns -1.
     */
    public int batchInsert(List<XYMyBgmInfo> musicInfoList) {
        int res = 1;
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getReadableDatabase();
            db.beginTransaction();
            for (XYMyBgmInfo list : musicInfoList) {
                ContentValues values = setValues(list);
                if (list.id == 0) {
                    // id 0 is the unset default; let the table assign the key.
                    values.remove(LocalMusicColumns.LocalMusicRecordColumns.ID);
                }
                // insert reports a failed row, such as an explicit id that already exists, by
                // returning -1 instead of throwing; that value is not checked, so the other rows
                // still commit and 1 is returned.
                db.insert(TableName.LOCAL_MUSIC, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", e.getMessage());
            return -1;
        } finally {
            try {
                // Wrapped in its own try because db is still null when mDbHelper was null or
                // getReadableDatabase threw; the resulting exception is logged and dropped.
                db.endTransaction();
            } catch (Exception e) {
                Logger.d("DBHelper", e.getMessage());
            }
        }

        return res;
    }

    protected ContentValues setValues(XYMyBgmInfo baofengMessageInfo) {
        ContentValues baofeng = new ContentValues();
        // Unlike LocalMusicDbAdapter.setValues, id is always written and song is not trimmed;
        // batchInsert drops an id of 0 so the table assigns the key.
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.ID, baofengMessageInfo.id);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID, baofengMessageInfo.music_id);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.SINGER, baofengMessageInfo.singer);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.SONG, baofengMessageInfo.song);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.PATH, baofengMessageInfo.path);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.DURATION, baofengMessageInfo.duration);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.SIZE, baofengMessageInfo.size);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK, baofengMessageInfo.is_check);
        baofeng.put(LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG, baofengMessageInfo.backplay_img);
        return baofeng;

    }
}
