/*
 * Opens and creates the app's SQLite file holding the im_record chat table, through a process-wide
 * helper reached by getInstance. The file name is mUserId plus DB_NAME; with mUserId fixed at 0 it
 * is 0_juefu.db, the same name MusicDBHelper builds. Tables are made in onCreate and again on
 * every onOpen with IF NOT EXISTS, so whichever helper creates the file, each still finds its own
 * tables. close clears the shared instance, so the next getInstance builds a fresh helper.
 */
package com.dralavan.juefuwenhua.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.segi.framework.log.Logger;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    private static final String DB_NAME = "_juefu.db";
    private static final int DB_VERSION = 1; //数据库版本

    private static DBHelper mDbHelper;
    private static int mUserId = 0;

    public DBHelper(Context context) {
        super(context, mUserId + DB_NAME, null, DB_VERSION);
    }

    /**
     * Lazy, synchronized singleton: only the context passed on the first call after a close is
     * used, and later callers' contexts are ignored.
     */
    public static synchronized DBHelper getInstance(Context context){
        if (mDbHelper == null){
            mDbHelper = new DBHelper(context);
        }

        return mDbHelper;
    }

    /**
     * Closes any current helper first; its close sets mDbHelper to null, and the new helper then
     * takes the slot.
     */
    public static synchronized DBHelper getNewInstance(Context context) {
        if (mDbHelper != null) {
            mDbHelper.close();
        }

        mDbHelper = new DBHelper(context);
        return mDbHelper;
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @SuppressLint("NewApi")
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * If a statement throws, the error is only logged and the transaction ends without a success
     * mark, so it rolls back; onOpen then runs the same IF NOT EXISTS statements again.
     */
    public void onCreate(SQLiteDatabase database) {
        database.beginTransaction();
        try {
            createTableMessage(database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "create table exception: " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * DB_VERSION is 1 and nothing migrates here, so raising the version would leave existing
     * tables unchanged.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * 创建im聊天记录
     */
    private void createTableMessage(SQLiteDatabase db) {
        // The records and record tables each have only an autoincrement id and a name column.
        db.execSQL("create table IF NOT EXISTS records(id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table IF NOT EXISTS record(id integer primary key autoincrement,name varchar(200))");

        StringBuilder sb = new StringBuilder();
        // im_record has no primary key, and every column, including userId and type, is declared
        // TEXT.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TableName.IM_RECORD);
        sb.append(" ( ");
        sb.append(TableColumns.ImRecordColumns.USER_ID).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.TYPE).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.MSG).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.AVATAR).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.NICK_NAME).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.GIFT_ICON).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.GIFT_CATE).append(" TEXT, ");
        sb.append(TableColumns.ImRecordColumns.TOPIC).append(" TEXT ");
        sb.append(" );");
        db.execSQL(sb.toString());
    }

    @Override
    public synchronized void close() {
        super.close();
        mDbHelper = null;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The framework calls this after onCreate on first open and alone on later opens; IF NOT
        // EXISTS makes repeating the statements harmless.
        super.onOpen(db);
        createTableMessage(db);
    }
}
