/*
 * Stores and lists rows of the userTree table. It turns UserTree objects into ContentValues on
 * insert and cursor rows back into UserTree through its Cursor constructor. Delete, count and
 * ContentValues updates come from DataBase, acting on the tableName set here.
 */
package com.veltedex.ppm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veltedex.ppm.model.home.UserTree;

import java.util.ArrayList;
import java.util.List;

public class UserTreeDao extends DataBase<UserTree> {

    public UserTreeDao(Context context) {
        super(context);
        // Replaces the base default, which points at the user table; without it, the inherited
        // delete and count would act on users.
        this.tableName = CjdaoContract.UserTree.TABLE_NAME;
    }

    /**
     * Returns all matching rows in cursor order, or an empty list; the database is closed after
     * the cursor has been read.
     */
    @Override
    public List<UserTree> getRecordList(String condition, String[] conditionDate,
                                    String groupBy, String having, String orderBy,
                                    String limitString) throws Exception {
        List<UserTree> recordList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        UserTree item = null;
        Cursor cursor = database.query(tableName, null, condition, conditionDate,
                groupBy, having, orderBy, limitString);
        while (cursor.moveToNext()) {
            item = new UserTree(cursor);
            recordList.add(item);
        }
        cursor.close();
        database.close();
        return recordList;
    }

    /**
     * No duplicate check is made, so inserting a node with the same id twice stores two rows.
     */
    @Override
    public void insertRecord(UserTree objUser) {
        ContentValues values = new ContentValues();
        String id = objUser.getId();
        String name = objUser.getName();
        String tips = objUser.getTips();
        String departmentID = objUser.getDepartmentID();
        String departmentName = objUser.getDepartmentName();
        values.put(CjdaoContract.UserTree.COLUMN_NAME_ID, id);
        values.put(CjdaoContract.UserTree.COLUMN_NAME_NAME, name);
        values.put(CjdaoContract.UserTree.COLUMN_NAME_TIPS, tips);
        values.put(CjdaoContract.UserTree.COLUMN_NAME_DEPARTMENTID, departmentID);
        values.put(CjdaoContract.UserTree.COLUMN_NAME_DEPARTMENTNAME, departmentName);
        database = dbHelper.getWritableDatabase();
        database.insert(tableName, null, values);
    }

    @Override
    public void updateRecord(UserTree t) {

    }
}
