/*
 * Robolectric tests that drive the server-driven form screens against a local canned-answer
 * backend. Each test builds a signed-in phone whose server is primed with operation names paired
 * with JSON answers, and opens a list, detail or edit screen by intent. It then checks the
 * parameters of the requests the screen sends, and what the screen renders or which screen it
 * moves to. The helpers openRisk and editRisk assign the shared phone field, which stopServer
 * stops after each test. Waits on a server operation come before phone.run, so that the answer has
 * time to reach the views.
 */
package com.veltedex.ppm.activities.form;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.assertNoErrorPage;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.runUntilAnswered;
import static com.veltedex.ppm.Backend.showsText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.WfLogDetailActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.home.Message;
import com.veltedex.ppm.model.project.Project;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import host.Phone;

/** The generic server-driven forms: list, detail (actions, follow, comments, log) and edit. */
@RunWith(RobolectricTestRunner.class)
public class FormScreensTest {

    /**
     * Detail and handle answer for form 301 of category 6. It has one required, editable text
     * field and one read-only select whose selectSingleID "2" picks the second option. It also has
     * three actions (edit 100001, close 5, unlock 100000), one approval log entry and one comment.
     * Its modified stamp is what checkModified and simpleFormSave are expected to send back.
     */
    private static final String RISK = "{\"errorCode\":0,\"data\":{\"title\":\"风险：服务器到期\",\"category\":6,\"formID\":301,"
            + "\"modified\":\"2024-05-01 10:00:00\",\"isAttention\":false,"
            + "\"actionPropertyList\":[{\"actField\":\"title\",\"name\":\"标题\",\"type\":\"text\",\"value\":\"服务器到期\",\"editFlag\":1,\"required\":true},"
            + "{\"actField\":\"level\",\"name\":\"级别\",\"type\":\"select\",\"selectSingleID\":\"2\",\"editFlag\":0,"
            + "\"options\":[{\"id\":\"1\",\"name\":\"低\"},{\"id\":\"2\",\"name\":\"高\"}]}],"
            + "\"actionList\":[{\"id\":100001,\"name\":\"编辑\"},{\"id\":5,\"name\":\"关闭\"},{\"id\":100000,\"name\":\"解锁\"}],"
            + "\"approvalNodeList\":[{\"seqNo\":\"1\",\"actionUser\":\"李四\",\"actionDesc\":\"提交\",\"actionTime\":\"2024-05-01 09:00\",\"actionRemark\":\"请审批\"}],"
            + "\"trends\":[{\"id\":\"c1\",\"content\":\"请尽快处理\",\"fromUserId\":\"1001\",\"fromUserDisplayName\":\"张三\",\"timeDesc\":\"1小时前\"}]}}";
    /**
     * Answer to simpleFormNew for schema 72, with formID 900 and a single required title field
     * that has no value, so a save before typing must be refused.
     */
    private static final String NEW_STORY = "{\"errorCode\":0,\"data\":{\"category\":72,\"formID\":900,\"referenceId\":\"12\","
            + "\"actionPropertyList\":[{\"actField\":\"title\",\"name\":\"标题\",\"type\":\"text\",\"editFlag\":1,\"required\":true}]}}";

    /**
     * Assigned anew by every test, directly or through openRisk and editRisk, and read by
     * stopServer.
     */
    private Phone phone;

    @After
    public void stopServer() {
        // Stops only the server of the phone currently held, so phone must have been assigned by
        // the test.
        phone.server.stop();
    }

    /**
     * Only id and category are set; they become the id "301" and schemaID "6" seen in the
     * requests, matching RISK.
     */
    private static Form risk() {
        Form form = new Form();
        form.id = 301;
        form.category = 6;
        return form;
    }

    /**
     * Only id and name are set; the id is what the edit screen sends as actionID.
     */
    private static Action action(int id, String name) {
        Action action = new Action();
        action.id = id;
        action.name = name;
        return action;
    }

    /** The detail screen of the risk, opened through the implicit action as FormEditActivity leaves. */
    private Activity openRisk(String... answers) throws Exception {
        // Answers are given as an operation name followed by its JSON answer.
        phone = Backend.signedInPhone(answers);
        // Opened through the implicit action string rather than the class, so the intent filter's
        // resolution to FormDetailActivity is tested too.
        Activity detail = phone.open(new Intent().setAction("com.veltedex.ppm.activity.FormDetail").putExtra("form", risk()));
        assertTrue(detail instanceof FormDetailActivity);
        // Waits for the load request before running the main loop, so that its answer is applied
        // to the views.
        phone.server.awaitOperation("simpleFormOpen", 5000);
        phone.run(300);
        return detail;
    }

    /** Opens the action sheet of the detail screen and taps the item of the given name. */
    private void chooseAction(String name) {
        phone.click(R.id.ll_form_handle);
        // The action sheet is a dialog whose wrapper holds one TextView per action, labelled with
        // the action's name.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_btn_wrapper);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when the sheet has no item of that name, instead of silently doing
        // nothing.
        throw new AssertionError("no action " + name);
    }

    /** The edit screen of the risk, opened through the implicit action as FormDetailActivity starts it. */
    private Activity editRisk(Action action, String... answers) throws Exception {
        phone = Backend.signedInPhone(answers);
        Activity edit = phone.open(new Intent().setAction("com.veltedex.ppm.activity.FormEdit")
                .putExtra("form", risk()).putExtra("action", action));
        assertTrue(edit instanceof FormEditActivity);
        // The edit screen loads through handleForm, not simpleFormOpen.
        phone.server.awaitOperation("handleForm", 5000);
        phone.run(300);
        return edit;
    }

    @Test
    public void aFormShowsItsFieldsLogAndCommentsAndTheLogOpensItsEntry() throws Exception {
        Activity detail = openRisk("simpleFormOpen", RISK);
        // Already recorded during openRisk, so a short wait is enough; schemaID comes from the
        // form's category and id from its id.
        BackendServer.Call open = phone.server.awaitOperation("simpleFormOpen", 100);
        assertEquals("6", open.param("schemaID"));
        assertEquals("301", open.param("id"));
        assertEquals("风险：服务器到期", text(detail, R.id.common_title_tv));
        View fields = detail.findViewById(R.id.ll_wrap_label);
        assertTrue(showsText(fields, "服务器到期"));
        // The select shows the name of the option whose id equals selectSingleID, here the second
        // of the two.
        assertTrue(showsText(fields, "高"));
        ListView comments = (ListView) detail.findViewById(R.id.ll_comments);
        assertEquals("请尽快处理", text(comments.getChildAt(0), R.id.dynamic_tvcontent));
        // The header counts the trends: the single comment in RISK gives " (1)".
        assertEquals(app().getString(R.string.all_dynamic) + " (1)", text(detail, R.id.tv_all_comments));
        assertFalse(((CheckBox) detail.findViewById(R.id.checkbox_attention)).isChecked());
        assertNoErrorPage(detail);

        // The approval entry is reached through its user label inside the fields area.
        View logRow = fields.findViewById(R.id.form_log_user);
        assertEquals("李四", ((TextView) logRow).getText().toString());
        View entry = logRow;
        // Climbs from the label to the ancestor directly under view_section_container, the row
        // that is clicked to open the entry.
        while (((View) entry.getParent()).getId() != R.id.view_section_container) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        // The log screen shows the remark and operation of the clicked approval entry.
        Activity log = phone.runUntil(WfLogDetailActivity.class, 3000);
        assertNotNull(log);
        assertEquals("请审批", text(log, R.id.tv_log_remark));
        assertEquals("提交", text(log, R.id.tv_log_operation));
    }

    @Test
    public void anActionIsCheckedAgainstTheLastChangeThenOpensTheFormToProcessIt() throws Exception {
        // Primes the detail load and the later handleForm of the edit screen; checkModified gets
        // no canned answer here, unlike the conflict test below.
        Activity detail = openRisk("simpleFormOpen", RISK, "handleForm", RISK);
        chooseAction("关闭");
        // Before processing, the screen sends the modified stamp it loaded, with the form id under
        // formID rather than id.
        BackendServer.Call check = phone.server.awaitOperation("checkModified", 5000);
        assertEquals("2024-05-01 10:00:00", check.param("modified"));
        assertEquals("6", check.param("schemaID"));
        assertEquals("301", check.param("formID"));
        Activity edit = phone.runUntil(FormEditActivity.class, 3000);
        assertNotNull(edit);
        // The detail screen finishes as it hands over to the edit screen.
        assertTrue(detail.isFinishing());
        BackendServer.Call handle = phone.server.awaitOperation("handleForm", 5000);
        // Action id 5 is the one chosen from the sheet.
        assertEquals("5", handle.param("actionID"));
        assertEquals("301", handle.param("formID"));
    }

    @Test
    public void aFormChangedMeanwhileIsReloadedInsteadOfProcessed() throws Exception {
        // An errorCode 3 from checkModified is the case where the form changed meanwhile; its
        // errorDesc becomes the alert text.
        Activity detail = openRisk("simpleFormOpen", RISK,
                "checkModified", "{\"errorCode\":3,\"errorDesc\":\"表单已被他人修改\"}");
        // Drops the opening simpleFormOpen call, so the later wait only matches the reload.
        phone.server.clearCalls();
        chooseAction("关闭");
        phone.server.awaitOperation("checkModified", 5000);
        phone.run(300);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("表单已被他人修改", ((TextView) alert.findViewById(R.id.alert_message)).getText().toString());
        // Confirming the alert reloads the form instead of opening the edit screen.
        alert.findViewById(R.id.alert_positive).performClick();
        assertNotNull(phone.server.awaitOperation("simpleFormOpen", 5000));
        phone.run(200);
        assertFalse(detail.isFinishing());
        // A null result after 300 ms shows the edit screen was never started.
        assertNull(phone.runUntil(FormEditActivity.class, 300));
    }

    @Test
    public void unlockingAFormSendsTheActionAfterConfirmation() throws Exception {
        Activity detail = openRisk("simpleFormOpen", RISK);
        // Unlock goes straight to handleForm once confirmed, with no checkModified and no edit
        // screen.
        chooseAction("解锁");
        phone.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        BackendServer.Call unlock = phone.server.awaitOperation("handleForm", 5000);
        assertEquals("100000", unlock.param("actionID"));
        assertEquals("6", unlock.param("schemaID"));
        assertEquals("301", unlock.param("formID"));
        phone.run(300);
        // The success toast fills the action's name into format_success.
        assertEquals(String.format(app().getString(R.string.format_success), "解锁"), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void followingAFormTogglesItsAttention() throws Exception {
        // This answer carries isAttention at the top level, not inside data.
        Activity detail = openRisk("simpleFormOpen", RISK, "toggleAttention", "{\"errorCode\":0,\"isAttention\":true}");
        phone.click(R.id.checkbox_attention);
        BackendServer.Call follow = phone.server.awaitOperation("toggleAttention", 5000);
        // The follow request names the form as objectType 30, with its category 6 as subtype and
        // its id 301 as objectId.
        assertEquals("30", follow.param("objectType"));
        assertEquals("6", follow.param("objectSubType"));
        assertEquals("301", follow.param("objectId"));
        phone.run(300);
        CheckBox box = (CheckBox) detail.findViewById(R.id.checkbox_attention);
        assertTrue(box.isChecked());
        // Once checked, the box's text switches to been_attention.
        assertEquals(app().getString(R.string.been_attention), box.getText().toString());
    }

    @Test
    public void aCommentIsSentAndShownFirst() throws Exception {
        // sendMessage answers with the new comment inside a list.
        Activity detail = openRisk("simpleFormOpen", RISK, "sendMessage", "{\"errorCode\":0,\"data\":[{\"id\":\"c2\","
                + "\"content\":\"已续费\",\"fromUserId\":\"1001\",\"fromUserDisplayName\":\"张三\",\"timeDesc\":\"刚刚\"}]}");
        phone.click(R.id.ll_comment_icon);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("已续费");
        input.findViewById(R.id.input_confirm).performClick();
        BackendServer.Call send = phone.server.awaitOperation("sendMessage", 5000);
        assertEquals("已续费", send.param("content"));
        // msgType is Message.TOPIC sent as a string.
        assertEquals(Message.TOPIC + "", send.param("msgType"));
        assertEquals("301", send.param("objectId"));
        assertEquals("30", send.param("objectType"));
        assertEquals("6", send.param("objectSubType"));
        phone.run(300);
        ListView comments = (ListView) detail.findViewById(R.id.ll_comments);
        // The new comment joins the one from RISK, giving two, and is placed at position 0.
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("已续费", text(comments.getChildAt(0), R.id.dynamic_tvcontent));
        assertEquals(app().getString(R.string.all_dynamic) + " (2)", text(detail, R.id.tv_all_comments));
        // The input dialog is closed after a successful send.
        assertFalse(input.isShowing());
    }

    @Test
    public void aCommentIsRepliedToAndOwnCommentsAreDeleted() throws Exception {
        Activity detail = openRisk("simpleFormOpen", RISK, "answerComment", "{\"errorCode\":0,\"data\":[{\"id\":\"c3\","
                + "\"content\":\"好的\",\"fromUserId\":\"1001\",\"fromUserDisplayName\":\"张三\",\"parentUserName\":\"张三\",\"timeDesc\":\"刚刚\"}]}");
        ListView comments = (ListView) detail.findViewById(R.id.ll_comments);
        // Clicking a comment opens a sheet that, for this comment by user 1001, offers two items,
        // reply first and delete second.
        comments.getChildAt(0).findViewById(R.id.linear_item).performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_btn_wrapper);
        assertEquals(2, items.getChildCount());
        items.getChildAt(0).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("好的");
        input.findViewById(R.id.input_confirm).performClick();
        BackendServer.Call reply = phone.server.awaitOperation("answerComment", 5000);
        assertEquals("好的", reply.param("content"));
        // The reply targets the clicked comment's id and its author's id.
        assertEquals("c1", reply.param("trendId"));
        assertEquals("1001", reply.param("toUserId"));
        phone.run(300);

        // The reply does not add a row, so row 0 is still c1; deleting it leaves the list empty.
        comments.getChildAt(0).findViewById(R.id.linear_item).performClick();
        items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_btn_wrapper);
        items.getChildAt(1).performClick();
        // Deleting asks for confirmation before deleteTrend is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertEquals("c1", phone.server.awaitOperation("deleteTrend", 5000).param("id"));
        phone.run(300);
        assertEquals(0, comments.getAdapter().getCount());
    }

    @Test
    public void processingAFormSendsTheTypedFieldsWithTheAction() throws Exception {
        Activity edit = editRisk(action(5, "关闭"), "handleForm", RISK);
        // The load of the edit screen already carries the chosen action and the schema.
        BackendServer.Call open = phone.server.awaitOperation("handleForm", 100);
        assertEquals("5", open.param("actionID"));
        assertEquals("6", open.param("schemaID"));
        // The first EditText in the edit area is the title field, filled from the loaded value.
        EditText title = firstOfType(edit.findViewById(R.id.ll_form_edit), EditText.class);
        assertEquals("服务器到期", title.getText().toString());
        // The screen's title begins with the chosen action's name.
        assertTrue(text(edit, R.id.common_title_tv).startsWith("关闭"));
        assertNoErrorPage(edit);

        title.setText("服务器已续费");
        phone.click(R.id.btn_form_save);
        BackendServer.Call save = phone.server.awaitOperation("simpleFormSave", 5000);
        // Each field is sent under its actField key: the typed title, and the select's preselected
        // id "2" even though that field is read-only (editFlag 0).
        assertEquals("服务器已续费", save.param("title"));
        assertEquals("2", save.param("level"));
        assertEquals("5", save.param("actionID"));
        // Processing action 5 sends actionType 1, while the edit action in the next test sends 0
        // with isEditForm true.
        assertEquals("1", save.param("actionType"));
        assertEquals("301", save.param("id"));
        // The modified stamp loaded by handleForm goes back with the save.
        assertEquals("2024-05-01 10:00:00", save.param("modified"));
        phone.run(300);
        // A successful processing save finishes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anEditSaveReturnsToTheFormAndAConflictOpensIt() throws Exception {
        // Action 100001 is the edit action; the primed simpleFormOpen serves the detail screen
        // opened after the save.
        Activity edit = editRisk(action(100001, "编辑"), "handleForm", RISK, "simpleFormOpen", RISK);
        phone.click(R.id.btn_form_save);
        BackendServer.Call save = phone.server.awaitOperation("simpleFormSave", 5000);
        assertEquals("true", save.param("isEditForm"));
        assertEquals("0", save.param("actionType"));
        // After an edit save, the detail screen of the same form is opened.
        Activity detail = phone.runUntil(FormDetailActivity.class, 3000);
        assertEquals(301, ((Form) detail.getIntent().getSerializableExtra("form")).id);
        assertTrue(edit.isFinishing());
        // Stops this first server by hand, because editRisk replaces phone and stopServer only
        // stops the last one.
        phone.server.stop();

        // Second phase: a processing save answered with errorCode 100002 also leads to the detail
        // screen and finishes the edit screen.
        Activity process = editRisk(action(5, "关闭"), "handleForm", RISK, "simpleFormOpen", RISK,
                "simpleFormSave", "{\"errorCode\":100002,\"errorDesc\":\"表单已被他人修改\"}");
        phone.click(R.id.btn_form_save);
        phone.server.awaitOperation("simpleFormSave", 5000);
        assertNotNull(phone.runUntil(FormDetailActivity.class, 3000));
        assertTrue(process.isFinishing());
    }

    @Test
    public void aNewStoryNeedsItsRequiredFieldThenIsSavedUnderItsSchema() throws Exception {
        phone = Backend.signedInPhone("simpleFormNew", NEW_STORY);
        Project project = new Project();
        project.projectID = "12";
        project.name = "官网改版";
        // As ALMHomeActivity's add button starts it on the story tab.
        Activity edit = phone.open(intent(FormEditActivity.class).putExtra("project", project).putExtra("schemaId", 72));
        BackendServer.Call open = phone.server.awaitOperation("simpleFormNew", 5000);
        // The project's id is sent as referenceID.
        assertEquals("12", open.param("referenceID"));
        assertEquals("72", open.param("schemaID"));
        phone.run(300);
        assertNoErrorPage(edit);

        phone.click(R.id.btn_form_save);
        phone.run(200);
        // The refusal toast is please_input followed by the missing field's name.
        assertEquals(app().getString(R.string.please_input) + "标题", ShadowToast.getTextOfLatestToast());
        // A null result within 200 ms shows nothing was sent.
        assertNull(phone.server.awaitOperation("newSimpleFormSave", 200));

        firstOfType(edit.findViewById(R.id.ll_form_edit), EditText.class).setText("首页改版");
        phone.click(R.id.btn_form_save);
        BackendServer.Call save = phone.server.awaitOperation("newSimpleFormSave", 5000);
        // The save uses schema 72 and the formID 900 taken from the simpleFormNew answer.
        assertEquals("72", save.param("schemaID"));
        assertEquals("900", save.param("formID"));
        assertEquals("首页改版", save.param("title"));
        phone.run(300);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void myFormsListTheFormsOfTheChosenTypeAndOpenOne() throws Exception {
        // The menu offers two form types; the list answer holds one row on a single page; RISK
        // serves the detail opened at the end.
        phone = Backend.signedInPhone("simpleFormMenu", "{\"errorCode\":0,\"data\":[{\"name\":\"风险\",\"schemaID\":6},{\"name\":\"问题\",\"schemaID\":7}]}",
                "simpleFormList", "{\"errorCode\":0,\"data\":[{\"id\":301,\"category\":6,\"title\":\"服务器到期\",\"createBy\":\"李四\","
                        + "\"statusName\":\"处理中\"}],\"pageInfo\":{\"currentPage\":1,\"pageCount\":1}}",
                "simpleFormOpen", RISK);
        // As MinePage's "forms" item (schemaID -200) starts it.
        Activity list = phone.open(intent(FormListActivity.class).putExtra("title", "我的表单"));
        // The forms are asked once the menu's answer has reached the screen.
        runUntilAnswered(phone, "simpleFormMenu");
        BackendServer.Call forms = runUntilAnswered(phone, "simpleFormList");
        // The first menu entry's schemaID 6 is the starting filter.
        assertEquals("6", forms.param("schemaID"));
        assertEquals("我的表单", text(list, R.id.common_title_tv));
        assertEquals("风险", text(list, R.id.text_filter));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals("服务器到期", text(rows.getChildAt(0), R.id.tv_label));
        assertEquals("处理中", text(rows.getChildAt(0), R.id.tv_sub_label_desc));
        assertNoErrorPage(list);

        // Drops the first simpleFormList call, so the next wait only matches the request for the
        // new type.
        phone.server.clearCalls();
        phone.click(R.id.layout_filter);
        ListView types = firstOfType(list.findViewById(R.id.dropDownMenu), ListView.class);
        // Position 1 is the second menu entry, schemaID 7.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("7", phone.server.awaitOperation("simpleFormList", 5000).param("schemaID"));
        phone.run(300);
        assertEquals("问题", text(list, R.id.text_filter));

        // The same canned row comes back for the new type, so row 0 still opens form 301.
        rows.getChildAt(0).performClick();
        Activity detail = phone.runUntil(FormDetailActivity.class, 3000);
        assertEquals(301, ((Form) detail.getIntent().getSerializableExtra("form")).id);
    }

    @Test
    public void saveOnAFormThatFailedToLoadSendsNothing() throws Exception {
        // errorCode 1 makes the new-form load fail.
        phone = Backend.signedInPhone("simpleFormNew", "{\"errorCode\":1}");
        Project project = new Project();
        project.projectID = "12";
        phone.open(intent(FormEditActivity.class).putExtra("project", project).putExtra("schemaId", 72));
        runUntilAnswered(phone, "simpleFormNew");
        phone.click(R.id.btn_form_save);
        // A null result within 200 ms shows the save sent nothing.
        assertNull(phone.server.awaitOperation("newSimpleFormSave", 200));
    }

    @Test
    public void aFailedLoadMoreOfFormsIsAskedAgainForTheSamePage() throws Exception {
        // pageCount 3 with currentPage 1 leaves further pages, so a load-more is possible.
        phone = Backend.signedInPhone("simpleFormMenu", "{\"errorCode\":0,\"data\":[{\"name\":\"风险\",\"schemaID\":6}]}",
                "simpleFormList", "{\"errorCode\":0,\"data\":[],\"pageInfo\":{\"currentPage\":1,\"pageCount\":3}}");
        Activity list = phone.open(intent(FormListActivity.class).putExtra("title", "我的表单"));
        runUntilAnswered(phone, "simpleFormMenu");
        runUntilAnswered(phone, "simpleFormList");
        // After page 1, a load-more asks for page 2; when it fails, asking for "2" again shows the
        // page is retried rather than skipped.
        assertEquals("2", Backend.pageAskedAfterAFailedLoadMore(phone, list, "simpleFormList"));
    }
}
