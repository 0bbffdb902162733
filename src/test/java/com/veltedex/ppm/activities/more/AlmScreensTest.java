/*
 * Robolectric tests drive the ALM home screen and the road map's release and iteration screens
 * against a BackendServer stub. Backend.signedInPhone primes the stub with one canned JSON answer
 * per operation name. Each test then opens an activity through the Phone, waits for the named
 * requests, taps views, and checks the intents started and the parameters sent. Every test assigns
 * the shared phone field, either directly or through openHome, and stopServer stops that phone's
 * server after each test.
 */
package com.veltedex.ppm.activities.more;

import static com.veltedex.ppm.Backend.answeredWithoutError;
import static com.veltedex.ppm.Backend.assertNextStarted;
import static com.veltedex.ppm.Backend.formSentTo;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.pickDropDownItem;
import static com.veltedex.ppm.Backend.runUntilAnswered;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.tap;
import static com.veltedex.ppm.Backend.tapText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.more.etalm.ALMHomeActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapIterationActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapIterationWorkItemActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapReleaseActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapReleaseUserStoryActivity;
import com.veltedex.ppm.activities.project.ProjectDetailsActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.project.Project;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import host.Phone;

/** The ALM screens: the home with its four tabs, the road map's release and iteration screens. */
@RunWith(RobolectricTestRunner.class)
public class AlmScreensTest {

    /**
     * Power answer with all four ALM flags true. Tests change a single flag by string replacement:
     * with isAlmRout set to false, the road map tab rb_2 is hidden.
     */
    private static final String POWER = "{\"errorCode\":0,\"data\":{\"projectName\":\"移动平台\",\"projectID\":\"P1\","
            + "\"isAlmBoard\":true,\"isAlmRout\":true,\"isAlmBackLog\":true,\"isAlmDefect\":true,\"developType\":2}}";
    /**
     * Board answer. It selects release R1 and iteration S1, and its iteration filter pairs the
     * labels with values S1 and S2, so picking filter item 1 sends searchType S2. It has two
     * columns: status 10 holds card 501 with schema 72, and status 20 is empty and serves as the
     * drag target.
     */
    private static final String BOARD = "{\"errorCode\":0,\"funs\":{\"canNew\":true},\"data\":{\"selectReleaseID\":\"R1\","
            + "\"selectTargetID\":\"S1\",\"selectName\":\"迭代一\",\"extra\":{\"status\":[\"迭代一\",\"迭代二\"],\"values\":[\"S1\",\"S2\"]},"
            + "\"boards\":[{\"statusID\":\"10\",\"statusName\":\"待办\",\"statusSize\":\"1\",\"items\":[{\"itemID\":\"501\","
            + "\"name\":\"登录页\",\"responser\":\"张三\",\"totalHour\":\"8\",\"color\":\"#3399ff\",\"schemaID\":\"72\",\"canMove\":true}]},"
            + "{\"statusID\":\"20\",\"statusName\":\"进行中\",\"statusSize\":\"0\",\"items\":[]}]}}";
    /**
     * Road map with one release R1 whose count is 3 and one iteration S1 whose springCount is 2.
     * The tests tap the texts "3" and "2" to reach the release's stories and the iteration's work
     * items.
     */
    private static final String ROADMAP = "{\"errorCode\":0,\"data\":[{\"releaseID\":\"R1\",\"name\":\"版本1.0\","
            + "\"releaseTime\":\"2024-03-01\",\"releaseIcon\":\"release1\",\"count\":3,\"leftIcon\":true,\"items\":[{\"springID\":\"S1\","
            + "\"springName\":\"迭代一\",\"springTime\":\"03-01~03-14\",\"springIcon\":\"spring1\",\"springCount\":\"2\"}]}]}";
    /**
     * Backlog with one story, 601, whose entry has no schemaID. Its route filter nests iteration 8
     * under release 7, so picking that entry sends releaseID 7 together with springID 8.
     */
    private static final String BACKLOG = "{\"errorCode\":0,\"funs\":{\"canNew\":true,\"canView\":true},"
            + "\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},\"data\":{\"logs\":[{\"itemID\":\"601\",\"name\":\"导出报表\","
            + "\"responser\":\"李四\",\"totalHour\":\"5\",\"color\":\"#ff9900\"}],\"search\":{\"states\":[{\"name\":\"新建\",\"idStr\":1}],"
            + "\"types\":[{\"name\":\"功能\",\"idStr\":2}],\"routs\":[{\"name\":\"版本1.0\",\"idStr\":7,\"sons\":[{\"name\":\"迭代一\",\"idStr\":8}]}]}}}";
    /**
     * The single other project the switch dialog offers.
     */
    private static final String PROJECTS = "{\"errorCode\":0,\"entries\":[{\"projectID\":\"P2\",\"name\":\"数据中台\"}]}";
    /**
     * Defects answer. The status filter's values are "" and "1", so picking item 1 sends
     * searchType "1". Defect 701 has schema 6 and is marked deletable.
     */
    private static final String DEFECTS = "{\"errorCode\":0,\"funs\":{\"canNew\":true,\"canView\":true},"
            + "\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},\"data\":{\"extra\":{\"status\":[\"全部\",\"打开\"],\"values\":[\"\",\"1\"]},"
            + "\"defects\":[{\"formID\":\"701\",\"schemaID\":\"6\",\"title\":\"闪退\",\"referenceName\":\"登录页\",\"statusName\":\"打开\","
            + "\"canDelete\":true}]}}";
    /**
     * One backlog item, 801, used by both the release stories test and the iteration work item
     * test.
     */
    private static final String STORIES = "{\"errorCode\":0,\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},"
            + "\"data\":{\"logs\":[{\"itemID\":\"801\",\"name\":\"消息推送\",\"responser\":\"王五\",\"totalHour\":\"3\",\"color\":\"#33cc66\"}]}}";

    /**
     * Assigned by each test. The helpers and stopServer read it.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    // ---------------------------------------------------------------- ALM home

    /** ALMHomeActivity as ProjectDetailsActivity opens it, with its board answered. */
    private ALMHomeActivity openHome(String power) throws Exception {
        // The path ProjectDetailsActivity takes: the project P1 travels as the mProject extra.
        Intent intent = intent(ALMHomeActivity.class);
        intent.putExtra("mProject", new Project("P1", "移动平台"));
        return openHome(power, intent);
    }

    private ALMHomeActivity openHome(String power, Intent intent) throws Exception {
        // Besides the home's own requests, the stub also answers projects, which the project
        // switch dialog needs.
        phone = Backend.signedInPhone("almPower", power, "almBoardArray", BOARD, "almRoutArray", ROADMAP,
                "almBackLogArray", BACKLOG, "almDefectArray", DEFECTS, "projects", PROJECTS);
        ALMHomeActivity home = (ALMHomeActivity) phone.open(intent);
        // The helper returns only after both the power and the board requests have been answered,
        // so every test starts from a loaded board.
        answeredWithoutError(phone, "almPower");
        answeredWithoutError(phone, "almBoardArray");
        return home;
    }

    private void tab(Activity home, int id, String operation) throws Exception {
        // Clearing first means the check below matches the request this tab click triggers, not an
        // earlier call for the same operation.
        phone.server.clearCalls();
        home.findViewById(id).performClick();
        phone.run(200);
        answeredWithoutError(phone, operation);
    }

    @Test
    public void homeFromTheAppsMenuShowsTheTabsItsPowerAllowsAndAddsAStoryOrADefect() throws Exception {
        // The apps menu (MorePage) names no project: the server's answer says which one is shown.
        ALMHomeActivity home = openHome(POWER.replace("\"isAlmRout\":true", "\"isAlmRout\":false"),
                intent(ALMHomeActivity.class));
        // With no project given, the power request goes out without projectID. The board request
        // then carries P1, taken from the power answer's projectID.
        assertNull(phone.server.awaitOperation("almPower", 0).param("projectID"));
        assertEquals("P1", phone.server.awaitOperation("almBoardArray", 0).param("projectID"));
        assertEquals("移动平台", ((TextView) home.findViewById(R.id.text_title)).getText().toString());
        // The road map tab is hidden because isAlmRout was replaced with false. The add button
        // starts hidden while the board tab is showing.
        assertEquals(View.GONE, home.findViewById(R.id.rb_2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.image_add).getVisibility());

        // On the backlog tab the add button appears and starts a story form with schema 72 for
        // project P1.
        tab(home, R.id.rb_3, "almBackLogArray");
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_add).getVisibility());
        home.findViewById(R.id.image_add).performClick();
        Intent story = assertNextStarted();
        assertEquals(FormEditActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(72, story.getIntExtra("schemaId", 0));
        assertEquals("P1", ((Project) story.getSerializableExtra("project")).projectID);

        // The defects tab's add button starts a form with schema 6 instead.
        tab(home, R.id.rb_4, "almDefectArray");
        home.findViewById(R.id.image_add).performClick();
        assertEquals(6, assertNextStarted().getIntExtra("schemaId", 0));
    }

    @Test
    public void boardShowsAColumnPerStatusAddsInAColumnsStatusOpensACardAndFilters() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        assertEquals("P1", phone.server.awaitOperation("almBoardArray", 0).param("projectID"));
        assertNotNull(shown(home, "待办"));
        assertNotNull(shown(home, "登录页"));

        // row climbs from the in-progress column's header to the first ancestor that holds a
        // tv_add. That add button belongs to status 20, not to the first column.
        View doing = row(shown(home, "进行中"), R.id.tv_add);
        doing.findViewById(R.id.tv_add).performClick();
        Intent add = assertNextStarted();
        assertEquals(FormEditActivity.class.getName(), add.getComponent().getClassName());
        // The form gets the column's statusID plus the board's selected release and iteration.
        assertEquals("20", add.getStringExtra("statusID"));
        assertEquals("R1", add.getStringExtra("selectReleaseID"));
        assertEquals("S1", add.getStringExtra("selectTargetID"));

        tapText(home, "登录页");
        assertEquals(501, formSentTo(assertNextStarted(), FormDetailActivity.class).id);

        phone.server.clearCalls();
        // Drop-down 0 of the board fragment is the iteration filter. Item 1 is the second
        // iteration, so the reload sends S2.
        pickDropDownItem(home.mFragments[0].getView(), 0, 1);
        assertEquals("S2", phone.server.awaitOperation("almBoardArray", 5000).param("searchType"));
    }

    @Test
    public void aCardDraggedToAnotherColumnMovesToThatStatus() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        View card = shown(home, "登录页");
        // Climbs from the card's title to the nearest long-clickable ancestor, the card itself,
        // because the long click starts the drag.
        while (!card.isLongClickable()) {
            card = (View) card.getParent();
        }
        card.performLongClick();
        // The finger goes to the right edge, where the board scrolls, then lets go over the next column.
        for (int i = 0; i < 15; i++) {
            touch(home, MotionEvent.ACTION_MOVE, 315, 200);
        }
        // Gets the in-progress column's card list position on screen. An x below 300, while the
        // finger stayed at 315, shows the board scrolled that column in from the right.
        int[] at = new int[2];
        row(shown(home, "进行中"), R.id.recycler_cards).getLocationOnScreen(at);
        assertTrue("the next column did not scroll in", at[0] < 300);
        // Lifts the finger 20 px right of and 100 px below the list's corner, inside the column,
        // so the card drops there.
        touch(home, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 100);
        // The move request carries the card's id and schema, the target column's status, and the
        // project.
        BackendServer.Call move = phone.server.awaitOperation("almBoardMove", 5000);
        assertEquals("501", move.param("itemID"));
        assertEquals("20", move.param("statusID"));
        assertEquals("72", move.param("schemaID"));
        assertEquals("P1", move.param("projectID"));
    }

    @Test
    public void switchingTheProjectReloadsThePowerAndTheBoardForItWithTheFilterStartedOver() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        // Picks S2 first so the reset is observable: after the switch, the board must send an
        // empty searchType.
        pickDropDownItem(home.mFragments[0].getView(), 0, 1);
        // Lets the filter's own board request finish before the calls are cleared, so it is not
        // mistaken for the reload.
        phone.run(300);
        phone.server.clearCalls();
        home.findViewById(R.id.image_change).performClick();
        answeredWithoutError(phone, "projects");
        // The latest dialog is the project picker opened by image_change.
        Dialog projects = ShadowDialog.getLatestDialog();
        tap(shown(projects.getWindow().getDecorView(), "数据中台"));
        // Power is reloaded for P2 before the board is reloaded.
        assertEquals("P2", answeredWithoutError(phone, "almPower").param("projectID"));
        BackendServer.Call board = answeredWithoutError(phone, "almBoardArray");
        assertEquals("P2", board.param("projectID"));
        assertEquals("", board.param("searchType"));
    }

    @Test
    public void roadMapOpensTheReleaseAndIterationScreensWithTheirIds() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        tab(home, R.id.rb_2, "almRoutArray");
        assertEquals("P1", phone.server.awaitOperation("almRoutArray", 0).param("projectID"));

        tapText(home, "版本1.0");
        Intent release = assertNextStarted();
        assertEquals(RoadMapReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("R1", release.getStringExtra("releaseID"));
        assertEquals("P1", release.getStringExtra("projectID"));
        // Tapping the release's count of 3 opens that release's stories, with its name and id.
        tapText(home, "3");
        Intent stories = assertNextStarted();
        assertEquals(RoadMapReleaseUserStoryActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals("版本1.0", stories.getStringExtra("name"));
        assertEquals("R1", stories.getStringExtra("releaseID"));

        // The arrow in the release's row expands its iterations. The run that follows lets the
        // iteration row appear before it is tapped.
        row(shown(home, "版本1.0"), R.id.image_arrow).findViewById(R.id.image_arrow).performClick();
        phone.run(300);
        tapText(home, "迭代一");
        Intent iteration = assertNextStarted();
        assertEquals(RoadMapIterationActivity.class.getName(), iteration.getComponent().getClassName());
        assertEquals("S1", iteration.getStringExtra("springID"));
        // Tapping the iteration's count of 2 opens its work items.
        tapText(home, "2");
        Intent items = assertNextStarted();
        assertEquals(RoadMapIterationWorkItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("迭代一", items.getStringExtra("springName"));
        assertEquals("P1", items.getStringExtra("projectID"));
    }

    @Test
    public void backlogListsTheStoriesFiltersByIterationAndOpensAStory() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        tab(home, R.id.rb_3, "almBackLogArray");
        assertNotNull(shown(home, "导出报表"));

        phone.server.clearCalls();
        // Picks item 2 of drop-down 2, the route filter. The asserts show that this item is
        // iteration 8 under release 7.
        pickDropDownItem(home.mFragments[2].getView(), 2, 2);
        BackendServer.Call filtered = phone.server.awaitOperation("almBackLogArray", 5000);
        assertEquals("7", filtered.param("releaseID"));
        assertEquals("8", filtered.param("springID"));
        phone.run(300);

        tapText(home, "导出报表");
        Form form = formSentTo(assertNextStarted(), FormDetailActivity.class);
        assertEquals(601, form.id);
        // The story opens with category 72 even though its backlog entry has no schemaID.
        assertEquals(72, form.category);
    }

    @Test
    public void defectsListFilterOpenAndDeleteAfterConfirming() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        tab(home, R.id.rb_4, "almDefectArray");
        assertNotNull(shown(home, "闪退"));

        phone.server.clearCalls();
        // Drop-down 0 of the defects fragment is the status filter, whose values are "" and "1".
        pickDropDownItem(home.mFragments[3].getView(), 0, 1);
        assertEquals("1", phone.server.awaitOperation("almDefectArray", 5000).param("searchType"));
        phone.run(300);

        tapText(home, "闪退");
        Form form = formSentTo(assertNextStarted(), FormDetailActivity.class);
        assertEquals(701, form.id);
        assertEquals(6, form.category);

        View swiped = shown(home, "闪退");
        // Climbs to the row's SwipeMenuLayout, the view that owns the swipe menu holding the
        // delete button.
        while (!(swiped instanceof SwipeMenuLayout)) {
            swiped = (View) swiped.getParent();
        }
        // The swipe that opens the row's menu; its scroll lands as the next frames would draw it.
        ((SwipeMenuLayout) swiped).smoothOpenRightMenu();
        phone.run(400);
        // Applies the scroll the smooth open has computed, so the delete button is in place before
        // it is tapped.
        swiped.computeScroll();
        tapText(home, home.getString(R.string.delete));
        // Deleting first asks for confirmation. Only the dialog's positive button sends
        // deleteSimpleForm, with the defect's form id and schema.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        BackendServer.Call delete = phone.server.awaitOperation("deleteSimpleForm", 5000);
        assertEquals("701", delete.param("formID"));
        assertEquals("6", delete.param("schemaID"));
    }

    // ---------------------------------------------------------------- road map screens

    @Test
    public void releaseDetailsShowTheReleaseAndLeadToItsStories() throws Exception {
        // Release detail answer. The screen shows the responsible person and the story count.
        phone = Backend.signedInPhone("almOpenRelease", "{\"errorCode\":0,\"data\":{\"name\":\"版本1.0\",\"statusName\":\"进行中\","
                + "\"responserName\":\"张三\",\"planBegin\":\"2024-03-01\",\"userStoryCount\":\"3\"}}");
        Intent intent = intent(RoadMapReleaseActivity.class);
        intent.putExtra("releaseID", "R1");
        intent.putExtra("projectID", "P1");
        Activity release = phone.open(intent);
        // The release screen asks for the releaseID it was given in its intent.
        assertEquals("R1", answeredWithoutError(phone, "almOpenRelease").param("releaseID"));
        assertEquals("张三", text(release, R.id.tv_responsible));
        assertEquals("3", text(release, R.id.tv_userStoryCount));

        release.findViewById(R.id.relative_userStory).performClick();
        Intent stories = assertNextStarted();
        assertEquals(RoadMapReleaseUserStoryActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals("版本1.0", stories.getStringExtra("name"));
        assertEquals("P1", stories.getStringExtra("projectID"));
    }

    @Test
    public void releaseStoriesListTheReleasesBacklogAndOpenAStory() throws Exception {
        // The release's backlog uses the same one-item STORIES answer as the iteration's work
        // items.
        phone = Backend.signedInPhone("almReleaseBacklogList", STORIES);
        Intent intent = intent(RoadMapReleaseUserStoryActivity.class);
        intent.putExtra("name", "版本1.0");
        intent.putExtra("releaseID", "R1");
        intent.putExtra("projectID", "P1");
        Activity stories = phone.open(intent);
        BackendServer.Call call = answeredWithoutError(phone, "almReleaseBacklogList");
        assertEquals("R1", call.param("releaseID"));
        assertEquals("P1", call.param("projectID"));
        // The release name comes from the intent's name extra, not from the answer.
        assertEquals("版本1.0", text(stories, R.id.name));

        tapText(stories, "消息推送");
        assertEquals(801, formSentTo(assertNextStarted(), FormDetailActivity.class).id);
    }

    @Test
    public void iterationDetailsShowTheSprintAndLeadToItsItemsAndProject() throws Exception {
        // Iteration detail answer with the sprint's name, project name, status, start, and work
        // item count.
        phone = Backend.signedInPhone("almOpenSpringPlan", "{\"errorCode\":0,\"data\":{\"name\":\"迭代一\",\"projectName\":\"移动平台\","
                + "\"statusName\":\"进行中\",\"startTime\":\"2024-03-01\",\"productWorkItem\":\"2\"}}");
        Intent intent = intent(RoadMapIterationActivity.class);
        intent.putExtra("springID", "S1");
        intent.putExtra("projectID", "P1");
        Activity iteration = phone.open(intent);
        assertEquals("S1", answeredWithoutError(phone, "almOpenSpringPlan").param("springID"));
        assertEquals("迭代一", text(iteration, R.id.tv_title));
        assertEquals("2024-03-01", text(iteration, R.id.tv_planBegin));

        iteration.findViewById(R.id.relative_workItem).performClick();
        Intent items = assertNextStarted();
        assertEquals(RoadMapIterationWorkItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("迭代一", items.getStringExtra("springName"));
        assertEquals("S1", items.getStringExtra("springID"));

        // Tapping the project name opens ProjectDetailsActivity, with a Project built from the
        // intent's projectID P1.
        iteration.findViewById(R.id.text_project_name).performClick();
        Intent project = assertNextStarted();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("P1", ((Project) project.getSerializableExtra("mProject")).projectID);
    }

    @Test
    public void iterationItemsListTheSprintsBacklogAndOpenAnItem() throws Exception {
        phone = Backend.signedInPhone("almSpBacklogList", STORIES);
        Intent intent = intent(RoadMapIterationWorkItemActivity.class);
        intent.putExtra("springName", "迭代一");
        intent.putExtra("springID", "S1");
        intent.putExtra("projectID", "P1");
        Activity items = phone.open(intent);
        assertEquals("S1", answeredWithoutError(phone, "almSpBacklogList").param("springID"));
        assertEquals("迭代一", text(items, R.id.name));

        tapText(items, "消息推送");
        Form form = formSentTo(assertNextStarted(), FormDetailActivity.class);
        assertEquals(801, form.id);
        assertEquals(72, form.category);
    }

    @Test
    public void aTabTappedWhileThePowerIsUnknownIsCheckedWithoutACrash() throws Exception {
        // An error answer carrying no data, so the home never learns which tabs are allowed.
        phone = Backend.signedInPhone("almPower", "{\"errorCode\":1}");
        ALMHomeActivity home = (ALMHomeActivity) phone.open(intent(ALMHomeActivity.class));
        // runUntilAnswered is used here instead of answeredWithoutError because the answer is an
        // error.
        runUntilAnswered(phone, "almPower");
        // The tab click must still be taken and checked while the power is unknown.
        home.findViewById(R.id.rb_3).performClick();
        assertEquals(R.id.rb_3, ((RadioGroup) home.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
    }

    @Test
    public void pullingUpAfterAFailedFirstLoadAsksNothing() throws Exception {
        String failed = "{\"errorCode\":1}";
        // The board loads, but the defects list and the iteration's work items both fail on their
        // first page.
        phone = Backend.signedInPhone("almPower", POWER, "almBoardArray", BOARD, "almDefectArray", failed, "almSpBacklogList", failed);
        ALMHomeActivity home = (ALMHomeActivity) phone.open(intent(ALMHomeActivity.class));
        runUntilAnswered(phone, "almBoardArray");
        home.findViewById(R.id.rb_4).performClick();
        runUntilAnswered(phone, "almDefectArray");
        pullUp(home.mFragments[3].getView());

        // The iteration work item screen is opened without springName, straight from an intent.
        Intent intent = intent(RoadMapIterationWorkItemActivity.class);
        intent.putExtra("springID", "S1");
        intent.putExtra("projectID", "P1");
        Activity items = phone.open(intent);
        runUntilAnswered(phone, "almSpBacklogList");
        pullUp(items.getWindow().getDecorView());
    }

    // ---------------------------------------------------------------- helpers

    /** Pulls the list up for more; nothing may be asked while no page has loaded. */
    private void pullUp(View root) {
        // Cleared first so that the zero-call check covers only what the load-more causes.
        phone.server.clearCalls();
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoLoadMore();
        phone.run(200);
        // Any request here means a page was asked for even though none had loaded.
        assertEquals(0, phone.server.getCalls().size());
    }

    private void touch(Activity activity, int action, float x, float y) {
        // Both the down time and the event time are set to now. The same call builds each move and
        // the final lift.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatched through the activity so its window routes the event to the view that is
        // dragging.
        activity.dispatchTouchEvent(event);
        event.recycle();
        // Gives the drag's handlers time to react between events.
        phone.run(20);
    }

    /** The nearest view around the given one that holds a view with this id. */
    private static View row(View view, int id) {
        // Fails on a missing text here instead of with a null pointer inside the loop.
        assertNotNull(view);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
