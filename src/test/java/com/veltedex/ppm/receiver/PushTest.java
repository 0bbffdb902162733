/*
 * Drives the app's push handling end to end under Robolectric through host.Phone and the Backend
 * helpers. JPush is played by broadcasting intents shaped like the SDK's, and Xiaomi by
 * broadcasting a MiPushMessage under PushMessageReceiver's action; posted notifications are read
 * back from the shadow NotificationManager. Each test gets a phone, fires a push, then runs the
 * phone until an expected activity is on top and checks the extras it was started with. Whether a
 * screen is already open decides the path: with one open, a tap goes straight to the object; with
 * none, the app starts at SplashActivity first.
 */
package com.veltedex.ppm.receiver;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.dynamic.BulletinDetailActivity;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.home.LoginActivity;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.activities.home.SplashActivity;
import com.veltedex.ppm.activities.person.ChangePasswordActivity;
import com.veltedex.ppm.activities.person.PersonalInfoActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.utils.shared.Constant;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Set;

import host.Phone;

/** The push services as a run plays them: JPush broadcasts, Xiaomi messages, local notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The payload the push services carry: the object to open, as Constant.getJumpActivity takes it. */
    private static final String BULLETIN_11 = "{\"objectID\":\"11\",\"category\":\"0\",\"objectType\":\"4\",\"objectSubType\":\"0\"}";

    /**
     * Every test assigns this first, since stopServer dereferences it after each test.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    /** A JPush broadcast as the SDK sends it to the app's receiver. */
    private void jpush(String action, String title, String message, String extra) {
        // The category is the app's package name, as the SDK addresses its broadcasts.
        Intent intent = new Intent(action).addCategory(app().getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        // A fixed notification id; no test reads it back.
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        app().sendBroadcast(intent);
        // Idling the main looper runs the receiver before this returns, so callers can assert on
        // its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user opens a Xiaomi notification: the SDK hands the message to the app's receiver. */
    private void xiaomiClick(String content) {
        // Title and description are fixed; only the content, the JSON payload naming the object,
        // varies per call.
        MiPushMessage message = new MiPushMessage();
        message.setTitle("公告");
        message.setDescription("五一放假通知");
        message.setContent(content);
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenedJPushNotificationStartsTheAppWithItsPayload() throws Exception {
        phone = Backend.signedInPhone();
        jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", "公告", "五一放假通知", BULLETIN_11);
        // No screen is open, so the opened notification must start the app at SplashActivity with
        // the JPush extra passed through unchanged, then reach MainActivity.
        Activity splash = phone.runUntil(SplashActivity.class, 3000);
        assertNotNull(splash);
        assertEquals(BULLETIN_11, splash.getIntent().getStringExtra("cn.jpush.android.EXTRA"));
        assertNotNull(phone.runUntil(MainActivity.class, 10000));
    }

    @Test
    public void aJPushMessageRaisesANotificationWhoseClickOpensItsObject() throws Exception {
        phone = Backend.signedInPhone();
        // Putting an app screen on top makes the app count as in the foreground for the push that
        // follows.
        phone.open(intent(PersonalInfoActivity.class));
        jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "公告", "五一放假通知", BULLETIN_11);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A received message, unlike an opened one, must post exactly one local notification
        // carrying the push's title and text.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("公告", shadowOf(notification).getContentTitle().toString());
        assertEquals("五一放假通知", shadowOf(notification).getContentText().toString());
        // One message sets the stored badge count to "1".
        assertEquals("1", Backend.prefs().getString(Constant.APP_BADGE, ""));

        // Sending the content intent plays the user's tap; idling queues the started activity so
        // runUntil can open it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Activity bulletin = phone.runUntil(BulletinDetailActivity.class, 3000);
        assertNotNull(bulletin);
        // The bulletin id comes from the payload's objectID, "11", because objectType "4" selects
        // the bulletin screen.
        assertEquals("11", bulletin.getIntent().getStringExtra("bulletinID"));
    }

    @Test
    public void aXiaomiNotificationOpenedInTheForegroundOpensTheFormItNames() throws Exception {
        phone = Backend.signedInPhone("simpleFormOpen", "{\"errorCode\":0,\"data\":{\"title\":\"风险：服务器到期\",\"category\":6,"
                + "\"actionPropertyList\":[],\"actionList\":[]}}");
        phone.open(intent(PersonalInfoActivity.class));
        // objectID 301 becomes the Form's id and category 6 its category; the server must then
        // receive schemaID "6".
        xiaomiClick("{\"objectID\":\"301\",\"category\":\"6\",\"objectType\":\"30\",\"objectSubType\":\"6\"}");
        Activity detail = phone.runUntil(FormDetailActivity.class, 3000);
        assertNotNull(detail);
        Form form = (Form) detail.getIntent().getSerializableExtra("form");
        assertEquals(301, form.id);
        assertEquals(6, form.category);
        assertEquals("6", phone.server.awaitOperation("simpleFormOpen", 5000).param("schemaID"));
        // Gives the server's answer time to reach the screen and fill its title.
        phone.run(300);
        assertEquals("风险：服务器到期",
                ((android.widget.TextView) detail.findViewById(R.id.common_title_tv)).getText().toString());
    }

    @Test
    public void aXiaomiNotificationOpenedInTheBackgroundStartsTheAppAndThenTheObject() throws Exception {
        // No screen is open here, so the Xiaomi tap goes through SplashActivity, which receives
        // objectID and objectType as separate extras, before BulletinDetailActivity.
        phone = Backend.signedInPhone();
        xiaomiClick(BULLETIN_11);
        Activity splash = phone.runUntil(SplashActivity.class, 3000);
        assertNotNull(splash);
        assertEquals("11", splash.getIntent().getStringExtra("objectID"));
        assertEquals("4", splash.getIntent().getStringExtra("objectType"));
        Activity bulletin = phone.runUntil(BulletinDetailActivity.class, 10000);
        assertNotNull(bulletin);
        assertEquals("11", bulletin.getIntent().getStringExtra("bulletinID"));
    }

    @Test
    public void onAXiaomiPhoneTheLoginBindsTheMiPushAliasAndAPasswordChangeUnbindsIt() throws Exception {
        // The device reports Xiaomi as its manufacturer, so login is expected to bind a MiPush
        // alias.
        ShadowBuild.setManufacturer("Xiaomi");
        phone = Backend.phone();
        phone.open(intent(LoginActivity.class));
        phone.type(R.id.et_login_server, phone.server.getUrl());
        phone.type(R.id.et_login_company, "演示公司");
        phone.type(R.id.et_login_username, "zhangsan");
        phone.type(R.id.et_login_password, "123456");
        phone.click(R.id.btn_login);
        assertNotNull(phone.runUntil(MainActivity.class, 10000));
        Set<String> aliases = app().getSharedPreferences("mipush", Context.MODE_PRIVATE).getStringSet("aliases", null);
        // The alias set kept in the "mipush" preferences must contain "1_1001" after login.
        assertTrue(aliases.contains("1_1001"));

        phone.open(intent(ChangePasswordActivity.class));
        phone.type(R.id.et_pwd_pre, "123456");
        phone.type(R.id.et_pwd_new, "654321");
        phone.type(R.id.et_pwd_aging, "654321");
        phone.click(R.id.btn_update_pwd);
        // A successful password change sends the user back to the login screen, and the alias set
        // must then be empty.
        assertNotNull(phone.runUntil(LoginActivity.class, 5000));
        aliases = app().getSharedPreferences("mipush", Context.MODE_PRIVATE).getStringSet("aliases", null);
        assertTrue(aliases.isEmpty());
    }

    @Test
    public void aSecondOpenedNotificationOpensItsOwnObject() throws Exception {
        phone = Backend.signedInPhone();
        phone.open(intent(PersonalInfoActivity.class));
        xiaomiClick(BULLETIN_11);
        phone.runUntil(BulletinDetailActivity.class, 3000);
        // The payload contains "11" only in objectID, so replace gives bulletin 12.
        xiaomiClick(BULLETIN_11.replace("11", "12"));
        // A second tap while bulletin 11 is on top must show bulletin 12, not leave the earlier
        // screen.
        assertEquals("12", phone.runUntil(BulletinDetailActivity.class, 3000).getIntent().getStringExtra("bulletinID"));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "公告", "五一放假通知", BULLETIN_11.replace("11", "13"));
        // Taps the first posted notification, which must carry the JPush payload for bulletin 13.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13", phone.runUntil(BulletinDetailActivity.class, 3000).getIntent().getStringExtra("bulletinID"));
    }
}
