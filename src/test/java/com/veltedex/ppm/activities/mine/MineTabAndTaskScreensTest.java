/*
 * Robolectric tests that drive the personal-area screens (the Mine tab, module search, the task
 * list, task create and edit, and one workflow log entry) against a local backend stub. Each test
 * signs in with canned JSON answers keyed by operation name and opens an activity through phone.
 * It then waits for the expected request with answered and checks the request's parameters, the
 * views it fills, or the intent it starts. The helpers above the tests act as a user would on
 * swipe menus, project picker dialogs, date pickers and filter drop-downs. Tests that change a
 * filter clear the recorded calls after the first load, so the following wait sees only the
 * request caused by that change.
 */
package com.veltedex.ppm.activities.mine;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.latestDialogView;
import static com.veltedex.ppm.Backend.nextStarted;
import static com.veltedex.ppm.Backend.row;
import static com.veltedex.ppm.Backend.showsText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.activities.person.FeedbackDetailActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.home.WfLog;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TimeSheet;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.form.FormLogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/** The screens of "mine": the Mine tab, search, tasks and the workflow log entry. */
@RunWith(RobolectricTestRunner.class)
public class MineTabAndTaskScreensTest extends MineTaskScreensBase {

    /**
     * One task row with id 11 that may be traced and deleted, and confirmor 1002. The extras hold
     * parallel status and values arrays, so filter position 1 maps the label 待确认 to the value
     * toConfirmed, which aTaskStateChosenAsksForItsTasks expects as the type parameter.
     * funs.canNew is true, and the list test expects the add image to be shown.
     */
    static final String TASKS = json("{'errorCode':0,'data':[{'id':11,'category':'0','name':'接口联调',"
            + "'projectDisplayName':'移动办公平台建设','planEndTime':'2024-05-10 00:00:00','delayDays':'2天',"
            + "'percentComplete':'40','canTrace':true,'canDelete':true,'confirmor':1002}]," + PAGE
            + ",'extras':{'status':['进行中','待确认'],'values':['doing','toConfirmed']},'funs':{'canNew':true}}");

    /**
     * Builds the openTask answer for task 11 under project 5 and department 201; those ids
     * reappear as expected save and working-day parameters. The two arguments pick the case:
     * task(0, 1002) is an unfinished task whose confirmor is not user 1001, and task(1, 1001) is a
     * finished task whose confirmor is 1001, the id the save tests send as userID. The tests
     * expect the confirm row only in the second case.
     */
    static String task(int completeStatus, int confirmor) {
        return json("{'errorCode':0,'data':{'id':11,'category':'0','name':'接口联调','projectName':'移动办公平台建设',"
                + "'projectID':5,'departmentName':'项目管理部','departmentID':201,'percentComplete':'40',"
                + "'statusStr':'进行中','delay':'0','desc':'联调登录接口','planBeginTimeString':'2024-05-06',"
                + "'planEndTimeString':'2024-05-10','duration':'5','respMain':'1001','respName':'张三',"
                + "'assignmentList':[{'name':'张三','userID':'1001','percent':'100'}],'canEdit':true,'canTrace':true,"
                + "'completeStatus':" + completeStatus + ",'confirmor':" + confirmor + ",'confirmorName':'张三','trends':[]}}");
    }

    /**
     * A single project whose projectID is the string 8 and whose name 门户改造 is what pickProject
     * taps, so tests that pick it expect 8 as projectID.
     */
    static final String PROJECTS = json("{'errorCode':0,'entries':[{'projectID':'8','name':'门户改造'}]}");

    /**
     * Two search results. Only the first carries schemaID 1016, so tests that open the second row
     * check which category and screen it gets without its own schema.
     */
    static final String FOUND = json("{'errorCode':0,'entries':[{'schemaID':'1016','id':'77','name':'年假申请',"
            + "'status':'审批中','subName':'张三'},{'id':'78','name':'调休申请','status':'已通过','subName':'张三'}]," + PAGE + "}");

    /** Swipes the row open as a user would and taps the item of its right menu. */
    void swipeMenu(View row, int item) {
        // The row must be the swipe layout itself; any other view fails here with a
        // ClassCastException.
        SwipeMenuLayout layout = (SwipeMenuLayout) row;
        // Opening the menu animates, so the phone clock is advanced 400 ms and computeScroll is
        // called to apply the scroller's final position before the menu items are clicked.
        layout.smoothOpenRightMenu();
        phone.run(400);
        layout.computeScroll();
        // A layout can hold more than one menu view, and only the one with children has items, so
        // the first non-empty one is used. The item index depends on what the task allows: with
        // canTrace true the delete test uses index 1, and with canTrace false delete is the only
        // item, at index 0.
        for (SwipeMenuView menu : all(layout, SwipeMenuView.class, new ArrayList<SwipeMenuView>())) {
            if (menu.getChildCount() > 0) {
                menu.getChildAt(item).performClick();
                return;
            }
        }
        // Reached only when no menu view under the row has any item.
        throw new AssertionError("no swipe menu");
    }

    /** Picks 门户改造 in the project picker that the row opens. */
    void pickProject(int row) throws InterruptedException {
        // The picker loads its projects from the server, so the test waits for that answer before
        // tapping, otherwise the dialog would not yet list 门户改造.
        phone.click(row);
        answered("projects");
        tap(latestDialogView(), "门户改造");
    }

    /** Opens the date picker of the row and takes the date it shows. */
    void pickDate(int row) {
        // Confirms the date the picker opens with; the short run afterwards lets the resulting
        // request, such as getWorkingDay, be sent.
        phone.click(row);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
    }

    /** Picks the entry of the filter menu that is open. */
    void choose(Activity screen, int position) {
        // The drop-down holds one list per filter tab, and only the one the previous click opened
        // is shown. getChildAt(position) equals the item at that position only while the list is
        // not scrolled, which holds for these short menus; the position is also passed as the row
        // id.
        for (ListView menu : all(screen.findViewById(R.id.dropDownMenu), ListView.class, new ArrayList<ListView>())) {
            if (menu.isShown()) {
                menu.performItemClick(menu.getChildAt(position), position, position);
                phone.run(100);
                return;
            }
        }
        // Fails the test when the click before choose opened no filter list.
        throw new AssertionError("no filter menu open");
    }

    // ------------------------------------------------------------------ the Mine tab

    @Test
    public void theMineTabShowsTheHomeMenusAndMyCommonFunctions() throws Exception {
        // MainActivity makes three requests on start, and each is answered before any text is
        // read, so the totals and menus are filled in.
        signedIn();
        Activity main = phone.open(intent(MainActivity.class));
        answered("appBottomMenus");
        answered("homeMenus");
        answered("allSearchModular");
        assertEquals(app().getString(R.string.time_sheet_total, "36"), text(main, R.id.tv_total_time));
        assertEquals(app().getString(R.string.time_sheet_approval, "2"), text(main, R.id.tv_approval_time));
        assertEquals(app().getString(R.string.not_yet_processed), text(main, R.id.tv_expense_approval));
        assertEquals("¥5,600.00", text(main, R.id.text_my_expense));
        assertTrue(showsText(main, "任务"));
        assertTrue(showsText(main, "差旅费"));
        assertTrue(showsText(main, "请假"));
        assertTrue(showsText(main, "出差"));
        // 风险 is a search module (see searchShowsTheModules) but not a home menu, so this shows the
        // tab lists only the home menus.
        assertFalse(showsText(main, "风险"));
    }

    @Test
    public void theMineTabOpensTasksTimeSheetsSearchAndACommonFunction() throws Exception {
        signedIn();
        Activity main = phone.open(intent(MainActivity.class));
        answered("appBottomMenus");
        answered("homeMenus");
        answered("allSearchModular");
        // Taps go through the fragment's page so that the text search stays inside the tab's
        // content.
        View page = main.findViewById(R.id.fragment_content);

        tap(page, "任务");
        // nextStarted takes the next intent the screen started; its title extra must carry the
        // menu label.
        Intent tasks = nextStarted();
        assertEquals(TasksActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("任务", tasks.getStringExtra("title"));
        phone.click(R.id.ll_mine_time_sheet);
        assertEquals(TimeSheetActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The short run between clicks lets the previous start settle before the next click.
        phone.run(100);
        phone.click(R.id.ll_wait_approve_time_sheet);
        assertEquals(TimeSheetWaitingApprovalActivity.class.getName(), nextStarted().getComponent().getClassName());
        phone.run(100);
        phone.click(R.id.right_image_second);
        assertEquals(SearchMenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        phone.run(100);
        tap(page, "请假");
        Intent list = nextStarted();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        // The common function opens the module list with its module type 1016 carried in the
        // SearchItem extra.
        assertEquals(1016, ((SearchItem) list.getSerializableExtra("searchItem")).type);
        phone.run(100);
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchShowsTheModulesAndAModuleOpensItsList() throws Exception {
        signedIn();
        Activity search = phone.open(intent(SearchMenuActivity.class));
        answered("allSearchModular");
        assertTrue(showsText(search, "风险"));
        tap(search.findViewById(R.id.recycler_menu), "风险");
        Intent list = nextStarted();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        // The 风险 module has type 2 in the modules answer, and that type is passed to its list.
        assertEquals(2, ((SearchItem) list.getSerializableExtra("searchItem")).type);
        phone.run(100);
    }

    @Test
    public void aKeywordSearchesEveryModuleAndARecordOpensItsForm() throws Exception {
        // signedIn takes pairs of operation name and answer, here overriding allSearch with FOUND.
        signedIn("allSearch", FOUND);
        Activity search = phone.open(intent(SearchMenuActivity.class));
        answered("allSearchModular");
        // Typing starts a keyword search over all modules. The first page is asked for, and no
        // type parameter means no module filter.
        phone.type(R.id.et_search, "年假");
        BackendServer.Call call = answered("allSearch");
        assertEquals("年假", call.param("keyword"));
        assertEquals("1", call.param("currentPage"));
        assertNull(call.param("type"));
        assertEquals("年假申请", text(row(search, 0), R.id.tv_label));
        // While results show, the module menu is hidden.
        assertFalse(search.findViewById(R.id.linear_menu).isShown());

        row(search, 0).performClick();
        Intent form = nextStarted();
        assertEquals(FormDetailActivity.class.getName(), form.getComponent().getClassName());
        // The id comes from the string 77, and the category from the row's schemaID 1016.
        assertEquals(77, ((Form) form.getSerializableExtra("form")).id);
        assertEquals(1016, ((Form) form.getSerializableExtra("form")).category);
        phone.run(100);
    }

    @Test
    public void aModulesListIsAskedWithItsFirstViewAndStatusAndItsRowsOpenTheirForms() throws Exception {
        signedIn("allSearch", FOUND);
        // A module with one view and two statuses; the list must load using the first of each,
        // giving view my and status 1.
        SearchItem leave = fromJson("{'name':'请假','type':1016,'canNew':true,'views':[{'name':'我的请假','searchView':'my'}],"
                + "'status':[{'name':'审批中','type':'1'},{'name':'已通过','type':'2'}]}", SearchItem.class);
        Activity list = phone.open(intent(SearchListActivity.class).putExtra("searchItem", leave));
        BackendServer.Call call = answered("allSearch");
        assertEquals("1016", call.param("type"));
        assertEquals("my", call.param("view"));
        assertEquals("1", call.param("status"));
        assertEquals("请假", text(list, R.id.common_title_tv));
        assertEquals("审批中", text(list, R.id.text_state));
        assertEquals("年假申请", text(row(list, 0), R.id.tv_label));
        assertEquals("已通过", text(row(list, 1), R.id.tv_sub_label_desc));
        // The module has canNew true, and the test expects the add image to show.
        assertTrue(list.findViewById(R.id.common_right_image).isShown());

        row(list, 1).performClick();
        Intent form = nextStarted();
        assertEquals(FormDetailActivity.class.getName(), form.getComponent().getClassName());
        // Row 1 has no schemaID of its own, yet it opens with category 1016, the type of the
        // module the list shows.
        assertEquals(78, ((Form) form.getSerializableExtra("form")).id);
        assertEquals(1016, ((Form) form.getSerializableExtra("form")).category);
        phone.run(100);
    }

    @Test
    public void aModulesStatusChosenAsksForItsRecords() throws Exception {
        signedIn("allSearch", FOUND);
        SearchItem leave = fromJson("{'name':'请假','type':1016,'canNew':true,'views':[{'name':'我的请假','searchView':'my'}],"
                + "'status':[{'name':'审批中','type':'1'},{'name':'已通过','type':'2'}]}", SearchItem.class);
        Activity list = phone.open(intent(SearchListActivity.class).putExtra("searchItem", leave));
        answered("allSearch");
        // Drops the initial load's call, so the next answered sees only the request made by the
        // status choice.
        phone.server.clearCalls();
        phone.click(R.id.text_state);
        // Position 1 is 已通过, whose type is 2; the view stays my.
        choose(list, 1);
        BackendServer.Call call = answered("allSearch");
        assertEquals("2", call.param("status"));
        assertEquals("my", call.param("view"));
        assertEquals("已通过", text(list, R.id.text_state));
    }

    @Test
    public void aNewRecordOfAModuleIsMadeUnderTheProjectPicked() throws Exception {
        // The statuses are empty here; creation only needs canNew and the picked project.
        signedIn("allSearch", FOUND, "projects", PROJECTS);
        SearchItem leave = fromJson("{'name':'请假','type':1016,'canNew':true,'views':[{'name':'我的请假','searchView':'my'}],"
                + "'status':[]}", SearchItem.class);
        phone.open(intent(SearchListActivity.class).putExtra("searchItem", leave));
        answered("allSearch");
        phone.click(R.id.common_right_image);
        answered("projects");
        // Besides the projects, the picker offers an entry for picking none.
        assertTrue(showsText(latestDialogView(), "不选择"));
        tap(latestDialogView(), "门户改造");
        Intent create = nextStarted();
        assertEquals(FormEditActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("8", ((Project) create.getSerializableExtra("project")).projectID);
        // The new form gets the module type as its schemaId; 0 is only the default used when the
        // extra is absent.
        assertEquals(1016, create.getIntExtra("schemaId", 0));
        phone.run(100);
    }

    @Test
    public void aFeedbackRecordWithoutItsSchemaOpensAsFeedback() throws Exception {
        signedIn("allSearch", FOUND);
        // A feedback module with type 49; its rows are expected to open the feedback screen
        // instead of the form screen.
        SearchItem feedback = fromJson("{'name':'反馈','type':49,'canNew':true,'views':[{'name':'我提交的','searchView':'my'}],"
                + "'status':[]}", SearchItem.class);
        Activity list = phone.open(intent(SearchListActivity.class).putExtra("searchItem", feedback));
        answered("allSearch");
        // Row 1 has no schemaID, so only the module's type decides which screen opens.
        row(list, 1).performClick();
        Intent form = nextStarted();
        assertEquals(FeedbackDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(78, ((Form) form.getSerializableExtra("form")).id);
        phone.run(100);
    }

    // ------------------------------------------------------------------ tasks

    @Test
    public void myTasksShowWithTheServersFiltersAndOpenTheirScreens() throws Exception {
        // The first load asks for page 1, with an empty type meaning no state filter and the
        // default order.
        signedIn("openTaskList", TASKS);
        Activity tasks = phone.open(intent(TasksActivity.class).putExtra("title", "任务"));
        BackendServer.Call call = answered("openTaskList");
        assertEquals("1", call.param("currentPage"));
        assertEquals("", call.param("type"));
        assertEquals("default", call.param("orderBy"));
        assertEquals(app().getString(R.string.task), text(tasks, R.id.common_title_tv));
        assertEquals("进行中", text(tasks, R.id.text_state));
        assertEquals("接口联调", text(row(tasks, 0), R.id.tv_label));
        assertEquals("移动办公平台建设", text(row(tasks, 0), R.id.tv_sub_label));
        // The row shows only the date part of planEndTime.
        assertEquals("2024-05-10", text(row(tasks, 0), R.id.tv_sub_label_desc));
        assertEquals("2天", text(row(tasks, 0), R.id.tv_desc));

        assertTrue(tasks.findViewById(R.id.common_right_image).isShown());
        phone.click(R.id.common_right_image);
        Intent create = nextStarted();
        assertEquals(TaskNewActivity.class.getName(), create.getComponent().getClassName());
        // The default true in getBooleanExtra means this passes only if the extra was put as
        // false.
        assertFalse(create.getBooleanExtra("isPPMEX", true));
        phone.run(100);
        row(tasks, 0).performClick();
        Intent edit = nextStarted();
        assertEquals(TaskEditActivity.class.getName(), edit.getComponent().getClassName());
        // The row opens the edit screen with the task object of that row, id 11.
        assertEquals(Integer.valueOf(11), ((Task) edit.getSerializableExtra("task")).getId());
        phone.run(100);
    }

    @Test
    public void aTaskStateChosenAsksForItsTasks() throws Exception {
        signedIn("openTaskList", TASKS);
        Activity tasks = phone.open(intent(TasksActivity.class).putExtra("title", "任务"));
        answered("openTaskList");
        phone.server.clearCalls();
        phone.click(R.id.text_state);
        // Position 1 of the state menu is 待确认, sent as its value toConfirmed. The page goes back
        // to 1 for the new filter.
        choose(tasks, 1);
        BackendServer.Call call = answered("openTaskList");
        assertEquals("toConfirmed", call.param("type"));
        assertEquals("1", call.param("currentPage"));
        assertEquals("待确认", text(tasks, R.id.text_state));
    }

    @Test
    public void aTaskDeletedBySwipeIsSentAndLeavesTheList() throws Exception {
        signedIn("openTaskList", TASKS);
        Activity tasks = phone.open(intent(TasksActivity.class).putExtra("title", "任务"));
        answered("openTaskList");
        // Item 1 of the right menu, since this task may be traced as well as deleted.
        swipeMenu(row(tasks, 0), 1);
        // The delete asks first; only the positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertEquals("11", answered("deleteTask").param("ids"));
        // The only task is gone, so the list shows its empty view.
        assertTrue(tasks.findViewById(R.id.linear_empty).isShown());
    }

    @Test
    public void aTaskThatMayOnlyBeDeletedIsDeletedFromItsOnlyMenuItem() throws Exception {
        // The replace matches double-quoted keys, so it relies on json having turned the single
        // quotes into double quotes; if it did not match, the task would still be traceable and
        // index 0 would be a different item.
        signedIn("openTaskList", TASKS.replace("\"canTrace\":true", "\"canTrace\":false"));
        Activity tasks = phone.open(intent(TasksActivity.class).putExtra("title", "任务"));
        answered("openTaskList");
        swipeMenu(row(tasks, 0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertEquals("11", answered("deleteTask").param("ids"));
    }

    @Test
    public void aSortChosenSendsItsOwnOrder() throws Exception {
        signedIn("openTaskList", TASKS);
        Activity tasks = phone.open(intent(TasksActivity.class).putExtra("title", "任务"));
        answered("openTaskList");
        phone.server.clearCalls();
        phone.click(R.id.text_filter);
        // Sort position 2 is plan end date ascending, sent as a.planEndTime with ASC, and its
        // label replaces the filter text.
        choose(tasks, 2);
        BackendServer.Call call = answered("openTaskList");
        assertEquals(app().getString(R.string.sort_date_ase), text(tasks, R.id.text_filter));
        assertEquals("a.planEndTime", call.param("orderBy"));
        assertEquals("ASC", call.param("orderType"));
    }

    @Test
    public void aDeliverableSortByProjectNameSendsTheOrderItsEntryNames() throws Exception {
        // The deliverable list shares the sort menu. Position 3 is project name descending, and
        // the order is sent under the column a.referenceid.
        signedIn("myProductList", MineScreensTest.DELIVERABLES);
        Activity deliverables = phone.open(intent(DeliverableActivity.class).putExtra("title", "交付物"));
        answered("myProductList");
        phone.server.clearCalls();
        phone.click(R.id.text_filter);
        choose(deliverables, 3);
        BackendServer.Call call = answered("myProductList");
        assertEquals(app().getString(R.string.sort_project_name_desc), text(deliverables, R.id.text_filter));
        assertEquals("a.referenceid", call.param("orderBy"));
        assertEquals("DESC", call.param("orderType"));
    }

    @Test
    public void aNewTasksConfirmerIsPickedFromItsProjectsTeam() throws Exception {
        signedIn("projects", PROJECTS);
        phone.open(intent(TaskNewActivity.class).putExtra("isPPMEX", false));
        pickProject(R.id.rl_project);
        phone.click(R.id.relative_confirm);
        // Picking the confirmer asks for the team of the picked project; awaitOperation waits up
        // to 5000 ms for that request.
        assertEquals("8", phone.server.awaitOperation("taskTeam", 5000).param("projectID"));
    }

    @Test
    public void aNewTasksWorkingDaysAreAskedForTheProjectPickedAfterAnEarlierDate() throws Exception {
        signedIn("projects", PROJECTS);
        phone.open(intent(TaskNewActivity.class).putExtra("isPPMEX", false));
        // Before any project is picked, working days are asked with projectID 0.
        pickDate(R.id.rl_begin);
        assertEquals("0", answered("getWorkingDay").param("projectID"));

        // Clears the first request, so the next wait sees the one made after project 8 is picked.
        phone.server.clearCalls();
        pickProject(R.id.rl_project);
        pickDate(R.id.rl_begin);
        assertEquals("8", answered("getWorkingDay").param("projectID"));
    }

    @Test
    public void aNewTaskLeftUnsavedAsksFirstAndClosesOnlyOnConfirm() throws Exception {
        signedIn();
        Activity create = phone.open(intent(TaskNewActivity.class).putExtra("isPPMEX", false));
        // Only ACTION_DOWN of the back key is dispatched, and that is enough to raise the
        // unsaved-changes prompt.
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app().getString(R.string.app_don_save), text(latestDialogView(), R.id.alert_message));
        // The negative button keeps the screen open.
        latestDialogView().findViewById(R.id.alert_negative).performClick();
        assertFalse(create.isFinishing());
        // The title's back button raises the same prompt, and its positive button closes the
        // screen.
        phone.click(R.id.common_left);
        latestDialogView().findViewById(R.id.alert_positive).performClick();
        assertTrue(create.isFinishing());
    }

    @Test
    public void aNewTaskIsSavedWithItsTypedNameUnderMyDepartment() throws Exception {
        signedIn();
        Activity create = phone.open(intent(TaskNewActivity.class).putExtra("isPPMEX", false));
        // Department and responsible user are filled in before anything is typed.
        assertEquals("项目管理部", text(create, R.id.tv_department));
        assertEquals("张三", text(create, R.id.tv_responsible));
        phone.type(R.id.et_task_name, "编写接口文档");
        phone.click(R.id.common_right_tv);
        BackendServer.Call call = answered("saveTask");
        assertEquals("true", call.param("isNew"));
        assertEquals("编写接口文档", call.param("name"));
        assertEquals("201", call.param("departmentID"));
        // No project was picked, so projectID 0 is sent; the responsible user goes as both userID
        // and mainResp, and the category as 5.
        assertEquals("0", call.param("projectID"));
        assertEquals("1001", call.param("userID"));
        assertEquals("1001", call.param("mainResp"));
        assertEquals("5", call.param("taskCategory"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void aTaskWithoutANameIsNotSent() throws Exception {
        signedIn();
        Activity create = phone.open(intent(TaskNewActivity.class).putExtra("isPPMEX", false));
        // A name of only spaces counts as empty. The test expects a toast and no request.
        phone.type(R.id.et_task_name, "  ");
        phone.click(R.id.common_right_tv);
        // Gives any request time to be sent before checking that none was.
        phone.run(300);
        assertFalse(sent("saveTask"));
        assertFalse(create.isFinishing());
        assertEquals(app().getString(R.string.input_task_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskCreatedForTheTimeSheetComesBackWithoutBeingSent() throws Exception {
        signedIn();
        // With isTimeSheet the task is returned to the caller instead of being saved.
        Activity create = phone.open(intent(TaskNewActivity.class).putExtra("isTimeSheet", true));
        phone.type(R.id.et_task_name, "编写接口文档");
        phone.click(R.id.common_right_tv);
        phone.run(300);
        assertFalse(sent("saveTask"));
        // The result is code 2 with a TimeSheet extra carrying the name, the department name and
        // id, and the time-off category.
        assertEquals(2, shadowOf(create).getResultCode());
        TimeSheet sheet = (TimeSheet) shadowOf(create).getResultIntent().getSerializableExtra("timeSheet");
        assertEquals("编写接口文档", sheet.getTaskName());
        assertEquals("项目管理部", sheet.getPtName());
        assertEquals(201, sheet.departmentID);
        assertEquals(Constant.CATEGORY_FIVE_TIMEOFF, sheet.getType());
        assertTrue(create.isFinishing());
    }

    /**
     * Opens task 11 from a Task holding only id, category and name, and checks that openTask is
     * asked with that id and category before returning the screen.
     */
    Activity openTask(String answer) throws Exception {
        signedIn("openTask", answer);
        Task task = fromJson("{'id':11,'category':'0','name':'接口联调'}", Task.class);
        Activity edit = phone.open(intent(TaskEditActivity.class).putExtra("task", task));
        BackendServer.Call call = answered("openTask");
        assertEquals("11", call.param("taskID"));
        assertEquals("0", call.param("category"));
        return edit;
    }

    @Test
    public void aTaskShowsItsDetailsAndIsSavedWithThem() throws Exception {
        // task(0, 1002) is unfinished and its confirmor is not 1001, so the confirm row stays
        // hidden.
        Activity edit = openTask(task(0, 1002));
        assertEquals("接口联调", text(edit, R.id.tv_details_title));
        assertEquals("移动办公平台建设", text(edit, R.id.tv_project));
        assertEquals("张三", text(edit, R.id.tv_details_users));
        assertEquals("40%", text(edit, R.id.seekBar_value));
        assertEquals("2024-05-06", text(edit, R.id.tv_details_planBeginTime));
        assertFalse(edit.findViewById(R.id.ll_form_handle).isShown());

        phone.click(R.id.common_right_tv);
        BackendServer.Call call = answered("saveTask");
        assertEquals("false", call.param("isNew"));
        assertEquals("11", call.param("taskID"));
        assertEquals("接口联调", call.param("name"));
        assertEquals("5", call.param("projectID"));
        assertEquals("1001", call.param("userID"));
        // percent 100 comes from the one assignment, while trackPercent 40 comes from
        // percentComplete.
        assertEquals("100", call.param("percent"));
        assertEquals("40", call.param("trackPercent"));
        assertEquals("1002", call.param("confirmor"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void workingDaysAreAskedForTheTasksProjectAndThenForTheProjectPicked() throws Exception {
        // Signs in directly because this test also needs the projects answer for the picker.
        signedIn("openTask", task(0, 1002), "projects", PROJECTS);
        Task task = fromJson("{'id':11,'category':'0','name':'接口联调'}", Task.class);
        Activity edit = phone.open(intent(TaskEditActivity.class).putExtra("task", task));
        answered("openTask");
        pickDate(R.id.rl_BeginTime);
        // Before any pick, working days use the task's own project, 5.
        assertEquals("5", answered("getWorkingDay").param("projectID"));

        // Clears the earlier calls, so the next wait sees the request made after project 8 is
        // picked.
        phone.server.clearCalls();
        pickProject(R.id.rl_project);
        pickDate(R.id.rl_BeginTime);
        assertEquals("8", answered("getWorkingDay").param("projectID"));
        assertEquals("门户改造", text(edit, R.id.tv_project));
    }

    @Test
    public void aTrackedPercentIsSentAndShown() throws Exception {
        Activity edit = openTask(task(0, 1002));
        // Opens the tracking dialog; the SeekBar in it is set to 60 before confirming.
        phone.click(R.id.ll_form_track);
        ((SeekBar) latestDialogView().findViewById(R.id.seekBar)).setProgress(60);
        latestDialogView().findViewById(R.id.bt_sure).performClick();
        BackendServer.Call call = answered("trackTask");
        assertEquals("11", call.param("taskID"));
        // The percent is sent and shown as 60.0, a decimal value rather than an integer.
        assertEquals("60.0", call.param("percent"));
        assertEquals("60.0%", text(edit, R.id.seekBar_value));
        // Confirming also closes the tracking dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theConfirmerConfirmsAFinishedTask() throws Exception {
        // A finished task whose confirmor is 1001 shows the confirm row and hides the track row.
        Activity edit = openTask(task(1, 1001));
        assertTrue(edit.findViewById(R.id.ll_form_handle).isShown());
        assertFalse(edit.findViewById(R.id.ll_form_track).isShown());
        phone.click(R.id.ll_form_handle);
        // The confirm choice is picked by its label, and the request carries taskId, not taskID.
        tap(latestDialogView(), app().getString(R.string.confirm));
        assertEquals("11", answered("confirmTask").param("taskId"));
        assertTrue(edit.isFinishing());
    }

    /**
     * Signs in with the given pairs and opens task 11 without checking the openTask parameters,
     * unlike openTask.
     */
    Activity openTaskWith(String... answers) throws Exception {
        signedIn(answers);
        Activity edit = phone.open(intent(TaskEditActivity.class).putExtra("task", fromJson("{'id':11,'category':'0'}", Task.class)));
        answered("openTask");
        return edit;
    }

    /**
     * Swaps the empty trends for sub-project 3 named 一期; like the canTrace replace, it only
     * matches the double-quoted text json produced.
     */
    static final String TASK_WITHOUT_TRENDS = task(0, 1002).replace("\"trends\":[]", "\"subProjectID\":3,\"subProjectName\":\"一期\"");

    @Test
    public void aTasksSubProjectStaysOnAnEmptyPickAndGoesWithAProjectThatHasNone() throws Exception {
        Activity edit = openTaskWith("openTask", TASK_WITHOUT_TRENDS, "projects", PROJECTS);
        // Confirming the sub-project dialog without choosing anything keeps 一期.
        phone.click(R.id.rl_sub_project);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
        assertEquals("一期", text(edit, R.id.tv_sub_project));
        // Picking another project asks for its sub-projects, and the save that follows must then
        // carry no subProjectID.
        pickProject(R.id.rl_project);
        answered("getSubProjectList");
        phone.click(R.id.common_right_tv);
        assertNull(answered("saveTask").param("subProjectID"));
    }

    @Test
    public void aCommentOnATaskWithoutTrendsIsShown() throws Exception {
        // sendMessage answers with the one comment that the list must show after sending.
        Activity edit = openTaskWith("openTask", TASK_WITHOUT_TRENDS, "sendMessage", json("{'errorCode':0,'data':[{'id':'c1',"
                + "'content':'已联调','fromUserId':'1001','fromUserDisplayName':'张三','timeDesc':'刚刚'}]}"));
        phone.click(R.id.ll_comment_icon);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("已联调");
        input.findViewById(R.id.input_confirm).performClick();
        answered("sendMessage");
        // The sent comment is the first row of the comments list.
        assertEquals("已联调", text(((ListView) edit.findViewById(R.id.ll_comments)).getChildAt(0), R.id.dynamic_tvcontent));
    }

    @Test
    public void anAttentionTheServerRefusedIsNotShownAsTaken() throws Exception {
        // The attention toggle is answered with a non-zero errorCode.
        Activity edit = openTaskWith("openTask", task(0, 1002), "toggleAttention", json("{'errorCode':1}"));
        phone.click(R.id.checkbox_attention);
        phone.server.awaitOperation("toggleAttention", 5000);
        phone.run(300);
        // The checkbox is expected unchecked again after the refused toggle.
        assertFalse(((CheckBox) edit.findViewById(R.id.checkbox_attention)).isChecked());
    }

    @Test
    public void pullingUpAfterTheFirstPageOfTasksFailedAsksForItAgain() throws Exception {
        signedIn();
        // Points requests at a down/ prefix on the stub; the test expects requests there to fail.
        Backend.prefs().edit().putString(Constant.KEY_SERVERIP, phone.server.getUrl() + "down/").commit();
        Activity tasks = phone.open(intent(TasksActivity.class));
        phone.server.awaitOperation("openTaskList", 5000);
        phone.run(300);
        ((SmartRefreshLayout) tasks.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertEquals("1", phone.server.awaitCall(2, 5000).param("currentPage"));
        // The add-tasks list is put through the same failed load and load more; no assertion
        // follows, so it passes as long as nothing throws.
        Activity add = phone.open(intent(TasksAddActivity.class));
        phone.server.awaitOperation("toAddProjectTime", 5000);
        phone.run(300);
        ((SmartRefreshLayout) add.findViewById(R.id.refreshLayout)).autoLoadMore();
        phone.run(300);
    }

    // ------------------------------------------------------------------ one workflow log entry

    @Test
    public void aWorkflowLogRowOpensItsEntry() throws Exception {
        signedIn();
        WfLog log = fromJson("{'seqNo':'2','actionUser':'李四','actionDesc':'同意','actionTime':'2024-05-08 10:00',"
                + "'actionRemark':'可以'}", WfLog.class);
        // FormLogView is built in a plain activity made by Robolectric rather than one opened
        // through phone.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FormLogView logs = new FormLogView(host, Collections.singletonList(log));
        tap(logsShown(host, logs), "李四");
        // The entry screen is opened from the intent the row started, so its fields can be read.
        Activity entry = phone.open(nextStarted());
        assertEquals("李四", text(entry, R.id.tv_log_operator));
        assertEquals("同意", text(entry, R.id.tv_log_operation));
        assertEquals("可以", text(entry, R.id.tv_log_remark));
        // The entry shows the log's operator, action, remark and sequence number unchanged.
        assertEquals("2", text(entry, R.id.tv_log_seqno));
    }

    /**
     * Sets the log view as the host's content and idles the main looper, so layout and posted work
     * run before the caller taps a row.
     */
    static View logsShown(Activity host, View logs) {
        host.setContentView(logs);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return logs;
    }
}
