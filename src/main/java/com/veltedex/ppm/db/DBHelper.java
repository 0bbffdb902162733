/*
 * Opens the app's SQLite file through SQLiteOpenHelper, creating the user and userTree tables on
 * first open. When the stored version is older than DATABASE_VERSION, it alters the user table
 * instead. The static close helpers let callers release cursors and databases without null checks.
 */
package com.veltedex.ppm.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltedex.ppm.db.CjdaoContract.UserInfo;
import com.veltedex.ppm.db.CjdaoContract.UserTree;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade on existing installs; fresh installs
     * run only onCreate.
     */
    private static final int DATABASE_VERSION = 5; //当前数据库版本
    private static final String DATABASE_NAME = "velteDex.db"; //数据库名称
    /**
     * Every column is varchar text with no key or constraint, so the table itself does not reject
     * duplicate rows. UserDao.insertRecord checks user names before inserting.
     */
    private static final String SQL_CREATE_USER = "Create table " + UserInfo.TABLE_NAME + "("
            + UserInfo.COLUMN_NAME_NAME + " varchar(40),"
            + UserInfo.COLUMN_NAME_PASSWORD + " varchar(40),"
            + UserInfo.COLUMN_NAME_DISPLAYNAME + " varchar(40),"
            + UserInfo.COLUMN_NAME_PHONENUMBER + " varchar(40),"
            + UserInfo.COLUMN_NAME_ID + " varchar(40),"
            + UserInfo.COLUMN_NAME_COMPANYNAME + " varchar(40),"
            + UserInfo.COLUMN_NAME_SERVERIP + " varchar(40),"
            + UserInfo.COLUMN_NAME_CELLPHONE + " varchar(40),"
            + UserInfo.COLUMN_NAME_EMAIL + " varchar(40),"
            + UserInfo.COLUMN_NAME_FACE + " varchar(100),"
            + UserInfo.COLUMN_NAME_COMPANYID + " varchar(40),"
            + UserInfo.COLUMN_NAME_DEPARTMENTID + " varchar(40),"
            + UserInfo.COLUMN_NAME_DEPARTMENTNAME + " varchar(40)"
            + ")";

    private static final String SQL_CREATE_USERTREE = "Create table " + UserTree.TABLE_NAME + "("
            + UserTree.COLUMN_NAME_ID + " varchar(40),"
            + UserTree.COLUMN_NAME_NAME + " varchar(40),"
            + UserTree.COLUMN_NAME_TIPS + " varchar(40),"
            + UserTree.COLUMN_NAME_DEPARTMENTID + " varchar(40),"
            + UserTree.COLUMN_NAME_DEPARTMENTNAME + " varchar(40)" + ")";
    Context appContext;

    /**
     * appContext is taken from the application context, while the superclass receives the context
     * passed in.
     */
    public DBHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context.getApplicationContext();
    }

    public DBHelper(Context context, String name, CursorFactory factory,
                    int version) {
        super(context, name, factory, version);
    }

    public static void closeCursor(Cursor mCursor) {
        if (null != mCursor) {
            mCursor.close();
        }
    }

    public static void closeDB(SQLiteDatabase database) {
        if (null != database) {
            database.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_USER);
        db.execSQL(SQL_CREATE_USERTREE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String sql = "alter table " + UserInfo.TABLE_NAME + " add " + UserInfo.COLUMN_NAME_DEPARTMENTNAME + " varchar(40)";
        db.execSQL(sql);

    }
}
