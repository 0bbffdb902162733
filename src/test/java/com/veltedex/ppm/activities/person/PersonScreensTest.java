/*
 * Drives the personal-area screens in Robolectric against a local backend primed with
 * operation/answer JSON pairs. Most tests sign in straight onto the profile screen through
 * signedInPhoneOnProfile. They tap a row, wait for the screen it opens with clickAndOpen, then
 * check what that screen shows and which calls and parameters reached the server. The phone field
 * is shared by the helpers and by the @After method, which stops its server. Apart from server
 * calls, tests check toasts, the preferences a password change writes, the result handed back from
 * the avatar picker, and the asset pages loaded into a web view.
 */
package com.veltedex.ppm.activities.person;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.assertNoErrorPage;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.home.LoginActivity;
import com.veltedex.ppm.activities.shared.WebActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.utils.shared.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import backend.BackendServer;
import host.Phone;

/** The person screens: profile, avatar, password, feedback, help, about. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {

    /**
     * Feedback form answer with category 49 and formID 77, an editable required title, a read-only
     * description (editFlag 0) and one action with id 3. The tests expect these numbers back in
     * the open and save requests.
     */
    private static final String FEEDBACK_FORM = "{\"errorCode\":0,\"data\":{\"title\":\"反馈：无法登录\",\"category\":49,\"formID\":77,"
            + "\"actionPropertyList\":[{\"actField\":\"title\",\"name\":\"标题\",\"type\":\"text\",\"value\":\"无法登录\",\"editFlag\":1,\"required\":true},"
            + "{\"actField\":\"description\",\"name\":\"描述\",\"type\":\"textarea\",\"value\":\"提示密码错误\",\"editFlag\":0}],"
            + "\"actionList\":[{\"id\":3,\"name\":\"处理\"}]}}";

    /**
     * Set by each test before it touches the server; stopServer dereferences it.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    /**
     * answers alternate operation name and JSON answer and may be empty, as in
     * profileShowsTheSignedInAccount; the phone is stored in the field before the profile opens.
     */
    private Activity signedInPhoneOnProfile(String... answers) throws Exception {
        phone = Backend.signedInPhone(answers);
        return phone.open(intent(PersonalInfoActivity.class));
    }

    /** Clicks a view of the screen on top and waits for the screen it opens. */
    private Activity clickAndOpen(int id, Class<? extends Activity> target) {
        // runUntil waits up to 3000 ms for an activity of the target type; a null result fails the
        // assertion with the target's simple name.
        phone.click(id);
        Activity opened = phone.runUntil(target, 3000);
        assertNotNull(target.getSimpleName() + " did not open", opened);
        return opened;
    }

    /**
     * Walks the view tree depth first and looks for a shown TextView that contains text. A view
     * that is not shown returns false before its children are checked, so text inside a hidden
     * group is never found.
     */
    private static boolean showsText(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void profileShowsTheSignedInAccount() throws Exception {
        Activity profile = signedInPhoneOnProfile();
        // The company comes from the signed-in account, and the server field must equal the local
        // backend's URL.
        assertEquals("演示公司", text(profile, R.id.tv_company));
        assertEquals(phone.server.getUrl(), text(profile, R.id.tv_serverIP));
        assertNoErrorPage(profile);
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatar() throws Exception {
        Activity profile = signedInPhoneOnProfile();
        // The photo row opens a chooser dialog; idling the main looper lets it appear before its
        // pick button is looked up.
        phone.click(R.id.rl_photo);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        // The pick button starts an activity for a picture, and its intent is handed back below as
        // the request that receiveResult answers.
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertNotNull(pick);
        File picture = File.createTempFile("avatar", ".jpg");
        // Writes a small picture file of four bytes so that the upload has real content to send.
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Returns the file's URI as the picker's result with RESULT_OK, which starts the upload.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        BackendServer.Call upload = phone.server.awaitOperation("newImage", 5000);
        assertNotNull(upload);
        // The upload is sent for the signed-in user's id 1001, with the file name used both as
        // documentName and as the name of the image part.
        assertEquals("1001", upload.param("id"));
        assertEquals(picture.getName(), upload.param("documentName"));
        assertEquals(picture.getName(), upload.parts.get("image"));
    }

    @Test
    public void changingThePasswordSendsItAndReturnsToLogin() throws Exception {
        signedInPhoneOnProfile();
        clickAndOpen(R.id.rl_update, ChangePasswordActivity.class);
        // The old password goes in first, then the new one and its confirmation.
        phone.type(R.id.et_pwd_pre, "123456");
        phone.type(R.id.et_pwd_new, "654321");
        phone.type(R.id.et_pwd_aging, "654321");
        phone.click(R.id.btn_update_pwd);

        BackendServer.Call reset = phone.server.awaitOperation("resetPwd", 5000);
        // The request carries the new password as password and the old one as oldPassword.
        assertEquals("654321", reset.param("password"));
        assertEquals("123456", reset.param("oldPassword"));
        // After a successful reset the app goes back to the login screen.
        assertNotNull(phone.runUntil(LoginActivity.class, 3000));
        // Signing out stores LOGIN_OUT in the login flag and saves the new password. It also sets
        // the alias in the jpush preferences to "0".
        assertEquals(Constant.LOGIN_OUT + "", Backend.prefs().getString(Constant.IS_LOGIN_KEY, ""));
        assertEquals("654321", Backend.prefs().getString(Constant.KEY_PASSWORD, ""));
        assertEquals("0", app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", ""));
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedWithoutARequest() throws Exception {
        signedInPhoneOnProfile();
        clickAndOpen(R.id.rl_update, ChangePasswordActivity.class);
        phone.type(R.id.et_pwd_pre, "123456");
        phone.type(R.id.et_pwd_new, "654321");
        // The confirmation differs from the new password in its last digit only.
        phone.type(R.id.et_pwd_aging, "654320");
        phone.click(R.id.btn_update_pwd);
        phone.run(300);
        // A null after the 300 ms wait means resetPwd was never sent; the error toast shows and
        // the screen stays.
        assertNull(phone.server.awaitOperation("resetPwd", 300));
        assertEquals(app().getString(R.string.update_pwd_error1), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof ChangePasswordActivity);
    }

    @Test
    public void newFeedbackOpensTheFeedbackFormAndSavesTheTypedTitle() throws Exception {
        // The feedback row opens the editor, which asks for a new form with schemaID 49.
        signedInPhoneOnProfile("simpleFormNew", FEEDBACK_FORM);
        Activity edit = clickAndOpen(R.id.rl_feedback, FeedbackEditActivity.class);
        BackendServer.Call open = phone.server.awaitOperation("simpleFormNew", 5000);
        assertEquals("49", open.param("schemaID"));
        phone.run(300);
        LinearLayout fields = (LinearLayout) edit.findViewById(R.id.ll_form_edit);
        // Takes the first EditText under the form fields, the title here, which is filled from the
        // title field's value.
        EditText title = firstOfType(fields, EditText.class);
        assertEquals("无法登录", title.getText().toString());
        assertNoErrorPage(edit);

        title.setText("页面打不开");
        phone.click(R.id.btn_form_save);
        // Saving a new form sends schemaID, the formID from the answer and each field under its
        // actField, so the edited title goes out as title.
        BackendServer.Call save = phone.server.awaitOperation("newSimpleFormSave", 5000);
        assertEquals("49", save.param("schemaID"));
        assertEquals("77", save.param("formID"));
        assertEquals("页面打不开", save.param("title"));
        phone.run(300);
        // A saved feedback shows the success toast and closes the editor.
        assertEquals(app().getString(R.string.app_feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aFeedbackItemShowsItsFieldsAndItsActionOpensTheFeedbackEditor() throws Exception {
        // The same form answers both the detail load and the change action that the detail's
        // action opens.
        phone = Backend.signedInPhone("simpleFormOpen", FEEDBACK_FORM, "simpleFormChange", FEEDBACK_FORM);
        // The detail is given only a Form with id and category set: id 5 is sent as id and
        // category 49 as schemaID.
        Form form = new Form();
        form.id = 5;
        form.category = 49;
        // As FeedbackEditActivity leaves: the implicit action with the form.
        Activity detail = phone.open(new Intent().setAction("com.veltedex.ppm.activity.FeedbackDetail").putExtra("form", form));
        assertTrue(detail instanceof FeedbackDetailActivity);
        BackendServer.Call open = phone.server.awaitOperation("simpleFormOpen", 5000);
        assertEquals("49", open.param("schemaID"));
        assertEquals("5", open.param("id"));
        phone.run(300);
        assertEquals("反馈：无法登录", text(detail, R.id.common_title_tv));
        // The read-only description must be visible somewhere under the label area.
        assertTrue(showsText(detail.findViewById(R.id.ll_wrap_label), "提示密码错误"));
        assertNoErrorPage(detail);

        phone.click(R.id.ll_form_handle);
        // The action sheet holds one entry for the one action in actionList.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_btn_wrapper);
        assertEquals("处理", ((TextView) items.getChildAt(0)).getText().toString());
        // Choosing the action opens the editor, which asks simpleFormChange with the action's id
        // as actionID and the form id as id.
        items.getChildAt(0).performClick();
        Activity edit = phone.runUntil(FeedbackEditActivity.class, 3000);
        BackendServer.Call change = phone.server.awaitOperation("simpleFormChange", 5000);
        assertEquals("3", change.param("actionID"));
        assertEquals("5", change.param("id"));
        phone.run(300);

        phone.click(R.id.btn_form_save);
        // Saving an action sends simpleFormSave, not newSimpleFormSave, with actionID 3 and
        // actionType 1; the title goes out unchanged.
        BackendServer.Call save = phone.server.awaitOperation("simpleFormSave", 5000);
        assertEquals("3", save.param("actionID"));
        assertEquals("1", save.param("actionType"));
        assertEquals("无法登录", save.param("title"));
        // The editor then starts the detail again for the same form and finishes itself.
        Activity back = phone.runUntil(FeedbackDetailActivity.class, 3000);
        assertEquals(5, ((Form) back.getIntent().getSerializableExtra("form")).id);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void helpListsTheArticlesFiltersThemAndOpensOne() throws Exception {
        // Two help articles, each with an HTML answer.
        signedInPhoneOnProfile("helps", "{\"errorCode\":0,\"data\":["
                + "{\"id\":\"1\",\"title\":\"如何新建任务\",\"answer\":\"<p>点击右上角的加号</p>\"},"
                + "{\"id\":\"2\",\"title\":\"如何填写工时\",\"answer\":\"<p>进入工时页</p>\"}]}");
        Activity help = clickAndOpen(R.id.rl_help, AppHelperActivity.class);
        phone.server.awaitOperation("helps", 5000);
        phone.run(300);
        RecyclerView list = (RecyclerView) help.findViewById(R.id.recycler_view);
        // Both articles are listed, with the first title on the first row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("如何新建任务", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());

        // Typing a word found only in the second title leaves one item after a 200 ms run.
        phone.type(R.id.et_search, "工时");
        phone.run(200);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Activity article = phone.runUntil(AppHelperDetailActivity.class, 3000);
        assertEquals("如何填写工时", text(article, R.id.helper_title));
        // The HTML answer is shown as plain text, and trim drops the whitespace around it.
        assertEquals("进入工时页", text(article, R.id.helper_answer).trim());
        assertNoErrorPage(article);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheBundledProtocolAndPolicy() throws Exception {
        signedInPhoneOnProfile();
        Activity about = clickAndOpen(R.id.rl_about, AppAboutActivity.class);
        assertTrue(text(about, R.id.about_Edition).contains(" APP "));
        assertTrue(text(about, R.id.en_about).startsWith("＠2004-"));
        assertNoErrorPage(about);

        // Three parallel arrays: the link to tap, the title its web screen must show and the asset
        // file it must load.
        int[] links = {R.id.text_protocol, R.id.text_policy};
        int[] titles = {R.string.protocol, R.string.policy};
        String[] files = {"protocol.html", "policy.html"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Activity web = phone.runUntil(WebActivity.class, 3000);
            assertEquals(app().getString(titles[i]), text(web, R.id.common_title_tv));
            WebView page = (WebView) web.findViewById(R.id.webview);
            // Each page must load from the app's bundled assets. read returns -1 only at the end
            // of the stream, so a value of 0 or more proves the asset exists and has at least one
            // byte.
            assertEquals("file:///android_asset/" + files[i], shadowOf(page).getLastLoadedUrl());
            try (InputStream asset = app().getAssets().open(files[i])) {
                assertTrue(asset.read() >= 0);
            }
            // Closes the web screen before the next link is tapped.
            web.finish();
        }
    }

    @Test
    public void saveOnAFeedbackFormThatFailedToLoadSendsNothing() throws Exception {
        // The new form fails to load with errorCode 1, so a save within the next 200 ms must send
        // nothing.
        signedInPhoneOnProfile("simpleFormNew", "{\"errorCode\":1}");
        clickAndOpen(R.id.rl_feedback, FeedbackEditActivity.class);
        phone.server.awaitOperation("simpleFormNew", 5000);
        phone.run(300);
        phone.click(R.id.btn_form_save);
        assertNull(phone.server.awaitOperation("newSimpleFormSave", 200));
    }
}
