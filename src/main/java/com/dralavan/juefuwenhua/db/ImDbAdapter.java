/*
 * Caches chat messages in the im_record table, one row per ImMessageInfo, grouped by topic. The
 * AbstractDbAdapter base runs the queries, deletes and inserts, while this class supplies the
 * database, the table name and the two mappings between a row and a model. Each database access
 * goes through the DBHelper singleton, so a helper cleared by close is rebuilt on the next call.
 */
package com.dralavan.juefuwenhua.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.segi.framework.db.AbstractDbAdapter;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.model.ImMessageInfo;

import java.util.List;

/**
 * Im信息
 */
public class ImDbAdapter extends AbstractDbAdapter<ImMessageInfo> {

    private static ImDbAdapter sSingleton;

    /**
     * Lazy, synchronized singleton shared by all callers.
     */
    public static synchronized ImDbAdapter getInstance() {
        if (sSingleton == null) {
            sSingleton = new ImDbAdapter();
        }
        return sSingleton;
    }

    @Override
    protected SQLiteDatabase getSqLiteDatabase() {
        // Asks DBHelper.getInstance with the application context on every call, so after
        // DBHelper.close a new helper is created here.
        return DBHelper.getInstance(JueFuApplication.getContext()).getWritableDatabase();
    }

    @Override
    protected String getTableName() {
        return TableName.IM_RECORD;
    }

    /**
     * 查询缓存的Im信息
     */
    public List<ImMessageInfo> query(String topic) {
        // Selects rows whose topic equals the argument, passed as a bound parameter rather than
        // concatenated into the SQL, with no ordering given.
        return super.query(TableColumns.ImRecordColumns.TOPIC + "=?",
                new String[]{topic}, null );
    }

    /**
     * 删除缓存的Im信息
     */
    public int delete(String topic) {
        // Matches rows by topic through a bound parameter, so a topic with quotes needs no
        // escaping.
        return super.delete(TableColumns.ImRecordColumns.TOPIC + "=?", new String[]{ topic });
    }

    /**
     * 批量插入Im信息
     *
     */
    public int batchInsert( List<ImMessageInfo> baofengSearchInfos) {
        return super.batchInsert(baofengSearchInfos);
    }

    @Override
    protected ImMessageInfo parseToModel(Cursor c) {
        ImMessageInfo baofengMessageInfo = new ImMessageInfo();
        baofengMessageInfo.userId = getCursorIntValues(c, TableColumns.ImRecordColumns.USER_ID);
        baofengMessageInfo.type = getCursorIntValues(c, TableColumns.ImRecordColumns.TYPE);
        baofengMessageInfo.msg = getCursorStringValues(c, TableColumns.ImRecordColumns.MSG);
        baofengMessageInfo.avatar = getCursorStringValues(c, TableColumns.ImRecordColumns.AVATAR);
        baofengMessageInfo.nickname = getCursorStringValues(c, TableColumns.ImRecordColumns.NICK_NAME);
        baofengMessageInfo.gift_icon = getCursorStringValues(c, TableColumns.ImRecordColumns.GIFT_ICON);
        baofengMessageInfo.gift_cate = getCursorStringValues(c, TableColumns.ImRecordColumns.GIFT_CATE);
        baofengMessageInfo.topic = getCursorStringValues(c, TableColumns.ImRecordColumns.TOPIC);
        return baofengMessageInfo;
    }

    @Override
    protected ContentValues setValues(ImMessageInfo baofengMessageInfo) {
        ContentValues values = new ContentValues();
        values.put(TableColumns.ImRecordColumns.USER_ID, baofengMessageInfo.userId);
        values.put(TableColumns.ImRecordColumns.TYPE, baofengMessageInfo.type);
        values.put(TableColumns.ImRecordColumns.MSG, baofengMessageInfo.msg);
        values.put(TableColumns.ImRecordColumns.AVATAR, baofengMessageInfo.avatar);
        values.put(TableColumns.ImRecordColumns.NICK_NAME, baofengMessageInfo.nickname);
        values.put(TableColumns.ImRecordColumns.GIFT_ICON, baofengMessageInfo.gift_icon);
        values.put(TableColumns.ImRecordColumns.GIFT_CATE, baofengMessageInfo.gift_cate);
        values.put(TableColumns.ImRecordColumns.TOPIC, baofengMessageInfo.topic);
        return values;
    }
}
