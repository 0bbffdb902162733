/*
 * Holds the table and column names shared by DBHelper's CREATE and ALTER statements and the DAOs'
 * queries and inserts. Each name is defined once, so renaming a column here changes every
 * statement that uses it.
 */
package com.veltedex.ppm.db;

import android.provider.BaseColumns;

public class CjdaoContract {

    /**
     * Column names of the user table. Implementing BaseColumns only adds the _ID and _COUNT name
     * constants; DBHelper's CREATE statement lists just the constants declared below.
     */
    public static abstract class UserInfo implements BaseColumns {

        public static final String TABLE_NAME = "user";
        public static final String COLUMN_NAME_NAME = "userName";
        public static final String COLUMN_NAME_PASSWORD = "password";
        public static final String COLUMN_NAME_DISPLAYNAME = "displayName";
        public static final String COLUMN_NAME_PHONENUMBER = "telephone";
        public static final String COLUMN_NAME_ID = "userID";
        public static final String COLUMN_NAME_COMPANYNAME = "companyName";
        public static final String COLUMN_NAME_SERVERIP = "serverIP";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_FACE = "imgUrl";
        public static final String COLUMN_NAME_CELLPHONE = "cellphone";
        public static final String COLUMN_NAME_COMPANYID = "companyID";
        public static final String COLUMN_NAME_DEPARTMENTID = "departmentID";
        public static final String COLUMN_NAME_DEPARTMENTNAME = "departmentName";
    }

    /**
     * Column names of the userTree table; its two department columns use the same names as in the
     * user table.
     */
    public static class UserTree{
        public static final String TABLE_NAME = "userTree";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TIPS = "tips";
        public static final String COLUMN_NAME_DEPARTMENTID = "departmentID";
        public static final String COLUMN_NAME_DEPARTMENTNAME = "departmentName";
    }

    public CjdaoContract() {

    }
}
