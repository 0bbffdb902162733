/*
 * Robolectric tests drive the user picker, the responsible-people screen and a new task's
 * begin-date row against a stubbed backend on a signed-in Phone. They check both the requests sent
 * and the results handed back. Each test builds a Phone with canned JSON answers per operation and
 * opens an activity through an intent shaped as its real caller builds it. It then waits on the
 * server for the expected call and advances the scheduler with phone.run so views bind before they
 * are tapped and read. Activity results are read through Robolectric's ShadowActivity, and every
 * test assigns phone first because stopServer uses it after each test.
 */
package com.veltedex.ppm.activities.shared;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.rowOf;
import static com.veltedex.ppm.Backend.runUntilAnswered;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.tapText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;


import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.TaskNewActivity;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.utils.shared.Constant;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import host.Phone;

/** The shared pickers: people, responsible people, and dates snapped to working days (HelpDate). */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /**
     * Canned answer for getUsersByConditions: two users, user 1002 in row 0 and 1003 in row 1, and
     * page info saying page 1 of 1, so no further page is offered; the load-more test rewrites
     * pageCount to 3 to allow one.
     */
    private static final String USERS = "{\"errorCode\":0,\"data\":["
            + "{\"userID\":\"1002\",\"userName\":\"lisi\",\"displayName\":\"李四\",\"departmentName\":\"研发部\"},"
            + "{\"userID\":\"1003\",\"userName\":\"wangwu\",\"displayName\":\"王五\",\"departmentName\":\"市场部\"}],"
            + "\"pageInfo\":{\"currentPage\":1,\"pageCount\":1}}";

    /**
     * Set at the start of every test; stopServer stops its stub server after each test so no
     * server outlives the test that made it.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    /**
     * Builds a minimal User whose given name serves as both user name and display name, enough for
     * rows to be matched by text and results compared by ID.
     */
    private static User user(String id, String name) {
        User user = new User();
        user.setUserID(id);
        user.setUserName(name);
        user.setDisplayName(name);
        return user;
    }

    @Test
    public void aFormsUserFieldPicksOnePersonAndGetsItBackWithTheField() throws Exception {
        // Only getUsersByConditions is stubbed, and the picker asks it for page 1 as soon as it
        // opens, before any tap.
        phone = Backend.signedInPhone("getUsersByConditions", USERS);
        // As FormUtils.pickUser builds it for a user field.
        Activity picker = phone.open(intent(UserSelectActivity.class)
                .putExtra("title", "负责人")
                .putExtra("isMultiselect", false)
                .putExtra("isSelect", false)
                .putExtra("data", "ownerID")
                .putExtra("checkedUsers", new ArrayList<User>()));
        BackendServer.Call call = phone.server.awaitOperation("getUsersByConditions", 5000);
        assertEquals("1", call.param("currentPage"));
        // Lets the answer bind into the RecyclerView; reading its children earlier would find no
        // rows.
        phone.run(300);
        assertEquals("负责人", ((TextView) picker.findViewById(R.id.common_title_tv)).getText().toString());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Row 1 is user 1003: its title is the user name and its subtitle joins display name and
        // department with two spaces.
        assertEquals("wangwu", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("王五  市场部", text(list.getChildAt(1), R.id.tv_sub_title));

        // With isMultiselect false, clicking row 0 and then row 1 leaves only row 1 checked.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        phone.run(100);
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_checkbox)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_checkbox)).isChecked());

        // The right title text confirms: the picker finishes with result code 1, a list holding
        // the one picked user under result, and the data extra echoed back so the caller knows
        // which form field the pick belongs to.
        phone.click(R.id.common_right_tv);
        ShadowActivity result = shadowOf(picker);
        assertEquals(1, result.getResultCode());
        List<User> picked = (List<User>) result.getResultIntent().getSerializableExtra("result");
        assertEquals(1, picked.size());
        assertEquals("1003", picked.get(0).getUserID());
        assertEquals("ownerID", result.getResultIntent().getSerializableExtra("data"));
    }

    @Test
    public void theSearchTextIsSentAsTheKeyword() throws Exception {
        // The picker is opened with only isMultiselect set, which is enough for it to load and
        // search.
        phone = Backend.signedInPhone("getUsersByConditions", USERS);
        phone.open(intent(UserSelectActivity.class).putExtra("isMultiselect", false));
        phone.server.awaitOperation("getUsersByConditions", 5000);
        phone.run(200);
        // Drops the initial load's call so the next await can only match the request that the
        // typed text triggers.
        phone.server.clearCalls();
        phone.type(R.id.et_search, "王");
        BackendServer.Call search = phone.server.awaitOperation("getUsersByConditions", 5000);
        assertEquals("王", search.param("keyword"));
    }

    @Test
    public void responsiblePeopleAreListedAddedThroughThePickerAndReturned() throws Exception {
        // The picker opened from this screen uses the operation named in the intent, taskTeam, so
        // that operation is stubbed with the same user list.
        phone = Backend.signedInPhone("taskTeam", USERS);
        User me = user("1001", "zhangsan");
        ArrayList<User> checked = new ArrayList<>();
        checked.add(me);
        // The existing assignment for the primary user; percent and hoursTotal are held as strings
        // in the model.
        Task.Assignment mine = new Task.Assignment();
        mine.userID = "1001";
        mine.name = "zhangsan";
        mine.percent = "100.0";
        mine.hoursTotal = "8";
        ArrayList<Task.Assignment> assignments = new ArrayList<>();
        assignments.add(mine);
        // As TaskEditActivity.responsibleTaskClick builds it for a project task.
        Activity responsible = phone.open(intent(SelectResponsibleActivity.class)
                .putExtra("checkedUsers", (Serializable) checked)
                .putExtra("condition", "1")
                .putExtra("userLiable", me)
                .putExtra("isSelect", true)
                .putExtra("operation", "taskTeam")
                .putExtra("projectId", "12")
                .putExtra("assignmentList", (Serializable) assignments)
                .putExtra("duration", "2.0"));
        phone.run(200);
        assertEquals(app().getString(R.string.responsible_details),
                ((TextView) responsible.findViewById(R.id.common_title_tv)).getText().toString());
        RecyclerView rows = (RecyclerView) responsible.findViewById(R.id.recycler_view);
        assertEquals("zhangsan", text(rows.getChildAt(0), R.id.tv_responsible));
        // The single row is checked and shows the primary marker, because userLiable is the same
        // user as the row.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_ischecked)).isChecked());
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_primary_name).isShown());

        // The right image opens UserSelectActivity for the project team; the intent's projectId is
        // sent to taskTeam as projectID.
        phone.click(R.id.common_right_image);
        Activity picker = phone.runUntil(UserSelectActivity.class, 3000);
        BackendServer.Call team = phone.server.awaitOperation("taskTeam", 5000);
        assertEquals("12", team.param("projectID"));
        phone.run(300);
        RecyclerView people = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Row 0 is user 1002, not yet picked; confirming returns the existing assignment plus a
        // new one for 1002, two in all.
        people.getChildAt(0).performClick();
        phone.click(R.id.common_right_tv);
        ShadowActivity picked = shadowOf(picker);
        assertEquals(1, picked.getResultCode());
        List<Task.Assignment> pickedAssignments =
                (List<Task.Assignment>) picked.getResultIntent().getSerializableExtra("assignmentList");
        assertEquals(2, pickedAssignments.size());
        // The stored duration of 2 days gives 16 hours to the one added.
        assertEquals("16", pickedAssignments.get(1).hoursTotal);

        // The picker's result comes back to the responsible screen, which rebuilds its list with
        // the added user's row after the existing one.
        phone.run(200);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("lisi", text(rows.getChildAt(1), R.id.tv_responsible));

        // Leaving by the back arrow hands the edits to the caller with result code 2: the
        // unchanged primary, both users and both assignments.
        phone.click(R.id.common_left);
        ShadowActivity back = shadowOf(responsible);
        assertEquals(2, back.getResultCode());
        assertEquals("1001", ((User) back.getResultIntent().getSerializableExtra("userLiable")).getUserID());
        assertEquals(2, ((List<?>) back.getResultIntent().getSerializableExtra("checkedUsers")).size());
        assertEquals(2, ((List<?>) back.getResultIntent().getSerializableExtra("assignmentList")).size());
    }

    @Test
    public void aPickedDateSnapsToAWorkingDayAndTheDurationIsAsked() throws Exception {
        // getWorkingDay answers with a later day than the one picked, and getDuration answers 3.0,
        // so both the begin row and the duration visibly change.
        phone = Backend.signedInPhone("getWorkingDay", "{\"errorCode\":0,\"data\":\"2000-05-08\"}",
                "getDuration", "{\"errorCode\":0,\"data\":\"3.0\"}");
        // The department ID is stored in preferences before the screen opens, so it is already
        // present when the screen starts.
        Backend.prefs().edit().putString(Constant.KEY_DEPARTID, "201").commit();
        // As TasksActivity's add button starts a new task; its date rows go through HelpDate.
        Activity task = phone.open(intent(TaskNewActivity.class).putExtra("isPPMEX", false));
        // Captures the end date shown by default so the duration request can be matched against
        // it.
        String today = ((TextView) task.findViewById(R.id.tv_end_date)).getText().toString();
        phone.click(R.id.rl_begin);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Saturday 6 May 2000.
        picker.updateDate(2000, 4, 6);
        // Confirming the dialog sends the picked Saturday to getWorkingDay as start, with
        // projectID sent as 0.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);

        BackendServer.Call workingDay = Backend.runUntilAnswered(phone, "getWorkingDay");
        assertEquals("2000-05-06", workingDay.param("start"));
        assertEquals("0", workingDay.param("projectID"));
        // The duration is asked only after the working day comes back: from the snapped day to the
        // untouched end date. Then the snapped day replaces the picked one in the begin row, the
        // duration shows 3.0, and a toast reports that the picked day was not a working day.
        BackendServer.Call duration = Backend.runUntilAnswered(phone, "getDuration");
        assertEquals("2000-05-08", duration.param("start"));
        assertEquals(today, duration.param("end"));
        phone.run(300);
        assertEquals("2000-05-08", ((TextView) task.findViewById(R.id.tv_begin_date)).getText().toString());
        assertEquals("3.0", ((TextView) task.findViewById(R.id.tv_details_duration)).getText().toString());
        assertEquals(app().getString(R.string.not_working_days), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a row at 50 percent with no hoursTotal; callers may pass several rows for the same
     * user.
     */
    private static Task.Assignment assignment(String id, String name) {
        Task.Assignment assignment = new Task.Assignment();
        assignment.userID = id;
        assignment.name = name;
        assignment.percent = "50";
        return assignment;
    }

    /** The responsible screen over these users and rows, as TaskEditActivity.responsibleTaskClick opens it. */
    private Activity openResponsible(User primary, boolean isSelect, User[] users, Task.Assignment... rows) {
        // Users and rows are copied into new ArrayLists so the extras are Serializable lists;
        // duration 1.0 sets the hours that newly added rows get.
        Activity responsible = phone.open(intent(SelectResponsibleActivity.class)
                .putExtra("checkedUsers", new ArrayList<>(Arrays.asList(users)))
                .putExtra("condition", "1")
                .putExtra("userLiable", primary)
                .putExtra("isSelect", isSelect)
                .putExtra("operation", "taskTeam")
                .putExtra("projectId", "12")
                .putExtra("assignmentList", new ArrayList<>(Arrays.asList(rows)))
                .putExtra("duration", "1.0"));
        // Gives the screen time to bind its rows, since callers look rows up by their shown text
        // right away.
        phone.run(200);
        return responsible;
    }

    @Test
    public void deletingARowRemovesItsUserAndATapMovesThePrimaryToThatUser() throws Exception {
        // No operation is stubbed: this test stays on the responsible screen and never opens the
        // picker.
        phone = Backend.signedInPhone();
        User zhangsan = user("1001", "zhangsan");
        // zhangsan has two rows, and the users are listed in another order than the rows.
        Activity responsible = openResponsible(zhangsan, true, new User[] {user("1003", "wangwu"), zhangsan, user("1004", "zhaoliu")},
                assignment("1001", "zhangsan"), assignment("1001", "zhangsan"), assignment("1003", "wangwu"), assignment("1004", "zhaoliu"));
        // shown returns one view showing this name; the loop climbs its parents to the
        // SwipeMenuLayout wrapping the row so its right menu can be opened.
        View swiped = shown(responsible, "zhangsan");
        while (!(swiped instanceof SwipeMenuLayout)) {
            swiped = (View) swiped.getParent();
        }
        ((SwipeMenuLayout) swiped).smoothOpenRightMenu();
        // Lets the open animation run, then computes the scroll once more so the delete item is
        // laid out where tapText can find it.
        phone.run(400);
        swiped.computeScroll();
        tapText(responsible, responsible.getString(R.string.delete));
        // Confirming the alert deletes the row; the result below shows that user 1001 lost both of
        // its rows as well as its user entry, leaving 4 rows down to 2 and 3 users down to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        phone.run(200);
        // The primary went to wangwu, the first user left; the tap moves it to zhaoliu.
        rowOf(shown(responsible, "zhaoliu")).findViewById(R.id.cb_ischecked).performClick();
        // Results are read after leaving by the back arrow, which is when the screen sets them.
        phone.click(R.id.common_left);
        Intent back = shadowOf(responsible).getResultIntent();
        assertEquals("1004", ((User) back.getSerializableExtra("userLiable")).getUserID());
        List<User> users = (List<User>) back.getSerializableExtra("checkedUsers");
        assertEquals(2, users.size());
        // The remaining users keep the order of the users extra, 1003 before 1004, not the order
        // of the rows.
        assertEquals("1003", users.get(0).getUserID());
        assertEquals("1004", users.get(1).getUserID());
        List<Task.Assignment> rows = (List<Task.Assignment>) back.getSerializableExtra("assignmentList");
        assertEquals(2, rows.size());
        assertEquals("1003", rows.get(0).userID);
    }

    @Test
    public void uncheckingThePrimaryInThePickerDropsAllItsRowsAndThePrimary() throws Exception {
        phone = Backend.signedInPhone("taskTeam", USERS);
        User lisi = user("1002", "lisi");
        // User 1002 is the primary with two rows, both for itself, and is the only checked user.
        Activity responsible = openResponsible(lisi, false, new User[] {lisi}, assignment("1002", "lisi"), assignment("1002", "lisi"));
        phone.click(R.id.common_right_image);
        Activity picker = phone.runUntil(UserSelectActivity.class, 3000);
        runUntilAnswered(phone, "taskTeam");
        RecyclerView people = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Row 0 is 1002, already checked, so this click unchecks it; the click on row 1 checks
        // 1003.
        people.getChildAt(0).performClick();
        people.getChildAt(1).performClick();
        phone.click(R.id.common_right_tv);
        phone.run(200);
        phone.click(R.id.common_left);
        Intent back = shadowOf(responsible).getResultIntent();
        // With the primary unchecked in the picker, both of its rows and its primary mark are
        // gone; 1003, the only user left, becomes primary and owns the only row.
        assertEquals("1003", ((User) back.getSerializableExtra("userLiable")).getUserID());
        List<Task.Assignment> rows = (List<Task.Assignment>) back.getSerializableExtra("assignmentList");
        assertEquals(1, rows.size());
        assertEquals("1003", rows.get(0).userID);
    }

    @Test
    public void aFailedLoadMoreOfPeopleAsksForTheSamePageAgain() throws Exception {
        // pageCount 3 makes the picker offer a load-more; the Backend helper fails that request
        // and returns the page the retry asks for, which must still be 2, not 3.
        phone = Backend.signedInPhone("getUsersByConditions", USERS.replace("\"pageCount\":1", "\"pageCount\":3"));
        Activity picker = phone.open(intent(UserSelectActivity.class).putExtra("isMultiselect", false));
        runUntilAnswered(phone, "getUsersByConditions");
        assertEquals("2", Backend.pageAskedAfterAFailedLoadMore(phone, picker, "getUsersByConditions"));
    }
}
