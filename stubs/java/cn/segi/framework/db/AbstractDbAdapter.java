// Stand-in for the vendor framework cn.segi.framework (not served): a table's reads and writes,
// with the row mapping left to the subclass.
package cn.segi.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDbAdapter<T> {
    protected abstract SQLiteDatabase getSqLiteDatabase();

    protected abstract String getTableName();

    protected abstract T parseToModel(Cursor c);

    protected abstract ContentValues setValues(T model);

    protected List<T> query(String selection, String[] selectionArgs, String orderBy) {
        List<T> list = new ArrayList<T>();
        Cursor c = getSqLiteDatabase().query(getTableName(), null, selection, selectionArgs, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                list.add(parseToModel(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    protected int delete(String whereClause, String[] whereArgs) {
        return getSqLiteDatabase().delete(getTableName(), whereClause, whereArgs);
    }

    public long insert(T model) {
        return getSqLiteDatabase().insert(getTableName(), null, setValues(model));
    }

    /** Inserts every model in one transaction; returns how many rows went in. */
    protected int batchInsert(List<T> models) {
        SQLiteDatabase db = getSqLiteDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T model : models) {
                if (db.insert(getTableName(), null, setValues(model)) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public int update(T model, String whereClause, String[] whereArgs) {
        return getSqLiteDatabase().update(getTableName(), setValues(model), whereClause, whereArgs);
    }

    protected int getCursorIntValues(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getInt(index);
    }

    protected String getCursorStringValues(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }
}
