/*
 * Base for table DAOs: each instance owns a DBHelper and a tableName that defaults to the user
 * table and that subclasses reset in their constructors. The shared delete, update and count
 * methods open a writable database, act on tableName and close it in finally. The last opened
 * handle is kept in the database field. Subclasses supply inserts, list queries and typed updates.
 */
package com.veltedex.ppm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltedex.ppm.db.CjdaoContract.UserInfo;

import java.util.List;

public abstract class DataBase<T> {

    protected SQLiteDatabase database = null;
    protected DBHelper dbHelper;
    protected String tableName = UserInfo.TABLE_NAME;

    public DataBase(Context context) {
        dbHelper = new DBHelper(context);
    }

    public abstract void insertRecord(T t);

    public abstract List<T> getRecordList(String selection, String[] selectionArgs, String groupby, String having,
                                          String orderBy, String limitString) throws Exception;

    /**
     * Returns the number of rows deleted, or 0 when opening or deleting throws, since the
     * exception is only printed.
     */
    public int deleRecord(String where, String[] whereArgs) {
        int result = 0;
        try {
            database = getSQliteWritableDataBase();
            result = database.delete(tableName, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return result;
    }

    public void updateRecord(ContentValues values, String whereClause,
                             String[] whereArgs) {
        try {
            database = getSQliteWritableDataBase();
            database.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    public abstract void updateRecord(T t);

    /**
     * Both getters also store the opened handle in the database field, so the calling method can
     * close it afterwards.
     */
    public SQLiteDatabase getReadSqliteDataBase() {
        return database = dbHelper.getReadableDatabase();
    }

    public SQLiteDatabase getSQliteWritableDataBase() {
        return database = dbHelper.getWritableDatabase();
    }

    /**
     * Builds "select count(*) from tableName" plus an optional where clause whose ? placeholders
     * are filled from selectionArgs. For example, condition "userName=?" with {"a"} counts users
     * named a. Returns 0 for an empty result or any error.
     */
    public int getTotalCount(String condition, String[] selectionArgs) {
        int totalCount = 0;
        String sql = "select count(*) from " + tableName;
        try {
            if (condition != null) {
                sql += " where " + condition;
            }

            database = getSQliteWritableDataBase();

            Cursor cursor = database.rawQuery(sql, selectionArgs);
            try {
                if (cursor.moveToFirst()) {
                    totalCount = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.close();
        }
        return totalCount;
    }
}
