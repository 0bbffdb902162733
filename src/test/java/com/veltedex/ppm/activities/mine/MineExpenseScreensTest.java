/*
 * Robolectric tests that drive the expense screens over the backend server of MineScreensBase:
 * each test queues operation names with canned JSON answers through signedIn, opens a screen,
 * waits with answered for every request, and checks the parameters sent and what the screen shows.
 * The list tests go from ExpenseListActivity to ExpenseDetailActivity. The creation tests go from
 * the list's add button, through a project choice, to ExpenseEditActivity. The action tests open a
 * claim and pick an entry of its action sheet. CLAIMS and CLAIM are shared answers, and some tests
 * derive variants with String.replace on double-quoted keys, so they rely on json rendering the
 * single-quoted source with double quotes.
 */
package com.veltedex.ppm.activities.mine;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.latestDialogView;
import static com.veltedex.ppm.Backend.pageAskedAfterAFailedLoadMore;
import static com.veltedex.ppm.Backend.row;
import static com.veltedex.ppm.Backend.showsText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The expense screens of "mine": the claim lists, a claim, and creating, editing or processing one. */
@RunWith(RobolectricTestRunner.class)
public class MineExpenseScreensTest extends MineScreensBase {

    /**
     * A one-row answer for either list operation. canNew under funs decides whether the add button
     * shows, and canDelete allows the swipe delete. extra pairs each state label with the type
     * value sent when it is chosen, so position 1 pairs the second label with type 1. PAGE's
     * pageCount of 1 ends paging unless a test replaces it.
     */
    static final String CLAIMS = json("{'errorCode':0,'funs':{'canNew':true},'data':[{'name':'差旅报销','idStr':'41',"
            + "'category':'120','statusName':'审批中','totalAmount':'1200.00','creator':'张三','canDelete':true}]," + PAGE
            + ",'extra':{'status':['全部','审批中'],'values':['','1']}}");

    /**
     * The answer to openExpense and openApprovalExpense. modified m1 comes back in checkModified
     * and saveExpense, and the project field sends its selectSingleID 12 as referenceID. The one
     * expense line, with id 9, supplies detailId, deleteID and the line parameters. actionList
     * puts edit action 100001 first and step 7 second, which chooseAction(0) and chooseAction(1)
     * rely on.
     */
    static final String CLAIM = json("{'errorCode':0,'title':'差旅报销','category':120,'formID':41,'modified':'m1',"
            + "'actionPropertyList':[{'actField':'title','name':'标题','type':'text','value':'差旅报销','editFlag':1,'required':true},"
            + "{'actField':'referenceID','name':'项目','value':'门户改造','selectSingleID':'12','editFlag':0}],"
            + "'expenseDetail':[{'id':9,'name':'机票','amount':'1200','endTime':'2024-05-06','expenseType':'1',"
            + "'expenseCode':'11','expenseTypeName':'交通/机票'}],"
            + "'actionList':[{'id':100001,'name':'编辑'},{'id':7,'name':'提交'}],"
            + "'trends':[],'approvalNodeList':[],'activities':[],'attachments':[]}");

    /**
     * The Form an opener passes as the form extra; only id and category are set, and the tests
     * expect them back as sheetId or formID 41 and schemaID 120.
     */
    static Form claim() {
        Form form = new Form();
        form.id = 41;
        form.category = 120;
        return form;
    }

    /** Opens a claim as the approval list does and picks the n-th action of its action sheet. */
    void chooseAction(int n) throws Exception {
        open(ExpenseDetailActivity.class, "form", claim());
        // Answering here makes any later opening of the same claim the second openExpense call,
        // which callers read with answered("openExpense", 2).
        answered("openExpense");
        phone.click(R.id.ll_form_handle);
        // The action sheet is the latest dialog; the tests read child 0 of its button wrapper as
        // the edit action and child 1 as step 7, in CLAIM's actionList order.
        ViewGroup actions = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_btn_wrapper);
        actions.getChildAt(n).performClick();
    }

    // ------------------------------------------------------------------ claim lists

    @Test
    public void myClaimsShowAndARowOpensTheClaimWithItsExpenses() throws Exception {
        // Both answers are queued up front; openExpense is only asked once the row is tapped.
        signedIn("listExpenses", CLAIMS, "openExpense", CLAIM);
        Activity list = open(ExpenseListActivity.class, "operation", "listExpenses");
        BackendServer.Call call = answered("listExpenses");
        // The first request is for page 1 with an empty type, the value paired with the first
        // state label.
        assertEquals("1", call.param("currentPage"));
        assertEquals("", call.param("type"));
        assertEquals(app().getString(R.string.mine_expense_list), title(list));
        View row = row(list, 0);
        assertEquals("差旅报销", text(row, R.id.tv_label));
        assertEquals("1200.00", text(row, R.id.tv_desc));
        assertEquals("张三", text(row, R.id.tv_sub_label));
        assertEquals("审批中", text(row, R.id.tv_sub_label_desc));
        assertEquals("全部", text(list, R.id.text_state));
        // canNew true in the answer shows the add button on the title bar.
        assertTrue(list.findViewById(R.id.common_right_image).isShown());

        tap(row);
        // Waits up to 3000 ms for the claim screen to come up before reading it.
        Activity claim = phone.runUntil(ExpenseDetailActivity.class, 3000);
        assertNotNull(claim);
        // The row's idStr 41 is sent as sheetId, and the claim screen shows both the expense line
        // and the project field's value.
        assertEquals("41", answered("openExpense").param("sheetId"));
        assertEquals("差旅报销", title(claim));
        assertTrue(showsText(claim, "机票"));
        assertTrue(showsText(claim, "门户改造"));
    }

    @Test
    public void claimsToApproveAreAskedByTheirOwnOperationAndOfferNoNewClaim() throws Exception {
        // With canNew false the add button must stay hidden, while the title follows the operation
        // extra and not the answer.
        signedIn("myExpenses", CLAIMS.replace("\"canNew\":true", "\"canNew\":false"));
        Activity list = open(ExpenseListActivity.class, "operation", "myExpenses");
        answered("myExpenses");
        assertEquals(app().getString(R.string.mine_expense_to_approve), title(list));
        assertEquals("差旅报销", text(row(list, 0), R.id.tv_label));
        assertFalse(list.findViewById(R.id.common_right_image).isShown());
    }

    @Test
    public void theNextPageOfClaimsIsAddedToTheList() throws Exception {
        // pageCount 2 lets the list ask for a second page; the second call gets the same one-row
        // answer, so the adapter ends with 2 rows.
        signedIn("listExpenses", CLAIMS.replace("\"pageCount\":1", "\"pageCount\":2"));
        Activity list = open(ExpenseListActivity.class, "operation", "listExpenses");
        answered("listExpenses");
        SmartRefreshLayout more = (SmartRefreshLayout) list.findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        // Waits for the second listExpenses call, which must ask for currentPage 2.
        assertEquals("2", answered("listExpenses", 2).param("currentPage"));
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aPageOfClaimsThatFailedToLoadIsAskedForAgain() throws Exception {
        // pageCount 3 keeps further pages available after page 2, so the expected 2 shows that a
        // failed page is asked for again rather than skipped to 3.
        String claims = CLAIMS.replace("\"pageCount\":1", "\"pageCount\":3");
        signedIn("listExpenses", claims);
        Activity list = open(ExpenseListActivity.class, "operation", "listExpenses");
        answered("listExpenses");
        assertEquals("2", pageAskedAfterAFailedLoadMore(phone, list, "listExpenses"));
    }

    @Test
    public void choosingAClaimStateAsksAgainForThatState() throws Exception {
        signedIn("listExpenses", CLAIMS);
        Activity list = open(ExpenseListActivity.class, "operation", "listExpenses");
        answered("listExpenses");
        // Drops the first request so that answered finds the one the filter causes.
        phone.server.clearCalls();
        list.findViewById(R.id.layout_filter).performClick();
        ListView states = firstOfType(list.findViewById(R.id.dropDownMenu), ListView.class);
        // Position 1 is the second state label, paired with value 1 in extra: it is sent as type,
        // and paging restarts at page 1.
        states.performItemClick(states, 1, 1);
        BackendServer.Call call = answered("listExpenses");
        assertEquals("1", call.param("type"));
        assertEquals("1", call.param("currentPage"));
        assertEquals("审批中", text(list, R.id.text_state));
    }

    @Test
    public void aClaimThatMayBeDeletedIsSwipedAwayAsAForm() throws Exception {
        signedIn("listExpenses", CLAIMS);
        Activity list = open(ExpenseListActivity.class, "operation", "listExpenses");
        answered("listExpenses");
        SwipeMenuRecyclerView claims = (SwipeMenuRecyclerView) list.findViewById(R.id.recycler_view);
        // Opens the first row's right menu and lets 800 ms of its animation run.
        claims.smoothOpenRightMenu(0);
        phone.run(800);
        // The frames that draw the list let the row's scroller reach the opened menu.
        claims.draw(new Canvas(Bitmap.createBitmap(claims.getWidth(), claims.getHeight(), Bitmap.Config.ARGB_8888)));
        // The first item of the opened menu is the delete item, and the confirmation dialog's
        // positive button sends the request.
        deleteMenuItem(row(list, 0)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        // Deletion goes through the generic form operation, with the row's idStr 41 as formID and
        // its category 120 as schemaID.
        BackendServer.Call call = answered("deleteSimpleForm");
        assertEquals("41", call.param("formID"));
        assertEquals("120", call.param("schemaID"));
        // The only row is removed locally, leaving an empty adapter and the empty view shown.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(list.findViewById(R.id.linear_empty).isShown());
    }

    /** The item of the row's swipe menu (the right menu: the left one is empty). */
    static View deleteMenuItem(View view) {
        // Depth-first search in child order: the first menu view that has children gives its first
        // child, while a menu view without children finds nothing in its zero children and the
        // search moves on.
        if (view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0) {
            return ((ViewGroup) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View item = deleteMenuItem(((ViewGroup) view).getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        // null when no menu with items lies under the view.
        return null;
    }

    // ------------------------------------------------------------------ a new claim

    @Test
    public void aNewClaimIsMadeUnderAChosenProjectAndSaved() throws Exception {
        // projects lists one project with projectID 12; newExpense answers a form with formID 77
        // whose only field is an empty required title.
        signedIn("listExpenses", CLAIMS, "projects", json("{'errorCode':0,'data':[{'projectID':'12','name':'门户改造'}]}"),
                "newExpense", json("{'errorCode':0,'title':'新建报销','category':120,'formID':77,'actionPropertyList':"
                        + "[{'actField':'title','name':'标题','type':'text','value':'','editFlag':1,'required':true}],"
                        + "'expenseDetail':[],'activities':[]}"));
        open(ExpenseListActivity.class, "operation", "listExpenses");
        answered("listExpenses");
        // The add button first asks for the projects with queryType 10 and shows them in a dialog,
        // and tapping one opens the edit screen.
        phone.click(R.id.common_right_image);
        assertEquals("10", answered("projects").param("queryType"));
        tap(latestDialogView(), "门户改造");
        Activity edit = phone.runUntil(ExpenseEditActivity.class, 3000);
        assertNotNull(edit);
        BackendServer.Call open = answered("newExpense");
        // The chosen project's id goes as referenceID, together with schemaID 120.
        assertEquals("12", open.param("referenceID"));
        assertEquals("120", open.param("schemaID"));

        // The title is the only editable field, so the first EditText under the form is it.
        firstOfType(edit.findViewById(R.id.ll_form_edit), EditText.class).setText("五月差旅");
        phone.click(R.id.btn_form_save);
        // hidTotalAmount counts expense lines rather than money: 0 here with no line, 1 with one
        // line in the tests below. formID 77 comes from the newExpense answer.
        BackendServer.Call save = answered("saveNewExpense");
        assertEquals("12", save.param("projectID"));
        assertEquals("true", save.param("isNew"));
        assertEquals("77", save.param("formID"));
        assertEquals("120", save.param("schemaID"));
        assertEquals("五月差旅", save.param("title"));
        assertEquals("0", save.param("hidTotalAmount"));
        // The edit screen returns result code 1 and finishes, after which the list asks
        // listExpenses a second time.
        assertEquals(1, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        answered("listExpenses", 2);
    }

    @Test
    public void anExpenseLineAddedToANewClaimIsSentWithIt() throws Exception {
        signedIn("newExpense", json("{'errorCode':0,'title':'新建报销','category':120,'formID':77,"
                        + "'actionPropertyList':[],'expenseDetail':[],'activities':[]}"),
                "expenseType", json("{'errorCode':0,'data':[{'id':1,'name':'交通','parentID':0},"
                        + "{'id':11,'name':'出租车','parentID':1}]}"));
        // Opens the edit screen directly with the project and schemaId extras, so no list or
        // project choice is involved.
        Activity edit = open(ExpenseEditActivity.class, "project", new Project("12", "门户改造"), "schemaId", 120);
        answered("newExpense");
        // The section footer opens the dialog for a new expense line.
        phone.click(R.id.view_section_footer);
        Dialog line = ShadowDialog.getLatestDialog();
        ((EditText) line.findViewById(R.id.editReason)).setText("打车去客户");
        ((EditText) line.findViewById(R.id.editMoney)).setText("35");
        // The type row asks expenseType: entries with parentID 0 are groups, so id 1 is a group
        // and id 11 its child.
        line.findViewById(R.id.relativeType).performClick();
        answered("expenseType");
        Dialog types = ShadowDialog.getLatestDialog();
        ExpandableListView tree = (ExpandableListView) types.findViewById(R.id.lv_expandable_list_view);
        // Position 0 of the expanded tree is the group row, so after 100 ms of layout position 1
        // is its first child.
        tree.expandGroup(0);
        phone.run(100);
        tree.performItemClick(tree.getChildAt(1), 1, 0);
        types.findViewById(R.id.common_right_tv).performClick();
        // The chosen type is labelled group, slash, child.
        assertEquals("交通/出租车", ((TextView) line.findViewById(R.id.textType)).getText().toString());
        // Confirming the line dialog adds the line, whose reason then shows on the edit screen.
        line.findViewById(R.id.common_right_tv).performClick();
        phone.run(100);
        assertTrue(showsText(edit, "打车去客户"));

        phone.click(R.id.btn_form_save);
        BackendServer.Call save = answered("saveNewExpense");
        // One line gives a count of 1, and a line not yet saved is sent with detailId 0.
        assertEquals("1", save.param("hidTotalAmount"));
        assertEquals("0", save.param("detailId"));
        assertEquals("打车去客户", save.param("name"));
        assertEquals("35", save.param("amount"));
        // expenseType carries the group id 1 and expenseCode the child id 11; the end date
        // defaults to DateUtils.currentDate().
        assertEquals("1", save.param("expenseType"));
        assertEquals("11", save.param("expenseCode"));
        assertEquals(DateUtils.currentDate(), save.param("endTime"));
    }

    // ------------------------------------------------------------------ a claim and its actions

    @Test
    public void editingAClaimSendsItsFieldsAndExpensesThenShowsTheClaim() throws Exception {
        signedIn("openExpense", CLAIM);
        // Position 0 is the edit action 100001, which opens the edit screen; that screen asks
        // openExpense a second time for the same claim.
        chooseAction(0);
        Activity edit = phone.runUntil(ExpenseEditActivity.class, 3000);
        assertNotNull(edit);
        assertEquals("41", answered("openExpense", 2).param("sheetId"));
        assertTrue(showsText(edit, "机票"));

        phone.click(R.id.btn_form_save);
        // Fields go by their actField: the project field has editFlag 0 yet is still sent as
        // referenceID 12 from its selectSingleID.
        BackendServer.Call save = answered("saveExpense");
        assertEquals("41", save.param("id"));
        assertEquals("120", save.param("schemaID"));
        assertEquals("true", save.param("isEditForm"));
        assertEquals("差旅报销", save.param("title"));
        assertEquals("12", save.param("referenceID"));
        assertEquals("1", save.param("hidTotalAmount"));
        // The saved line keeps its id 9 as detailId and its own name, amount, end date and code;
        // modified m1 is echoed from the answer.
        assertEquals("9", save.param("detailId"));
        assertEquals("机票", save.param("name"));
        assertEquals("1200", save.param("amount"));
        assertEquals("2024-05-06", save.param("endTime"));
        assertEquals("11", save.param("expenseCode"));
        assertEquals("m1", save.param("modified"));
        // Saving opens a claim screen again and finishes the edit screen.
        assertNotNull(phone.runUntil(ExpenseDetailActivity.class, 3000));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aClaimsStepIsCheckedUnchangedThenProcessed() throws Exception {
        signedIn("openExpense", CLAIM, "openApprovalExpense", CLAIM);
        // Position 1 is step 7.
        chooseAction(1);
        // Before opening the step, the claim screen checks with checkModified that modified m1
        // still holds for form 41.
        BackendServer.Call check = answered("checkModified");
        assertEquals("m1", check.param("modified"));
        assertEquals("41", check.param("formID"));
        Activity edit = phone.runUntil(ExpenseEditActivity.class, 3000);
        assertNotNull(edit);
        // The step's form is asked by openApprovalExpense with the step's actionID 7, sheetId 41
        // and schemaID 120.
        BackendServer.Call open = answered("openApprovalExpense");
        assertEquals("7", open.param("actionID"));
        assertEquals("41", open.param("sheetId"));
        assertEquals("120", open.param("schemaID"));

        phone.click(R.id.btn_form_save);
        // Saving a step goes through simpleFormSave with actionID 7 and actionType 1, not
        // saveExpense.
        BackendServer.Call save = answered("simpleFormSave");
        assertEquals("7", save.param("actionID"));
        assertEquals("1", save.param("actionType"));
        assertEquals("41", save.param("id"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anExpenseLineRemovedWhileEditingIsSentForDeletion() throws Exception {
        signedIn("openExpense", CLAIM);
        // The edit screen is started by its intent action with the edit Action 100001, as the
        // claim screen's sheet would start it.
        Action edit = new Action();
        edit.id = 100001;
        edit.name = "编辑";
        phone.open(new Intent("com.veltedex.ppm.activity.ExpensEdit").putExtra("form", claim()).putExtra("action", edit));
        answered("openExpense");
        // row_action is the line's remove control; the confirmation dialog's positive button
        // removes the line.
        phone.click(R.id.row_action);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        phone.run(100);
        assertFalse(showsText(phone.current(), "机票"));

        phone.click(R.id.btn_form_save);
        BackendServer.Call save = answered("saveExpense");
        // The removed line's id 9 is sent as deleteID, and no lines remain to count.
        assertEquals("9", save.param("deleteID"));
        assertEquals("0", save.param("hidTotalAmount"));
    }

    @Test
    public void anExpenseLineWithoutAPlaceIsSentWithoutOneOnceEdited() throws Exception {
        signedIn("openExpense", CLAIM);
        Action edit = new Action();
        edit.id = 100001;
        phone.open(new Intent("com.veltedex.ppm.activity.ExpensEdit").putExtra("form", claim()).putExtra("action", edit));
        answered("openExpense");
        // Tapping the line opens its dialog, which is confirmed unchanged.
        tap(phone.current(), "机票");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_right_tv).performClick();
        phone.click(R.id.btn_form_save);
        // CLAIM's line has no address, and the edited line is expected to send an empty address.
        assertEquals("", answered("saveExpense").param("address"));
    }

    @Test
    public void aClaimChangedMeanwhileIsShownAsItNowIs() throws Exception {
        // simpleFormSave answers errorCode 100002; the test expects the edit screen to finish and
        // a claim screen to come up again instead of staying on the form.
        signedIn("openApprovalExpense", CLAIM, "openExpense", CLAIM,
                "simpleFormSave", json("{'errorCode':100002,'errorDesc':'单据已被他人修改'}"));
        Action step = new Action();
        step.id = 7;
        step.name = "提交";
        Activity edit = phone.open(new Intent("com.veltedex.ppm.activity.ExpensEdit")
                .putExtra("form", claim()).putExtra("action", step));
        answered("openApprovalExpense");
        phone.click(R.id.btn_form_save);
        answered("simpleFormSave");
        assertNotNull(phone.runUntil(ExpenseDetailActivity.class, 3000));
        assertTrue(edit.isFinishing());
    }
}
