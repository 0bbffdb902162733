package com.veltedex.ppm.activities.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import host.Phone;

/** The ALM screens: the home with its four tabs, the road map's release and iteration screens. */
@RunWith(RobolectricTestRunner.class)
public class AlmScreensTest {

    private static final String POWER = "{\"errorCode\":0,\"data\":{\"projectName\":\"移动平台\",\"projectID\":\"P1\","
            + "\"isAlmBoard\":true,\"isAlmRout\":true,\"isAlmBackLog\":true,\"isAlmDefect\":true,\"developType\":2}}";
    private static final String BOARD = "{\"errorCode\":0,\"funs\":{\"canNew\":true},\"data\":{\"selectReleaseID\":\"R1\","
            + "\"selectTargetID\":\"S1\",\"selectName\":\"迭代一\",\"extra\":{\"status\":[\"迭代一\",\"迭代二\"],\"values\":[\"S1\",\"S2\"]},"
            + "\"boards\":[{\"statusID\":\"10\",\"statusName\":\"待办\",\"statusSize\":\"1\",\"items\":[{\"itemID\":\"501\","
            + "\"name\":\"登录页\",\"responser\":\"张三\",\"totalHour\":\"8\",\"color\":\"#3399ff\",\"schemaID\":\"72\",\"canMove\":true}]},"
            + "{\"statusID\":\"20\",\"statusName\":\"进行中\",\"statusSize\":\"0\",\"items\":[]}]}}";
    private static final String ROADMAP = "{\"errorCode\":0,\"data\":[{\"releaseID\":\"R1\",\"name\":\"版本1.0\","
            + "\"releaseTime\":\"2024-03-01\",\"releaseIcon\":\"release1\",\"count\":3,\"leftIcon\":true,\"items\":[{\"springID\":\"S1\","
            + "\"springName\":\"迭代一\",\"springTime\":\"03-01~03-14\",\"springIcon\":\"spring1\",\"springCount\":\"2\"}]}]}";
    private static final String BACKLOG = "{\"errorCode\":0,\"funs\":{\"canNew\":true,\"canView\":true},"
            + "\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},\"data\":{\"logs\":[{\"itemID\":\"601\",\"name\":\"导出报表\","
            + "\"responser\":\"李四\",\"totalHour\":\"5\",\"color\":\"#ff9900\"}],\"search\":{\"states\":[{\"name\":\"新建\",\"idStr\":1}],"
            + "\"types\":[{\"name\":\"功能\",\"idStr\":2}],\"routs\":[{\"name\":\"版本1.0\",\"idStr\":7,\"sons\":[{\"name\":\"迭代一\",\"idStr\":8}]}]}}}";
    private static final String PROJECTS = "{\"errorCode\":0,\"entries\":[{\"projectID\":\"P2\",\"name\":\"数据中台\"}]}";
    private static final String DEFECTS = "{\"errorCode\":0,\"funs\":{\"canNew\":true,\"canView\":true},"
            + "\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},\"data\":{\"extra\":{\"status\":[\"全部\",\"打开\"],\"values\":[\"\",\"1\"]},"
            + "\"defects\":[{\"formID\":\"701\",\"schemaID\":\"6\",\"title\":\"闪退\",\"referenceName\":\"登录页\",\"statusName\":\"打开\","
            + "\"canDelete\":true}]}}";
    private static final String STORIES = "{\"errorCode\":0,\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},"
            + "\"data\":{\"logs\":[{\"itemID\":\"801\",\"name\":\"消息推送\",\"responser\":\"王五\",\"totalHour\":\"3\",\"color\":\"#33cc66\"}]}}";

    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    // ---------------------------------------------------------------- ALM home (J60-J62, J67, J68)

    /** ALMHomeActivity as ProjectDetailsActivity opens it, with its board answered. */
    private ALMHomeActivity openHome(String power) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ALMHomeActivity.class);
        intent.putExtra("mProject", new Project("P1", "移动平台"));
        return openHome(power, intent);
    }

    private ALMHomeActivity openHome(String power, Intent intent) throws Exception {
        phone = Backend.phone("almPower", power, "almBoardArray", BOARD, "almRoutArray", ROADMAP,
                "almBackLogArray", BACKLOG, "almDefectArray", DEFECTS, "projects", PROJECTS);
        Backend.signedIn(phone);
        ALMHomeActivity home = (ALMHomeActivity) phone.open(intent);
        answered("almPower");
        answered("almBoardArray");
        return home;
    }

    private void tab(Activity home, int id, String operation) throws Exception {
        phone.server.clearCalls();
        home.findViewById(id).performClick();
        phone.run(200);
        answered(operation);
    }

    @Test
    public void homeFromTheAppsMenuShowsTheTabsItsPowerAllowsAndAddsAStoryOrADefect() throws Exception {
        // The apps menu (MorePage) names no project: the server's answer says which one is shown.
        ALMHomeActivity home = openHome(POWER.replace("\"isAlmRout\":true", "\"isAlmRout\":false"),
                new Intent(RuntimeEnvironment.getApplication(), ALMHomeActivity.class));
        assertNull(phone.server.awaitOperation("almPower", 0).param("projectID"));
        assertEquals("P1", phone.server.awaitOperation("almBoardArray", 0).param("projectID"));
        assertEquals("移动平台", ((TextView) home.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rb_2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.image_add).getVisibility());

        tab(home, R.id.rb_3, "almBackLogArray");
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_add).getVisibility());
        home.findViewById(R.id.image_add).performClick();
        Intent story = next();
        assertEquals(FormEditActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(72, story.getIntExtra("schemaId", 0));
        assertEquals("P1", ((Project) story.getSerializableExtra("project")).projectID);

        tab(home, R.id.rb_4, "almDefectArray");
        home.findViewById(R.id.image_add).performClick();
        assertEquals(6, next().getIntExtra("schemaId", 0));
    }

    @Test
    public void boardShowsAColumnPerStatusAddsInAColumnsStatusOpensACardAndFilters() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        assertEquals("P1", phone.server.awaitOperation("almBoardArray", 0).param("projectID"));
        assertNotNull(shown(home, "待办"));
        assertNotNull(shown(home, "登录页"));

        View doing = row(shown(home, "进行中"), R.id.tv_add);
        doing.findViewById(R.id.tv_add).performClick();
        Intent add = next();
        assertEquals(FormEditActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("20", add.getStringExtra("statusID"));
        assertEquals("R1", add.getStringExtra("selectReleaseID"));
        assertEquals("S1", add.getStringExtra("selectTargetID"));

        click(home, "登录页");
        assertEquals(501, form(next(), FormDetailActivity.class).id);

        phone.server.clearCalls();
        pick(home.mFragments[0].getView(), 0, 1);
        assertEquals("S2", phone.server.awaitOperation("almBoardArray", 5000).param("searchType"));
    }

    @Test
    public void aCardDraggedToAnotherColumnMovesToThatStatus() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        View card = shown(home, "登录页");
        while (!card.isLongClickable()) {
            card = (View) card.getParent();
        }
        card.performLongClick();
        // The finger goes to the right edge, where the board scrolls, then lets go over the next column.
        for (int i = 0; i < 15; i++) {
            touch(home, MotionEvent.ACTION_MOVE, 315, 200);
        }
        int[] at = new int[2];
        row(shown(home, "进行中"), R.id.recycler_cards).getLocationOnScreen(at);
        assertTrue("the next column did not scroll in", at[0] < 300);
        touch(home, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 100);
        BackendServer.Call move = phone.server.awaitOperation("almBoardMove", 5000);
        assertEquals("501", move.param("itemID"));
        assertEquals("20", move.param("statusID"));
        assertEquals("72", move.param("schemaID"));
        assertEquals("P1", move.param("projectID"));
    }

    @Test
    public void switchingTheProjectReloadsThePowerAndTheBoardForItWithTheFilterStartedOver() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        pick(home.mFragments[0].getView(), 0, 1);
        phone.run(300);
        phone.server.clearCalls();
        home.findViewById(R.id.image_change).performClick();
        answered("projects");
        Dialog projects = ShadowDialog.getLatestDialog();
        tap(find(projects.getWindow().getDecorView(), "数据中台"));
        assertEquals("P2", answered("almPower").param("projectID"));
        BackendServer.Call board = answered("almBoardArray");
        assertEquals("P2", board.param("projectID"));
        assertEquals("", board.param("searchType"));
    }

    @Test
    public void roadMapOpensTheReleaseAndIterationScreensWithTheirIds() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        tab(home, R.id.rb_2, "almRoutArray");
        assertEquals("P1", phone.server.awaitOperation("almRoutArray", 0).param("projectID"));

        click(home, "版本1.0");
        Intent release = next();
        assertEquals(RoadMapReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("R1", release.getStringExtra("releaseID"));
        assertEquals("P1", release.getStringExtra("projectID"));
        click(home, "3");
        Intent stories = next();
        assertEquals(RoadMapReleaseUserStoryActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals("版本1.0", stories.getStringExtra("name"));
        assertEquals("R1", stories.getStringExtra("releaseID"));

        row(shown(home, "版本1.0"), R.id.image_arrow).findViewById(R.id.image_arrow).performClick();
        phone.run(300);
        click(home, "迭代一");
        Intent iteration = next();
        assertEquals(RoadMapIterationActivity.class.getName(), iteration.getComponent().getClassName());
        assertEquals("S1", iteration.getStringExtra("springID"));
        click(home, "2");
        Intent items = next();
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
        pick(home.mFragments[2].getView(), 2, 2);
        BackendServer.Call filtered = phone.server.awaitOperation("almBackLogArray", 5000);
        assertEquals("7", filtered.param("releaseID"));
        assertEquals("8", filtered.param("springID"));
        phone.run(300);

        click(home, "导出报表");
        Form form = form(next(), FormDetailActivity.class);
        assertEquals(601, form.id);
        assertEquals(72, form.category);
    }

    @Test
    public void defectsListFilterOpenAndDeleteAfterConfirming() throws Exception {
        ALMHomeActivity home = openHome(POWER);
        tab(home, R.id.rb_4, "almDefectArray");
        assertNotNull(shown(home, "闪退"));

        phone.server.clearCalls();
        pick(home.mFragments[3].getView(), 0, 1);
        assertEquals("1", phone.server.awaitOperation("almDefectArray", 5000).param("searchType"));
        phone.run(300);

        click(home, "闪退");
        Form form = form(next(), FormDetailActivity.class);
        assertEquals(701, form.id);
        assertEquals(6, form.category);

        View swiped = shown(home, "闪退");
        while (!(swiped instanceof SwipeMenuLayout)) {
            swiped = (View) swiped.getParent();
        }
        // The swipe that opens the row's menu; its scroll lands as the next frames would draw it.
        ((SwipeMenuLayout) swiped).smoothOpenRightMenu();
        phone.run(400);
        swiped.computeScroll();
        click(home, home.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        BackendServer.Call delete = phone.server.awaitOperation("deleteSimpleForm", 5000);
        assertEquals("701", delete.param("formID"));
        assertEquals("6", delete.param("schemaID"));
    }

    // ---------------------------------------------------------------- road map screens (J63-J66)

    @Test
    public void releaseDetailsShowTheReleaseAndLeadToItsStories() throws Exception {
        phone = Backend.phone("almOpenRelease", "{\"errorCode\":0,\"data\":{\"name\":\"版本1.0\",\"statusName\":\"进行中\","
                + "\"responserName\":\"张三\",\"planBegin\":\"2024-03-01\",\"userStoryCount\":\"3\"}}");
        Backend.signedIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadMapReleaseActivity.class);
        intent.putExtra("releaseID", "R1");
        intent.putExtra("projectID", "P1");
        Activity release = phone.open(intent);
        assertEquals("R1", answered("almOpenRelease").param("releaseID"));
        assertEquals("张三", text(release, R.id.tv_responsible));
        assertEquals("3", text(release, R.id.tv_userStoryCount));

        release.findViewById(R.id.relative_userStory).performClick();
        Intent stories = next();
        assertEquals(RoadMapReleaseUserStoryActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals("版本1.0", stories.getStringExtra("name"));
        assertEquals("P1", stories.getStringExtra("projectID"));
    }

    @Test
    public void releaseStoriesListTheReleasesBacklogAndOpenAStory() throws Exception {
        phone = Backend.phone("almReleaseBacklogList", STORIES);
        Backend.signedIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadMapReleaseUserStoryActivity.class);
        intent.putExtra("name", "版本1.0");
        intent.putExtra("releaseID", "R1");
        intent.putExtra("projectID", "P1");
        Activity stories = phone.open(intent);
        BackendServer.Call call = answered("almReleaseBacklogList");
        assertEquals("R1", call.param("releaseID"));
        assertEquals("P1", call.param("projectID"));
        assertEquals("版本1.0", text(stories, R.id.name));

        click(stories, "消息推送");
        assertEquals(801, form(next(), FormDetailActivity.class).id);
    }

    @Test
    public void iterationDetailsShowTheSprintAndLeadToItsItemsAndProject() throws Exception {
        phone = Backend.phone("almOpenSpringPlan", "{\"errorCode\":0,\"data\":{\"name\":\"迭代一\",\"projectName\":\"移动平台\","
                + "\"statusName\":\"进行中\",\"startTime\":\"2024-03-01\",\"productWorkItem\":\"2\"}}");
        Backend.signedIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadMapIterationActivity.class);
        intent.putExtra("springID", "S1");
        intent.putExtra("projectID", "P1");
        Activity iteration = phone.open(intent);
        assertEquals("S1", answered("almOpenSpringPlan").param("springID"));
        assertEquals("迭代一", text(iteration, R.id.tv_title));
        assertEquals("2024-03-01", text(iteration, R.id.tv_planBegin));

        iteration.findViewById(R.id.relative_workItem).performClick();
        Intent items = next();
        assertEquals(RoadMapIterationWorkItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("迭代一", items.getStringExtra("springName"));
        assertEquals("S1", items.getStringExtra("springID"));

        iteration.findViewById(R.id.text_project_name).performClick();
        Intent project = next();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("P1", ((Project) project.getSerializableExtra("mProject")).projectID);
    }

    @Test
    public void iterationItemsListTheSprintsBacklogAndOpenAnItem() throws Exception {
        phone = Backend.phone("almSpBacklogList", STORIES);
        Backend.signedIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadMapIterationWorkItemActivity.class);
        intent.putExtra("springName", "迭代一");
        intent.putExtra("springID", "S1");
        intent.putExtra("projectID", "P1");
        Activity items = phone.open(intent);
        assertEquals("S1", answered("almSpBacklogList").param("springID"));
        assertEquals("迭代一", text(items, R.id.name));

        click(items, "消息推送");
        Form form = form(next(), FormDetailActivity.class);
        assertEquals(801, form.id);
        assertEquals(72, form.category);
    }

    // ---------------------------------------------------------------- helpers

    private BackendServer.Call answered(String operation) throws Exception {
        BackendServer.Call call = phone.server.awaitOperation(operation, 5000);
        assertNotNull(operation + " not asked", call);
        phone.run(300);
        assertEquals(operation + " left an error", View.GONE, phone.current().findViewById(R.id.base_error).getVisibility());
        return call;
    }

    private void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        phone.run(20);
    }

    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private static Form form(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (Form) intent.getSerializableExtra("form");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown text view of the screen with exactly this text, or null. */
    private static TextView shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest view around it that takes taps, as a finger would. */
    private static void click(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull(text + " not shown", view);
        tap(view);
    }

    private static void tap(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The nearest view around the given one that holds a view with this id. */
    private static View row(View view, int id) {
        assertNotNull(view);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Chooses an option of the n-th drop-down list under the view, as a tap on its row does. */
    private static void pick(View root, int list, int position) {
        ListView popup = lists(root, new java.util.ArrayList<ListView>()).get(list);
        popup.performItemClick(null, position, position);
    }

    private static java.util.List<ListView> lists(View view, java.util.List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
