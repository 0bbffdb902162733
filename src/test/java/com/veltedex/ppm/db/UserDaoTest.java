/*
 * Tests the remembered-accounts store on a Robolectric app context. One test inserts the same user
 * name twice and expects a single row: its password is not stored as given, yet decodes back
 * through Des3Util.getDecode. The other test writes a version-4 velteDex.db holding a user table
 * with one row. It then expects a new UserDao to open that file and keep the old row next to a
 * newly inserted one.
 */
package com.veltedex.ppm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.utils.shared.Des3Util;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The remembered-accounts store that the login screen uses. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    /**
     * Only name and password vary between accounts; the userID is derived from the name, so
     * "zhangsan" gives "u-zhangsan".
     */
    private static User account(String userName, String password) {
        User user = new User();
        user.userID = "u-" + userName;
        user.userName = userName;
        user.displayName = "张三";
        user.companyName = "演示公司";
        user.serverIP = "http://127.0.0.1:8080/";
        user.password = password;
        return user;
    }

    @Test
    public void keepsAnAccountOnceWithItsPasswordEncoded() throws Exception {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.insertRecord(account("zhangsan", "secret"));
        // The same name again with another password; the checks below expect one row whose
        // password still decodes to "secret", so this insert must not replace the first.
        dao.insertRecord(account("zhangsan", "other"));

        // All-null arguments ask for every row, with no filter or order.
        List<User> users = dao.getRecordList(null, null, null, null, null, null);
        assertEquals(1, users.size());
        User stored = users.get(0);
        assertEquals("zhangsan", stored.getUserName());
        assertEquals("演示公司", stored.getCompanyName());
        assertNotEquals("secret", stored.getPassword());
        assertEquals("secret", Des3Util.getDecode(stored.getPassword()));
        assertTrue(dao.isExistName("zhangsan"));
    }

    @Test
    public void anAccountStoreOfAnOlderVersionOpensAndKeepsItsAccounts() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("velteDex.db"), null);
        old.execSQL("create table user(userName varchar(40),password varchar(40),displayName varchar(40),telephone varchar(40),"
                + "userID varchar(40),companyName varchar(40),serverIP varchar(40),cellphone varchar(40),email varchar(40),"
                + "imgUrl varchar(100),companyID varchar(40),departmentID varchar(40))");
        // Only userName is set, so every other column of this row is null.
        old.execSQL("insert into user(userName) values('lisi')");
        // An older schema version with one existing row; the count of 2 below fails if opening the
        // store drops this table or its data.
        old.setVersion(4);
        old.close();
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.insertRecord(account("zhangsan", "secret"));
        assertEquals(2, dao.getRecordList(null, null, null, null, null, null).size());
    }
}
