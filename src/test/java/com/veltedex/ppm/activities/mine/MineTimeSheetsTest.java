/*
 * Robolectric tests that drive the time sheet screens as a user would. Each test signs in a phone
 * whose backend answers the named operations with the JSON built here, opens a screen by intent,
 * and waits with answered() for the load before reading rows. It then taps or types and checks the
 * parameters of the next call the screen sends. The phone and the list of created screens live in
 * the base class, and its @After unregisters those screens and stops the last server. A test that
 * signs in twice stops the first server itself.
 */
package com.veltedex.ppm.activities.mine;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.latestDialogView;
import static com.veltedex.ppm.Backend.nextStarted;
import static com.veltedex.ppm.Backend.row;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.showsText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TimeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The time sheets of "mine": my time sheet, what is added to it, and the time sheets waiting for me. */
@RunWith(RobolectricTestRunner.class)
public class MineTimeSheetsTest extends MineTaskScreensBase {

    /** A weekly time sheet (type 1) with one task, 8 hours on Monday, and the given week limits. */
    static String timeSheet(String limits) {
        // Only the week limits vary, spliced into effectTimeOneWeek: with one task holding 8 hours
        // on MONDAY, "1,60" lets a submit through and "1,4" does not. The four menu names are the
        // entries the add-menu tests tap. Other tests patch this text with replace() on "true}]"
        // and "}],'sheetDetails':[", so each of those must stay once in it.
        return json("{'errorCode':0,'type':'1','effectTimeOneWeek':'" + limits + "','effectTimeOneDay':'1,24',"
                + "'funs':{'canNew':true},'menus':[{'id':1,'name':'增加任务'},{'id':2,'name':'新建任务'},{'id':3,'name':'日常事务'},{'id':4,'name':'导入任务'}],"
                + "'data':" + week("{'day':'一','status':0,'totalHour':'8'}") + ",'timeSheetInfo':{'timeSheetData':["
                + "{'taskID':11,'taskName':'接口联调','ptName':'移动办公平台建设','type':0,'task_status':0,"
                + "'task_percent':'40','projectID':5,'canUpdateProgress':true}],"
                + "'sheetDetails':[{'taskId':11,'sheetDate':'" + MONDAY + "','hour':'8','desc':'联调'}],'config':{'traceType':0}}}");
    }

    /**
     * One person, 1002, whose sheet 301 holds task 11 with 8 hours on MONDAY; the approve call
     * expects these joined as MONDAY_1002_11. The first entry of extra.status becomes the screen
     * title. Tests alter it by replacing 'task_status':1, 'type':'1' or 'taskID':11, so each must
     * occur exactly once.
     */
    static final String WAITING = json("{'errorCode':0,'type':'1','data':" + week("{'day':'一','userCount':1}")
            + ",'extra':{'status':['待审批','已审批'],'values':['1','3']},'timeSheetInfo':{'data':[{'userID':1002,"
            + "'userName':'李四','total':8,'sheetID':'301','clientTimeSheetTaskList':[{'taskID':11,'taskName':'接口联调',"
            + "'ptName':'移动办公平台建设','type':0,'task_status':1,'task_normal':'8','startDate':'" + MONDAY + "'}]}],"
            + "'sheetDetails':[{'taskId':11,'sheetDate':'" + MONDAY + "','hour':'8','userID':1002}]}}");

    /**
     * Tasks 11 and 12, where 11 is already on the time sheet, so the add screen is expected to
     * list only 12.
     */
    static final String ADDABLE = json("{'errorCode':0,'data':[{'id':11,'category':'0','name':'接口联调',"
            + "'projectName':'移动办公平台建设','percent':'40%'},{'id':12,'category':'0','name':'需求评审',"
            + "'projectName':'移动办公平台建设','percent':'0%'}]," + PAGE + "}");

    /**
     * Ids 7 and 8; the routine test passes 7 as already chosen and picks 8.
     */
    static final String ROUTINES = json("{'errorCode':0,'data':[{'id':7,'name':'部门例会'},{'id':8,'name':'内部培训'}]}");

    // ------------------------------------------------------------------ my time sheet

    Activity openTimeSheet(String limits) throws Exception {
        signedIn("timeSheetData", timeSheet(limits));
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        BackendServer.Call call = answered("timeSheetData");
        // The first load asks for today, not for MONDAY, even though the hours sit on MONDAY.
        assertEquals(LocalDate.now().toString(), call.param("sheetDate"));
        return sheet;
    }

    @Test
    public void myTimeSheetShowsItsTasksAndHoursAndIsSaved() throws Exception {
        Activity sheet = openTimeSheet("1,60");
        assertEquals("接口联调", text(row(sheet, 0), R.id.time_title));
        assertEquals("40%", text(row(sheet, 0), R.id.time_status));
        assertNotNull(shown(row(sheet, 0), "8"));
        assertTrue(sheet.findViewById(R.id.time_bottom).isShown());

        phone.click(R.id.time_save);
        BackendServer.Call call = answered("saveOneTimeSheet");
        // A weekly sheet (type 1) saves with an empty saveType. Each normal_N holds day N of the
        // week, with one value per row joined by commas, so normal_0 is Monday's 8 hours, sent as
        // "8.0", and normal_1 is empty.
        assertEquals("false", call.param("isSubmit"));
        assertEquals("", call.param("saveType"));
        assertEquals("11", call.param("taskID"));
        assertEquals("5", call.param("projectTaskID"));
        assertEquals("接口联调", call.param("taskNameInput"));
        // 1001 is not in the time sheet answer, so it comes from the signed-in phone.
        assertEquals("1001", call.param("userID"));
        assertEquals("8.0", call.param("normal_0"));
        assertEquals("联调", call.param("description_0"));
        assertEquals("", call.param("normal_1"));
    }

    @Test
    public void myTimeSheetIsSubmittedWithinItsLimitsOnly() throws Exception {
        openTimeSheet("1,60");
        phone.click(R.id.time_approve);
        BackendServer.Call call = answered("saveOneTimeSheet");
        assertEquals("true", call.param("isSubmit"));
        assertEquals("true", call.param("isNormal"));
        // signedIn() replaces phone, and the @After stops only the last server, so this one is
        // stopped here.
        phone.server.stop();

        // With a week limit of 1 to 4 hours, the 8 loaded hours are out of range, so the submit
        // must send nothing.
        openTimeSheet("1,4");
        phone.click(R.id.time_approve);
        phone.run(300);
        assertFalse(sent("saveOneTimeSheet"));
    }

    @Test
    public void aDailySheetSendsTheHoursTypedForTheDay() throws Exception {
        // Type 2 is a daily sheet: its save carries one day's hours in a single normal field
        // rather than normal_0 to normal_6.
        signedIn("timeSheetData", json("{'errorCode':0,'type':'2','effectTimeOneWeek':'1,60','effectTimeOneDay':'1,24',"
                + "'funs':{'canNew':true},'data':" + week("{'day':'一','status':0,'totalHour':'0'}") + ",'timeSheetInfo':{"
                + "'timeSheetData':[{'taskID':11,'taskName':'接口联调','ptName':'移动办公平台建设','type':0,'task_status':0,"
                + "'task_percent':'40','projectID':5}],'sheetDetails':[]}}"));
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        answered("timeSheetData");
        ((EditText) row(sheet, 0).findViewById(R.id.time_normal)).setText("6.25");
        phone.click(R.id.time_approve);
        BackendServer.Call call = answered("saveOneTimeSheet");
        assertEquals("daily", call.param("saveType"));
        assertEquals("true", call.param("isSubmit"));
        // The typed 6.25 is expected back with one decimal, as "6.2".
        assertEquals("6.2", call.param("normal"));
        assertEquals("11", call.param("taskID"));
    }

    @Test
    public void theNextWeekIsAskedForTheSameWeekday() throws Exception {
        openTimeSheet("1,60");
        phone.click(R.id.iv_next_week);
        // Call 2 is the first call after the initial load. Its date is today plus seven days, the
        // same weekday and not that week's Monday.
        BackendServer.Call next = phone.server.awaitCall(2, 5000);
        assertEquals("timeSheetData", next.operation);
        assertEquals(LocalDate.now().plusDays(7).toString(), next.param("sheetDate"));
        phone.run(300);
    }

    /** The rows are drawn again, as after a scroll or a row added elsewhere. */
    void redraw(Activity sheet) {
        ((RecyclerView) sheet.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        // Lets the rows bind again before the test reads or saves.
        phone.run(100);
    }

    @Test
    public void aClearedDayStaysClearedWhenTheRowsAreDrawnAgain() throws Exception {
        Activity sheet = openTimeSheet("1,60");
        // The day is cleared on the shown view itself, so only the row's kept state, not the
        // loaded 8 hours, may fill it again after the redraw.
        shown(row(sheet, 0), "8").setText("");
        redraw(sheet);
        phone.click(R.id.time_save);
        assertEquals("", answered("saveOneTimeSheet").param("normal_0"));
    }

    @Test
    public void hoursTypedForADayStandWhenTheRowsAreDrawnAgain() throws Exception {
        signedIn("timeSheetData", json("{'errorCode':0,'type':'2','effectTimeOneWeek':'1,60','effectTimeOneDay':'1,24',"
                + "'data':" + week("{'day':'一','status':0,'totalHour':'0'}") + ",'timeSheetInfo':{"
                + "'timeSheetData':[{'taskID':11,'taskName':'接口联调','type':0,'task_status':0}],'sheetDetails':[]}}"));
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        answered("timeSheetData");
        ((EditText) row(sheet, 0).findViewById(R.id.time_normal)).setText("6");
        redraw(sheet);
        phone.click(R.id.time_save);
        // A daily sheet sends the typed "6" as it stands, unlike the weekly "8.0".
        assertEquals("6", answered("saveOneTimeSheet").param("normal"));
    }

    @Test
    public void aDescriptionIsKeptForTheRowItIsTypedIn() throws Exception {
        // Adds task 12, with 4 hours on MONDAY, as a second row by patching the end of the task
        // list and the start of sheetDetails.
        signedIn("timeSheetData", timeSheet("1,60").replace(json("}],'sheetDetails':["), json("},{'taskID':12,'taskName':'需求评审',"
                + "'type':0,'task_status':0}],'sheetDetails':[{'taskId':12,'sheetDate':'" + MONDAY + "','hour':'4'},")));
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        answered("timeSheetData");
        // Focusing row 0's Monday field first ties the description to that row and day. The save
        // then joins it with row 1's empty description as "评审,".
        shown(row(sheet, 0), "8").requestFocus();
        ((EditText) row(sheet, 0).findViewById(R.id.time_desc_normal)).setText("评审");
        phone.click(R.id.time_save);
        assertEquals("评审,", answered("saveOneTimeSheet").param("description_0"));
    }

    @Test
    public void tasksPickedFromTheAddMenuJoinTheSheetAndAreSavedWithIt() throws Exception {
        signedIn("timeSheetData", timeSheet("1,60"), "toAddProjectTime", ADDABLE);
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        answered("timeSheetData");
        assertTrue(sheet.findViewById(R.id.common_right_image).isShown());
        phone.click(R.id.common_right_image);
        // The dialog holds the menu names from the answer; tap() climbs to the view that listens
        // for the click.
        tap(latestDialogView(), "增加任务");
        Activity add = phone.runUntil(TasksAddActivity.class, 3000);
        BackendServer.Call call = answered("toAddProjectTime");
        assertEquals(LocalDate.now().toString(), call.param("sheetDate"));
        assertEquals("需求评审", text(row(add, 0), R.id.tv_task_item_name));
        assertFalse(showsText(add, "接口联调"));

        row(add, 0).performClick();
        phone.run(100);
        phone.click(R.id.common_right_tv);
        // Result code 1 is what the sheet takes back as picked tasks; the picked task is expected
        // as row 1.
        assertEquals(1, shadowOf(add).getResultCode());
        phone.run(300);
        assertEquals("需求评审", text(row(sheet, 1), R.id.time_title));
        sheet.findViewById(R.id.time_save).performClick();
        call = answered("saveOneTimeSheet");
        assertEquals("11,12", call.param("taskID"));
        assertEquals("接口联调,需求评审", call.param("taskNameInput"));
        // The loaded task keeps its task_status 0, and a row added from the menu goes out with -1.
        assertEquals("0,-1", call.param("status"));
    }

    @Test
    public void aRetypedHourStandsAndANewTasksRowIsSavedWithTheOthers() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Builds tasks 12 to 15. The replace() below puts them after task 11, so the sheet has
        // five rows before the new task joins.
        for (int id = 12; id < 16; id++) {
            rows.append(",{'taskID':").append(id).append(",'taskName':'任务").append(id).append("','type':0,'task_status':0}");
        }
        signedIn("timeSheetData", timeSheet("1,60").replace("true}]", "true}" + json(rows.toString()) + "]"));
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        answered("timeSheetData");
        shown(row(sheet, 0), "8").setText("7.5");
        phone.click(R.id.common_right_image);
        tap(latestDialogView(), "新建任务");
        phone.runUntil(TaskNewActivity.class, 3000);
        phone.type(R.id.et_task_name, "编写接口文档");
        phone.click(R.id.common_right_tv);
        phone.run(300);
        sheet.findViewById(R.id.time_save).performClick();
        BackendServer.Call call = answered("saveOneTimeSheet");
        // The task made on the new-task screen is sent with id 0 as a sixth row. Only row 0 has
        // Monday hours, so normal_0 is 7.5 followed by five empty values.
        assertEquals("11,12,13,14,15,0", call.param("taskID"));
        assertEquals("7.5,,,,,", call.param("normal_0"));
    }

    @Test
    public void finishedTasksAreImportedOnce() throws Exception {
        // The import answer repeats task 11, which is already on the sheet.
        signedIn("timeSheetData", timeSheet("1,60"), "importOnFinishedTask", json("{'errorCode':0,'data':["
                + "{'taskID':12,'taskName':'需求评审','ptName':'移动办公平台建设','type':0,'task_status':0},"
                + "{'taskID':11,'taskName':'接口联调','ptName':'移动办公平台建设','type':0,'task_status':0}]}"));
        Activity sheet = phone.open(intent(TimeSheetActivity.class));
        answered("timeSheetData");
        phone.click(R.id.common_right_image);
        tap(latestDialogView(), "导入任务");
        assertEquals(LocalDate.now().toString(), answered("importOnFinishedTask").param("sheetDate"));
        RecyclerView rows = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        // Two rows rather than three: the repeated 11 is dropped and only 12 joins, after the
        // existing row.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("需求评审", text(row(sheet, 1), R.id.time_title));
    }

    @Test
    public void routineWorkKeepsTheEarlierChoiceAndReturnsTheNewOne() throws Exception {
        signedIn("timeSheetType", ROUTINES);
        ArrayList<TimeType.TimeData> chosen = new ArrayList<>();
        chosen.add(fromJson("{'id':7,'name':'部门例会'}", TimeType.TimeData.class));
        // The earlier choice, id 7, travels in the "checkTime" extra and is expected to start
        // checked.
        Activity routine = phone.open(intent(RoutineAffairsActivity.class).putExtra("checkTime", chosen));
        answered("timeSheetType");
        assertEquals("部门例会", text(row(routine, 0), R.id.time_pName));
        assertTrue(((CheckBox) row(routine, 0).findViewById(R.id.cb_add)).isChecked());
        assertFalse(((CheckBox) row(routine, 1).findViewById(R.id.cb_add)).isChecked());

        row(routine, 1).performClick();
        phone.run(100);
        phone.click(R.id.common_right_tv);
        // Result code 3 carries the whole choice back: the earlier 7 first and the new 8 second.
        assertEquals(3, shadowOf(routine).getResultCode());
        List<TimeType.TimeData> back = (List<TimeType.TimeData>) shadowOf(routine).getResultIntent().getSerializableExtra("checkTime");
        assertEquals(2, back.size());
        assertEquals(8, back.get(1).getId());
        phone.run(100);
    }

    // ------------------------------------------------------------------ time sheets waiting for me

    @Test
    public void timeSheetsWaitingShowTheirPeopleAndAreApproved() throws Exception {
        signedIn("timeSheetApproveData", WAITING);
        Activity waiting = phone.open(intent(TimeSheetWaitingApprovalActivity.class));
        BackendServer.Call call = answered("timeSheetApproveData");
        // The first load asks with an empty searchType and today's date.
        assertEquals("", call.param("searchType"));
        assertEquals(LocalDate.now().toString(), call.param("sheetDate"));
        assertEquals("待审批", text(waiting, R.id.common_title_tv));
        ExpandableListView people = (ExpandableListView) waiting.findViewById(R.id.lv_expandable_list_view);
        assertEquals("李四", text(people.getChildAt(0), R.id.et_time_sheet_user_name));

        phone.click(R.id.btn_approved);
        // Approving with nothing selected must send nothing and show the please-select toast
        // instead.
        phone.run(100);
        assertFalse(sent("timeSheetApprove"));
        assertEquals(app().getString(R.string.please_select_approval_item), ShadowToast.getTextOfLatestToast());

        // Select all checks the person's row, which covers every task under that person.
        phone.click(R.id.rl_select_all);
        phone.run(100);
        assertTrue(((CheckBox) people.getChildAt(0).findViewById(R.id.cb_time_sheet)).isChecked());
        phone.click(R.id.btn_approved);
        call = answered("timeSheetApprove");
        assertEquals("301", call.param("sheetID"));
        assertEquals(MONDAY + "_1002_11", call.param("itemID"));
        assertEquals(LocalDate.now().toString(), call.param("sheetDate"));
    }

    @Test
    public void aDisabledTaskIsNotApprovedAndSelectAllPicksTheOthersOfADay() throws Exception {
        // Marks task 11 as disabled in the weekly answer.
        signedIn("timeSheetApproveData", WAITING.replace(json("'task_status':1"), json("'task_status':1,'disabled':true")));
        Activity waiting = phone.open(intent(TimeSheetWaitingApprovalActivity.class));
        answered("timeSheetApproveData");
        ExpandableListView people = (ExpandableListView) waiting.findViewById(R.id.lv_expandable_list_view);
        // Expanded, the list has the person at position 0 and the first task at position 1, so
        // getChildAt(1) is the task's row.
        people.expandGroup(0);
        phone.run(100);
        people.getChildAt(1).findViewById(R.id.cb_child_checkbox_wrapper).performClick();
        phone.click(R.id.btn_approved);
        phone.run(100);
        // Checking only the disabled task leaves nothing to approve.
        assertFalse(sent("timeSheetApprove"));
        phone.server.stop();

        // A daily (type 2) answer with no disabled task: select all then picks the day's task, and
        // the call carries sheet 301.
        signedIn("timeSheetApproveData", WAITING.replace(json("'type':'1'"), json("'type':'2'")));
        phone.open(intent(TimeSheetWaitingApprovalActivity.class));
        answered("timeSheetApproveData");
        phone.click(R.id.rl_select_all);
        phone.run(100);
        phone.click(R.id.btn_approved);
        assertEquals("301", answered("timeSheetApprove").param("sheetID"));
    }

    @Test
    public void aWaitingTaskWithoutAnIdShowsWithItsPerson() throws Exception {
        signedIn("timeSheetApproveData", WAITING.replace(json("'taskID':11,"), ""));
        Activity waiting = phone.open(intent(TimeSheetWaitingApprovalActivity.class));
        answered("timeSheetApproveData");
        ExpandableListView people = (ExpandableListView) waiting.findViewById(R.id.lv_expandable_list_view);
        people.expandGroup(0);
        phone.run(100);
        // The row shows the task's name even though taskID is missing from the answer.
        assertEquals("接口联调", text(people.getChildAt(1), R.id.tv_task_name));
    }

    @Test
    public void aWaitingTasksRowOpensTheTaskWithoutChangingItsPercent() throws Exception {
        signedIn("timeSheetApproveData", WAITING, "openTask", MineTabAndTaskScreensTest.task(0, 1002));
        Activity waiting = phone.open(intent(TimeSheetWaitingApprovalActivity.class));
        answered("timeSheetApproveData");
        ExpandableListView people = (ExpandableListView) waiting.findViewById(R.id.lv_expandable_list_view);
        people.expandGroup(0);
        phone.run(100);
        // Turns child 0 of group 0 into its position in the flat list, which performItemClick
        // needs.
        int child = people.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        people.performItemClick(people.getChildAt(child), child, 0);
        Intent edit = nextStarted();
        assertEquals(TaskEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Integer.valueOf(11), ((Task) edit.getSerializableExtra("task")).getId());
        // The default of true makes this check pass only when the extra is set to false.
        assertFalse(edit.getBooleanExtra("isChangePercent", true));
        Activity task = phone.open(edit);
        answered("openTask");
        assertFalse(task.findViewById(R.id.ll_form_track).isShown());
    }
}
