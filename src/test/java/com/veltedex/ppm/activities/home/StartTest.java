/*
 * Robolectric tests of start-up and session paths against a local canned-answer server. They cover
 * the splash's automatic sign-in with a kept account, manual login through LoginActivity,
 * main-screen tabs built from appBottomMenus, the return to login when a session expires, and
 * logout. Each test makes its phone through Backend.signedInPhone or Backend.phone, then checks
 * the requests sent, the screen reached and the stored preferences.
 */
package com.veltedex.ppm.activities.home;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.person.PersonalInfoActivity;
import com.veltedex.ppm.db.UserDao;
import com.veltedex.ppm.utils.shared.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Phone;

/** The start: splash, login, the main screen, being sent back to login, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Assigned by every test and closed by stopServer.
     */
    private Phone phone;

    @After
    public void stopServer() {
        // Closes the whole phone rather than only its server.
        phone.close();
    }

    /**
     * Uses the test server's URL as the server address, so the login goes to the canned backend.
     */
    private void typeLogin(String company, String user, String password) {
        phone.open(intent(LoginActivity.class));
        phone.type(R.id.et_login_server, phone.server.getUrl());
        phone.type(R.id.et_login_company, company);
        phone.type(R.id.et_login_username, user);
        phone.type(R.id.et_login_password, password);
        phone.click(R.id.btn_login);
    }

    @Test
    public void splashSignsInByItselfWithTheKeptAccount() throws Exception {
        phone = Backend.signedInPhone();
        phone.launch();
        // A long wait, since the splash signs in and moves on by itself.
        assertNotNull(phone.runUntil(MainActivity.class, 10000));
        BackendServer.Call login = phone.server.awaitOperation("login", 1000);
        // appVer is the app's own version; the next test answers with a different one.
        assertEquals("zhangsan", login.param("userName"));
        assertEquals("ppm10", login.param("appVer"));
    }

    @Test
    public void splashWithAServerOfAnotherVersionAsksForAnUpdateAndOpensLogin() throws Exception {
        // A login answer with another appVer and a null token makes the splash ask for an update
        // and fall back to login.
        phone = Backend.signedInPhone("login", "{\"errorCode\":0,\"data\":{\"appVer\":\"ppm9\",\"token\":null}}");
        phone.launch();
        assertNotNull(phone.runUntil(LoginActivity.class, 10000));
        assertEquals(string(R.string.update_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSignsInRemembersTheAccountAndBindsThePushAlias() throws Exception {
        phone = Backend.phone();
        typeLogin("演示公司", "zhangsan", "123456");
        assertNotNull(phone.runUntil(MainActivity.class, 10000));
        BackendServer.Call login = phone.server.awaitOperation("login", 1000);
        assertEquals("演示公司", login.param("companyName"));
        // After login, the login flag, user id and server address are kept in preferences, and
        // UserDao stores the user name.
        assertEquals(Constant.LOGIN_IN + "", Backend.prefs().getString(Constant.IS_LOGIN_KEY, ""));
        assertEquals("1001", Backend.prefs().getString(Constant.KEY_USERID, ""));
        assertEquals(phone.server.getUrl(), Backend.prefs().getString(Constant.KEY_SERVERIP, ""));
        assertTrue(new UserDao(app()).isExistName("zhangsan"));
        // The push alias kept under jpush ends with the signed-in user's id.
        assertEquals("1_1001", app()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", ""));
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenWithTheServersMessage() throws Exception {
        // A non-zero errorCode refuses the login and its errorDesc is shown as a toast.
        phone = Backend.phone("login", "{\"errorCode\":2,\"errorDesc\":\"用户名或密码错误\"}");
        typeLogin("演示公司", "zhangsan", "wrong");
        phone.server.awaitOperation("login", 5000);
        phone.run(500);
        assertTrue(phone.current() instanceof LoginActivity);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The login flag must not be set after a refused login.
        assertNotEquals(Constant.LOGIN_IN + "", Backend.prefs().getString(Constant.IS_LOGIN_KEY, ""));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        phone = Backend.phone();
        // The password is left empty.
        typeLogin("演示公司", "zhangsan", "");
        phone.run(300);
        assertTrue(phone.current() instanceof LoginActivity);
        // A null result after 300 ms shows that no login request was sent.
        assertNull(phone.server.awaitOperation("login", 300));
        assertEquals(string(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionBringsTheLoginScreenBack() throws Exception {
        // errorCode 16 on the main screen's menu request ends the session.
        phone = Backend.signedInPhone("appBottomMenus", "{\"errorCode\":16,\"errorDesc\":\"登录已过期\"}");
        phone.open(intent(MainActivity.class));
        assertNotNull(phone.runUntil(LoginActivity.class, 5000));
    }

    @Test
    public void mainBuildsItsTabsFromTheServersMenusAndShowsTheChosenPage() throws Exception {
        phone = Backend.signedInPhone();
        Activity main = phone.open(intent(MainActivity.class));
        phone.server.awaitOperation("appBottomMenus", 5000);
        phone.run(500);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_menu);
        // The menu answer yields five tabs, the second being the project tab.
        assertEquals(5, tabs.getChildCount());
        assertEquals(string(R.string.bottom_menu_project), ((RadioButton) tabs.getChildAt(1)).getText().toString());
        ((RadioButton) tabs.getChildAt(1)).performClick();
        phone.run(300);
        assertTrue(main.findViewById(R.id.fragment_content).isShown());
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartDoesNotSignIn() throws Exception {
        phone = Backend.signedInPhone();
        phone.open(intent(PersonalInfoActivity.class));
        phone.click(R.id.tv_logout_str);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertNotNull(phone.runUntil(LoginActivity.class, 3000));
        assertEquals(Constant.LOGIN_OUT + "", Backend.prefs().getString(Constant.IS_LOGIN_KEY, ""));

        // Clears earlier calls, so any login sent on the relaunch would be seen.
        phone.server.clearCalls();
        phone.launch();
        assertNotNull(phone.runUntil(LoginActivity.class, 10000));
        // With the flag set to LOGIN_OUT, the splash goes to login without signing in.
        assertNull(phone.server.awaitOperation("login", 300));
    }

    @Test
    public void splashGivenASignInAnswerWithoutDataOpensLogin() throws Exception {
        // errorCode 0 without data also leads the splash to login.
        phone = Backend.signedInPhone("login", "{\"errorCode\":0}");
        phone.launch();
        assertNotNull(phone.runUntil(LoginActivity.class, 10000));
    }
}
