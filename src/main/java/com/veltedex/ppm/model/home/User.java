/*
 * Person record used both for server results and for rows of the local user table. The Cursor
 * constructor fills most fields from one row. Equality and hashing depend only on userID, so
 * lists, sets and map keys treat two objects with the same ID as one person even when their other
 * fields differ. Fields are public and also have getters; only userID, userName and displayName
 * have setters.
 */
package com.veltedex.ppm.model.home;

import android.database.Cursor;

import com.veltedex.ppm.db.CjdaoContract.UserInfo;

import java.io.Serializable;

/**
 * 用户：服务器返回的人员，也是本地 user 表（CjdaoContract.UserInfo）的一行。
 * 两个 User 的 userID 相同即视为同一人（选人列表靠 equals 保持勾选状态）。
 */
public class User implements Serializable {

    public String userID;
    public String userName;
    public String displayName;
    public String departmentID;
    public String departmentName;
    public String telePhone;
    public String cellphone;
    public String email;
    public String imgUrl;
    public String companyID;
    public String companyName;
    public String serverIP;
    /**
     * 从本地表读出时是 Des3Util.getEncodeString 加密后的值。
     */
    public String password;
    public String objectID;

    /**
     * The no-arg constructor leaves every field null, for objects filled in by assignment.
     */
    public User() {
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved it onto a row, and the
     * query must select every column named below. objectID has no column here and stays null.
     */
    public User(Cursor cursor) {
        userName = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_NAME));
        password = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_PASSWORD));
        displayName = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_DISPLAYNAME));
        telePhone = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_PHONENUMBER));
        userID = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_ID));
        companyName = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_COMPANYNAME));
        serverIP = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_SERVERIP));
        email = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_EMAIL));
        imgUrl = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_FACE));
        cellphone = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_CELLPHONE));
        companyID = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_COMPANYID));
        departmentID = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_DEPARTMENTID));
        departmentName = cursor.getString(cursor.getColumnIndex(UserInfo.COLUMN_NAME_DEPARTMENTNAME));
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getEmail() {
        return email;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getServerIP() {
        return serverIP;
    }

    public String getPassword() {
        return password;
    }

    public String getObjectID() {
        return objectID;
    }

    /**
     * Two users are equal when their userIDs are both null or are equal strings. Any object that
     * is not a User, including null, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User other = (User) o;
        return userID == null ? other.userID == null : userID.equals(other.userID);
    }

    /**
     * Kept in step with equals: users with the same userID get the same hash, and a null userID
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }
}
