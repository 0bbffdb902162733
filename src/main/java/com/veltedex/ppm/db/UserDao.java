/*
 * Reads and writes rows of the user table, turning cursor rows into User through its Cursor
 * constructor and User objects into ContentValues. Each method opens its own handle from the
 * shared helper, stores it in the inherited field and closes it before returning. insertRecord
 * reads the whole table through getRecordList to skip names already stored. isExistName makes the
 * same check with a single query.
 */
package com.veltedex.ppm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veltedex.ppm.db.CjdaoContract.UserInfo;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.utils.shared.Des3Util;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends DataBase<User> {

    public UserDao(Context context) {
        super(context);
        this.tableName = UserInfo.TABLE_NAME;
    }

    /**
     * Unlike the base version, exceptions are not caught, so failures reach the caller instead of
     * yielding 0.
     */
    @Override
    public int deleRecord(String whereClause, String[] whereArgs) {

        database = dbHelper.getWritableDatabase();
        int deleCount = database.delete(tableName, whereClause, whereArgs);
        database.close();

        return deleCount;
    }

    /**
     * Returns the first row matching the query with all columns selected, or null when no row
     * matches.
     */
    public User getRecord(String condition, String[] conditionDate,
                          String groupBy, String having, String orderBy) throws Exception {

        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.query(tableName, null, condition, conditionDate, groupBy, having, orderBy);
        User item = null;
        if (cursor.moveToNext()) {
            item = new User(cursor);
        }
        cursor.close();
        database.close();
        return item;
    }

    /**
     * Returns every matching row in cursor order, or an empty list when nothing matches; a null
     * limitString means no limit.
     */
    @Override
    public List<User> getRecordList(String condition, String[] conditionDate,
                                    String groupBy, String having, String orderBy,
                                    String limitString) throws Exception {
        List<User> recordList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        User item = null;
        Cursor cursor = database.query(tableName, null, condition, conditionDate,
                groupBy, having, orderBy, limitString);
        while (cursor.moveToNext()) {
            item = new User(cursor);
            recordList.add(item);
        }
        cursor.close();
        database.close();
        return recordList;
    }

    @Override
    public void insertRecord(User objUser) {
        try {
            ContentValues values = new ContentValues();
            String userName = objUser.getUserName();
            String userID = objUser.getUserID();
            String cellPhone = objUser.getCellphone();
            String telePhone = objUser.getTelePhone();
            String displayName = objUser.getDisplayName();
            String email = objUser.getEmail();
            String imgUrl = objUser.getImgUrl();
            String companyID = objUser.getCompanyID();
            String companyName = objUser.getCompanyName();
            String serverIP = objUser.getServerIP();
            String departmentID = objUser.getDepartmentID();
            String departmentName = objUser.getDepartmentName();
            String psw = objUser.getPassword();
            values.put(UserInfo.COLUMN_NAME_NAME, userName);
            values.put(UserInfo.COLUMN_NAME_ID, userID);
            values.put(UserInfo.COLUMN_NAME_CELLPHONE, cellPhone);
            values.put(UserInfo.COLUMN_NAME_PHONENUMBER, telePhone);
            values.put(UserInfo.COLUMN_NAME_DISPLAYNAME, displayName);
            values.put(UserInfo.COLUMN_NAME_EMAIL, email);
            values.put(UserInfo.COLUMN_NAME_FACE, imgUrl);
            values.put(UserInfo.COLUMN_NAME_COMPANYID, companyID);
            values.put(UserInfo.COLUMN_NAME_COMPANYNAME, companyName);
            values.put(UserInfo.COLUMN_NAME_SERVERIP, serverIP);
            values.put(UserInfo.COLUMN_NAME_DEPARTMENTID, departmentID);
            values.put(UserInfo.COLUMN_NAME_DEPARTMENTNAME, departmentName);
            // The password column receives the string returned by Des3Util.getEncodeString, not
            // the value held by the User.
            psw = Des3Util.getEncodeString(psw);
            values.put(UserInfo.COLUMN_NAME_PASSWORD, psw);
            // Reads all stored users; that call opens and closes the database itself, which is why
            // a fresh writable handle is obtained before each insert below. If any stored name
            // equals userName, nothing is inserted, so saving the same user twice keeps the first
            // row's values.
            List<User> recordList = getRecordList(null, null, null, null, null, null);
            if (recordList != null && recordList.size() != 0) {
                boolean isExit = false;
                for (int index = 0; index < recordList.size(); index++) {
                    if (recordList.get(index).getUserName().equals(userName)) {
                        isExit = true;
                    }
                }
                if (isExit) {
                    return;
                } else {
                    database = dbHelper.getWritableDatabase();
                    database.insert(tableName, null, values);
                }
            } else {
                database = dbHelper.getWritableDatabase();
                database.insert(tableName, null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.close();
        }
    }

    /**
     * Counts rows whose userName equals the argument through a bound parameter; true when at least
     * one exists.
     */
    public boolean isExistName(String userName) {

        String selection = UserInfo.COLUMN_NAME_NAME + "=?";
        String[] selectionArgs = {userName};
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, null);
        int result = cursor.getCount();
        cursor.close();
        database.close();
        return result > 0;
    }

    /**
     * Behaves like the inherited version but opens the database through dbHelper directly.
     */
    @Override
    public void updateRecord(ContentValues values, String whereClause, String[] whereArgs) {
        try {
            database = dbHelper.getWritableDatabase();
            database.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    @Override
    public void updateRecord(User t) {

    }
}
