/*
 * Read-only view of one row of the local userTree table. The constructor copies five string
 * columns from the cursor's current row, the getters expose them, and nothing can change them
 * afterwards.
 */
package com.veltedex.ppm.model.home;

import android.database.Cursor;

import com.veltedex.ppm.db.CjdaoContract;

/**
 * 本地 userTree 表的一行
 */
public class UserTree {
    private String id;
    private String name;
    private String tips;
    private String departmentID;
    private String departmentName;

    /**
     * The cursor must already sit on a row, and its projection must include all five columns read
     * below.
     */
    public UserTree(Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndex(CjdaoContract.UserTree.COLUMN_NAME_ID));
        name = cursor.getString(cursor.getColumnIndex(CjdaoContract.UserTree.COLUMN_NAME_NAME));
        tips = cursor.getString(cursor.getColumnIndex(CjdaoContract.UserTree.COLUMN_NAME_TIPS));
        departmentID = cursor.getString(cursor.getColumnIndex(CjdaoContract.UserTree.COLUMN_NAME_DEPARTMENTID));
        departmentName = cursor.getString(cursor.getColumnIndex(CjdaoContract.UserTree.COLUMN_NAME_DEPARTMENTNAME));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
