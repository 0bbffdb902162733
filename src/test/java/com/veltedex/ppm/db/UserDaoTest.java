package com.veltedex.ppm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.utils.shared.Des3Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The remembered-accounts store that the login screen uses. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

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
        dao.insertRecord(account("zhangsan", "other"));

        List<User> users = dao.getRecordList(null, null, null, null, null, null);
        assertEquals(1, users.size());
        User stored = users.get(0);
        assertEquals("zhangsan", stored.getUserName());
        assertEquals("演示公司", stored.getCompanyName());
        assertNotEquals("secret", stored.getPassword());
        assertEquals("secret", Des3Util.getDecode(stored.getPassword()));
        assertTrue(dao.isExistName("zhangsan"));
    }
}
