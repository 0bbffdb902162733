/*
 * Drives the Project tab, a project's dashboard and the screens it leads to in Robolectric,
 * against a local backend primed with operation/answer pairs. The JSON for these answers is
 * written with single quotes and passed through json. Some tests open the main screen on the
 * project tab. Others open one activity with an intent built the way its caller builds it, wait
 * for its first request through open, then check parameters, shown text and the next started
 * intent. Several tests span screens: a follow change or a status action on the info screen must
 * show on the dashboard or reload the info. The phone field is set in each test and its server is
 * stopped in @After.
 */
package com.veltedex.ppm.activities.project;

import static com.veltedex.ppm.Backend.assertLoadedWithoutError;
import static com.veltedex.ppm.Backend.click;
import static com.veltedex.ppm.Backend.clickRow;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.nextStarted;
import static com.veltedex.ppm.Backend.openMainScreenOnTab;
import static com.veltedex.ppm.Backend.pageView;
import static com.veltedex.ppm.Backend.rowOf;
import static com.veltedex.ppm.Backend.runUntilAnswered;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.shows;
import static com.veltedex.ppm.Backend.tap;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.mine.ApprovalListActivity;
import com.veltedex.ppm.activities.mine.DeliverableDetailsActivity;
import com.veltedex.ppm.activities.mine.MilepostDetailActivity;
import com.veltedex.ppm.activities.mine.TaskEditActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMProjectDocsActivity;
import com.veltedex.ppm.activities.team.TeamUserInfoActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.views.pages.ProjectPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import host.Phone;

/** The project screens: the Project tab, a project's dashboard and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {

    /**
     * Dashboard answer for project 11 with every section permission on. It has one header card
     * whose two items split 12 tasks into 4 and 8, two milestones with phase 5 current and 2 days
     * late, and one work-item chart and one approval chart.
     */
    private static final String PROJECT_ITEM = json("{'errorCode':0,'data':{"
            + "'project':{'projectID':'11','name':'项目A','code':'P-001','statusName':'进行中','projectManagers':'张三','category':1,'projectAttention':true},"
            + "'power':{'isProjectInfo':true,'isProjectDashboard':true,'isProjectMilestone':true,'isProjectWork':true,'isProjectApproval':true,'isProjectFile':true,'isProjectTopic':true},"
            + "'projectHeader':[{'key':'summaryTask','name':'任务完成','count':'12','unit':'项','bottomDescription':'延期 2 项',"
            + "'items':[{'name':'已完成','percenter':'40','color':'#33AA33','value':'4'},{'name':'未完成','percenter':'60','color':'#DD3333','value':'8'}]}],"
            + "'summaryMilestone':{'currentPhaseID':5,'milestones':["
            + "{'phaseID':4,'seq':'1','name':'立项','delay':0,'delayColor':'#333333','dayColor':'#333333','dayActCount':'3','dayPlanCount':'5','planEndTime':'2024-01-01','imgType':3},"
            + "{'phaseID':5,'seq':'2','name':'设计','delay':2,'delayColor':'#DD3333','dayColor':'#DD3333','dayActCount':'8','dayPlanCount':'6','planEndTime':'2024-02-01','imgType':1}]},"
            + "'projectWorkItems':{'workTotal':3,'workItem':[{'name':'风险','y':'3','color':'#3F8EFC'}],'approvalTotal':1,'approvalItem':[{'name':'变更','y':'1','color':'#F5A623'}]}}}");

    /**
     * Info form answer with four actions. Both id -1 entries name the operation to call in
     * tostatusName. 100001 is the edit action, and 201 is a workflow action whose id is later sent
     * as schemaID.
     */
    private static final String PROJECT_INFO = json("{'errorCode':0,'title':'项目信息','category':1,'formID':11,'isAttention':false,"
            + "'actionPropertyList':[{'actField':'name','name':'项目名称','type':'text','value':'项目A','editFlag':0}],"
            + "'actionList':[{'id':-1,'name':'取消项目','tostatusName':'cancelProject'},{'id':-1,'name':'暂停','tostatusName':'pauseProject'},"
            + "{'id':100001,'name':'编辑'},{'id':201,'name':'变更申请'}]}");

    /**
     * Set by each test or by openDashboard/openInfo; stopServer dereferences it.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    /**
     * Builds a new Project with id 11 on each call, so no test shares the object.
     */
    private static Project project() {
        return new Project("11", "项目A");
    }

    /** Opens the screen and waits for the answer to its opening call. */
    private Activity open(Intent intent, String operation) throws Exception {
        Activity activity = phone.open(intent);
        // The assertion names the operation when the opening call never reached the server within
        // 5 s; the 300 ms run then lets the answer be applied before the error check.
        assertNotNull(operation + " not called", phone.server.awaitOperation(operation, 5000));
        phone.run(300);
        assertLoadedWithoutError(activity);
        return activity;
    }

    /**
     * Formats a string resource with args through the application.
     */
    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** A finger drawn from the right edge of the list row to its left edge. */
    private void swipeLeft(View row) {
        // The row must be a direct child of a RecyclerView: the events go to that list, with
        // coordinates read from the row's position inside it.
        RecyclerView list = (RecyclerView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts and ends 5 pixels inside the row's edges so that every event stays on the row.
        float from = row.getRight() - 5;
        float to = row.getLeft() + 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 10 ms apart walk x from start to end; for a row spanning 0 to 1000, x goes
        // from 995 to 5 in steps of 99 (896, 797, … 5).
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // Up comes 120 ms after down at the left end, and the 300 ms run lets the swipe menu
        // settle open.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, to, y, 0));
        phone.run(300);
    }

    private static View rootOf(Dialog dialog) {
        // The decor view of the dialog's window, which is where lookups by text or id start.
        return dialog.getWindow().getDecorView();
    }

    // ------------------------------------------------------------------ the Project tab

    private View openProjectTab() throws Exception {
        // Opens the main screen on tab index 1, waiting for projectArray, and returns the
        // ProjectPage view; the message reports when none is found.
        return pageView(openMainScreenOnTab(phone, 1, "projectArray"), ProjectPage.class, "no project page");
    }

    /**
     * One project on one page, plus three categories in extra whose ids become the cat parameter:
     * the second category sends cat 2.
     */
    private static final String PROJECT_ARRAY = json("{'errorCode':0,"
            + "'entries':[{'id':11,'name':'项目A','projectManagers':'张三','milestoneName':'设计','milestoneColor':'#DD3333',"
            + "'hours':'120','hoursColor':'#333333','progress':'40%','progressColor':'#33AA33','riskCount':1,'riskColor':'#DD3333','issueCount':0}],"
            + "'pageInfo':{'currentPage':1,'pageCount':1},'extra':[{'id':1,'name':'我的项目'},{'id':2,'name':'组合项目'},{'id':3,'name':'团队项目'}],"
            + "'cat':1,'name':'','id':0}");

    @Test
    public void projectTabListsProjectsFiltersByCategoryAndOpensOne() throws Exception {
        phone = Backend.signedInPhone("projectArray", PROJECT_ARRAY);
        View page = openProjectTab();
        // The zero wait only reads back the call that openProjectTab already waited for.
        BackendServer.Call list = phone.server.awaitOperation("projectArray", 0);
        assertEquals("1", list.param("cat"));
        // The first load asks for category 1 with queryType 4.
        assertEquals("4", list.param("queryType"));
        shows(page, "项目A");
        shows(page, "张三");
        shows(page, "设计");

        // Clears so that the next projectArray found is the one the category pick sends.
        phone.server.clearCalls();
        click(page.findViewById(R.id.text_left));
        ListView categories = firstOfType(page.findViewById(R.id.dropDownMenu), ListView.class);
        // Position 1 is the second category, id 2; that pick must send no portfolioID.
        categories.performItemClick(null, 1, 1);
        BackendServer.Call portfolios = runUntilAnswered(phone, "projectArray");
        assertEquals("2", portfolios.param("cat"));
        assertNull(portfolios.param("portfolioID"));

        clickRow(page, "项目A");
        // The row starts details with a Project whose projectID is 11 as mProject.
        Intent details = nextStarted();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("11", ((Project) details.getSerializableExtra("mProject")).projectID);
    }

    @Test
    public void projectSearchOpensThePickedProject() throws Exception {
        // The search answer lists two projects by projectID.
        phone = Backend.signedInPhone("projectArray", PROJECT_ARRAY,
                "projects", json("{'errorCode':0,'entries':[{'projectID':'12','name':'项目B'},{'projectID':'13','name':'项目C'}]}"));
        View page = openProjectTab();
        // The second right image opens a search that sends projects with queryType 9 and shows the
        // hits in a dialog.
        click(page.findViewById(R.id.right_image_second));
        BackendServer.Call search = runUntilAnswered(phone, "projects");
        assertEquals("9", search.param("queryType"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(rootOf(dialog), "项目B");
        Intent details = nextStarted();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", ((Project) details.getSerializableExtra("mProject")).projectID);
        // The search's queryType 9 is passed on to the details screen.
        assertEquals(9, details.getIntExtra("queryType", 0));
    }

    // ------------------------------------------------------------------ the dashboard

    private Activity openDashboard() throws Exception {
        // Signs in with only the dashboard answer and opens details for project 11, waiting for
        // projectItem.
        phone = Backend.signedInPhone("projectItem", PROJECT_ITEM);
        return open(intent(ProjectDetailsActivity.class).putExtra("mProject", project()), "projectItem");
    }

    @Test
    public void dashboardShowsTheProjectItsCardsAndTheCurrentMilestone() throws Exception {
        Activity details = openDashboard();
        assertEquals("11", phone.server.awaitOperation("projectItem", 0).param("projectID"));
        assertEquals("项目A", ((CollapsingToolbarLayout) details.findViewById(R.id.collapsing_toolbar_layout)).getTitle().toString());
        // The subtitle joins code, status and managers with two spaces between each pair.
        assertEquals("P-001  进行中  张三", text(details.getWindow().getDecorView(), R.id.project_details));
        shows(details, "任务完成");
        shows(details, "12");
        // The current milestone is the one whose phaseID equals currentPhaseID 5; it shows as its
        // seq, a dot, a space and its name, and its delay of 2 fills the delay field.
        assertEquals("2. 设计", text(details.getWindow().getDecorView(), R.id.name_current_milepost));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.tv_delay_day));
        // projectAttention true shows the followed label on the checkbox.
        assertEquals(string(R.string.been_attention), ((CheckBox) details.findViewById(R.id.checkbox_attention)).getText().toString());
        // The single header card yields one view in the chart row.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.linear_chart)).getChildCount());
    }

    @Test
    public void dashboardSectionsOpenTheirScreensForTheProject() throws Exception {
        Activity details = openDashboard();

        // The task card opens the task list with operation taskList and the project.
        clickRow(details.getWindow().getDecorView(), "任务完成");
        Intent tasks = nextStarted();
        assertEquals(ProjectTasksActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("taskList", tasks.getStringExtra("operation"));
        assertEquals("11", ((Project) tasks.getSerializableExtra("project")).projectID);

        // The work-item and approval links open their lists; approvals are asked for with
        // approvalType Project.
        click(details.findViewById(R.id.tv_workItem_details));
        Intent workItems = nextStarted();
        assertEquals(ProjectWorkItemActivity.class.getName(), workItems.getComponent().getClassName());
        assertEquals("11", workItems.getStringExtra("projectID"));

        click(details.findViewById(R.id.tv_approval_details));
        Intent approvals = nextStarted();
        assertEquals(ApprovalListActivity.class.getName(), approvals.getComponent().getClassName());
        assertEquals("Project", approvals.getStringExtra("approvalType"));

        click(details.findViewById(R.id.linear_milepost));
        assertEquals(ProjectMilepostActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(details.findViewById(R.id.relative_file));
        Intent docs = nextStarted();
        assertEquals(ETKMProjectDocsActivity.class.getName(), docs.getComponent().getClassName());
        // Documents opened from the dashboard get showChange false.
        assertFalse(docs.getBooleanExtra("showChange", true));

        click(details.findViewById(R.id.image_project_details));
        Intent info = nextStarted();
        assertEquals(ProjectInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("11", info.getStringExtra("projectID"));
        // The info screen gets the project id and powerInfo true, but no showComment extra at all.
        assertTrue(info.getBooleanExtra("powerInfo", false));
        assertFalse(info.hasExtra("showComment"));
    }

    @Test
    public void aDashboardRefusedByTheServerSaysSoAndKeepsAWayBack() throws Exception {
        // The server refuses with code 100404 and an errorDesc.
        phone = Backend.signedInPhone("projectItem", json("{'errorCode':100404,'errorDesc':'无权查看该项目'}"));
        Activity details = phone.open(intent(ProjectDetailsActivity.class).putExtra("mProject", project()));
        runUntilAnswered(phone, "projectItem");
        // The screen shows its error panel with the no-permission text and toasts errorDesc. The
        // title bar stays visible, so its back control still closes the screen.
        assertEquals(View.VISIBLE, details.findViewById(R.id.base_error).getVisibility());
        assertEquals(string(R.string.no_permission), text(details.getWindow().getDecorView(), R.id.base_error_text));
        assertEquals("无权查看该项目", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, details.findViewById(R.id.base_title_bar).getVisibility());
        click(details.findViewById(R.id.common_left));
        assertTrue(details.isFinishing());
    }

    // ------------------------------------------------------------------ project info

    private Activity openInfo(String... answers) throws Exception {
        // Puts the info answer first and the caller's pairs after it, so two extra answers give an
        // array of four.
        String[] all = new String[answers.length + 2];
        all[0] = "openProjectInfo";
        all[1] = PROJECT_INFO;
        System.arraycopy(answers, 0, all, 2, answers.length);
        phone = Backend.signedInPhone(all);
        // As ProjectDetailsActivity.clickProjectInfo builds it.
        Intent intent = intent(ProjectInfoActivity.class)
                .putExtra("project", project())
                .putExtra("projectID", "11")
                .putExtra("powerInfo", true)
                .putExtra("powerComment", true);
        return open(intent, "openProjectInfo");
    }

    private void chooseAction(Activity info, String name) {
        // Opens the action sheet, then taps the entry whose text is name in the dialog shown last.
        click(info.findViewById(R.id.ll_form_handle));
        click(shows(rootOf(ShadowDialog.getLatestDialog()), name));
    }

    @Test
    public void projectInfoShowsTheFormAndRunsAConfirmedStatusAction() throws Exception {
        Activity info = openInfo();
        assertEquals("11", phone.server.awaitOperation("openProjectInfo", 0).param("projectID"));
        assertEquals("项目信息", info.getTitle().toString());
        shows(info, "项目名称");
        shows(info, "项目A");

        // An action with id -1 first asks for confirmation in a dialog.
        chooseAction(info, "取消项目");
        // Clears so that the reload of the info below is the one after the action, not the first
        // load.
        phone.server.clearCalls();
        // Confirming calls the operation named by tostatusName with the project id and toasts
        // success with the action's name.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertEquals("11", runUntilAnswered(phone, "cancelProject").param("projectID"));
        assertEquals(string(R.string.format_success, "取消项目"), ShadowToast.getTextOfLatestToast());
        // Event 1005 brings the info again.
        assertNotNull(runUntilAnswered(phone, "openProjectInfo"));
    }

    @Test
    public void unfollowingOnTheInfoScreenShowsOnTheDashboard() throws Exception {
        phone = Backend.signedInPhone("projectItem", PROJECT_ITEM, "openProjectInfo", PROJECT_INFO,
                "toggleAttention", json("{'errorCode':0,'isAttention':false}"));
        Activity details = open(intent(ProjectDetailsActivity.class).putExtra("mProject", project()), "projectItem");
        click(details.findViewById(R.id.image_project_details));
        Activity info = phone.runUntil(ProjectInfoActivity.class, 3000);
        runUntilAnswered(phone, "openProjectInfo");
        click(info.findViewById(R.id.checkbox_attention));
        runUntilAnswered(phone, "toggleAttention");
        assertEquals(string(R.string.attention), ((CheckBox) details.findViewById(R.id.checkbox_attention)).getText().toString());
    }

    @Test
    public void pausingReleasesTheProjectResourcesFirst() throws Exception {
        // Pausing first asks toReleaseProjectResource, and its answer fills a release dialog.
        Activity info = openInfo("toReleaseProjectResource",
                json("{'errorCode':0,'data':{'name':'项目A','beginTime':'2024-06-01','endTime':'2024-06-30'}}"));
        chooseAction(info, "暂停");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertEquals("11", runUntilAnswered(phone, "toReleaseProjectResource").param("projectID"));
        Dialog release = ShadowDialog.getLatestDialog();
        assertEquals("项目A", text(rootOf(release), R.id.textProjectName));
        assertEquals("2024-06-01", text(rootOf(release), R.id.textBegin));

        phone.server.clearCalls();
        // Confirming the release sends the project, the signed-in user 1001 as resource, the end
        // date from the answer and pauseProject as type. The info is then reloaded, and no
        // separate pauseProject call is sent.
        click(release.findViewById(R.id.common_right_tv));
        BackendServer.Call released = runUntilAnswered(phone, "releaseProjectResource");
        assertEquals("11", released.param("projectID"));
        assertEquals("1001", released.param("resource"));
        assertEquals("2024-06-30", released.param("endTime"));
        assertEquals("pauseProject", released.param("type"));
        assertNotNull(runUntilAnswered(phone, "openProjectInfo"));
        assertNull(phone.server.awaitOperation("pauseProject", 300));
    }

    @Test
    public void leavingTheReleaseDialogSendsThePauseOnItsOwn() throws Exception {
        Activity info = openInfo("toReleaseProjectResource",
                json("{'errorCode':0,'data':{'name':'项目A','beginTime':'2024-06-01','endTime':'2024-06-30'}}"));
        chooseAction(info, "暂停");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        runUntilAnswered(phone, "toReleaseProjectResource");
        // Leaving the release dialog by its back control sends pauseProject itself, and no release
        // is sent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_left));
        assertEquals("11", runUntilAnswered(phone, "pauseProject").param("projectID"));
        assertNull(phone.server.awaitOperation("releaseProjectResource", 300));
    }

    @Test
    public void editingProjectInfoSavesTheFormAndKeepsTheCodeReadOnly() throws Exception {
        // Both fields in the edit answer have editFlag 1, yet the screen must keep the sys03 code
        // field disabled while the name stays editable.
        Activity info = openInfo("projectInfoEdit", json("{'errorCode':0,'category':1,'formID':11,'actionPropertyList':["
                + "{'actField':'sys03','name':'项目编号','type':'text','value':'P-001','editFlag':1},"
                + "{'actField':'name','name':'项目名称','type':'text','value':'项目A','editFlag':1,'required':true}]}"));
        chooseAction(info, "编辑");
        // The edit action starts an implicit intent; open resolves it to ProjectInfoEditActivity.
        Intent edit = nextStarted();
        assertEquals("com.veltedex.ppm.activity.ProjectInfoEdit", edit.getAction());
        Activity editor = open(edit, "projectInfoEdit");
        assertTrue(editor instanceof ProjectInfoEditActivity);
        assertEquals("11", phone.server.awaitOperation("projectInfoEdit", 0).param("projectID"));
        assertFalse(shows(editor, "P-001").isEnabled());
        EditText name = (EditText) shows(editor, "项目A");
        assertTrue(name.isEnabled());

        // Back while editing asks first; cancel stays.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(string(R.string.app_don_save), text(rootOf(ShadowDialog.getLatestDialog()), R.id.alert_message));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative));
        assertFalse(editor.isFinishing());

        name.setText("项目A二期");
        click(editor.findViewById(R.id.btn_form_save));
        // Saving sends each field by actField, including the disabled code, plus isEditForm true,
        // and then finishes the editor.
        BackendServer.Call save = runUntilAnswered(phone, "projectInfoSave");
        assertEquals("11", save.param("projectID"));
        assertEquals("true", save.param("isEditForm"));
        assertEquals("项目A二期", save.param("name"));
        assertEquals("P-001", save.param("sys03"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aWorkflowActionOpensItsFormAndSavesItAsANewForm() throws Exception {
        // The workflow form's answer has category 80 and formID 901 and one empty reason field.
        Activity info = openInfo("processProject", json("{'errorCode':0,'category':80,'formID':901,'actionPropertyList':["
                + "{'actField':'reason','name':'变更原因','type':'text','value':'','editFlag':1}]}"));
        chooseAction(info, "变更申请");
        Activity editor = open(nextStarted(), "processProject");
        BackendServer.Call open = phone.server.awaitOperation("processProject", 0);
        // The action's id 201 is sent as schemaID and the project id as formID, and the action's
        // name becomes the editor's title.
        assertEquals("201", open.param("schemaID"));
        assertEquals("11", open.param("formID"));
        assertEquals("变更申请", editor.getTitle().toString());

        ((EditText) firstOfType(editor.findViewById(R.id.ll_form_edit), EditText.class)).setText("范围调整");
        click(editor.findViewById(R.id.btn_form_save));
        // The save goes out as a new form, with the answer's formID 901 and each field by
        // actField.
        BackendServer.Call save = runUntilAnswered(phone, "newSimpleFormSave");
        assertEquals("201", save.param("schemaID"));
        assertEquals("901", save.param("formID"));
        assertEquals("范围调整", save.param("reason"));
    }

    // ------------------------------------------------------------------ the screens the dashboard opens

    @Test
    public void projectTasksListsTheTasksAndOpensOne() throws Exception {
        // One task the user may delete and trace, a status filter with display names and ids, and
        // canNew true, which shows the add image.
        phone = Backend.signedInPhone("taskList", json("{'errorCode':0,'data':[{'id':31,'name':'编写接口','responserName':'李四','planEndTime':'2024-05-01',"
                + "'canDelete':true,'canTrace':true,'confirmor':0}],'pageInfo':{'currentPage':1,'pageCount':1},"
                + "'funs':{'canNew':true},'extras':{'status':['进行中','待确认'],'statusIDs':['3','toConfirmed']}}"));
        Activity tasks = open(intent(ProjectTasksActivity.class).putExtra("operation", "taskList").putExtra("project", project()), "taskList");
        BackendServer.Call list = phone.server.awaitOperation("taskList", 0);
        assertEquals("11", list.param("projectID"));
        // The project task list is expected to ask with view 3.
        assertEquals("3", list.param("view"));
        shows(tasks, "编写接口");
        shows(tasks, "李四");
        assertEquals("进行中", text(tasks.getWindow().getDecorView(), R.id.text_filter));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.common_right_image).getVisibility());

        clickRow(tasks.getWindow().getDecorView(), "编写接口");
        Intent edit = nextStarted();
        assertEquals(TaskEditActivity.class.getName(), edit.getComponent().getClassName());
        // Tapping the task opens the editor with the Task whose id is 31.
        assertEquals(Integer.valueOf(31), ((Task) edit.getSerializableExtra("task")).getId());
    }

    @Test
    public void aProjectTaskThatMayOnlyBeDeletedIsDeletedFromItsOnlyMenuItem() throws Exception {
        // canTrace false here, so delete is the only entry in the swipe menu.
        phone = Backend.signedInPhone("taskList", json("{'errorCode':0,'data':[{'id':31,'name':'编写接口','canDelete':true,"
                + "'canTrace':false,'confirmor':0}],'pageInfo':{'currentPage':1,'pageCount':1},'extras':{'status':['进行中'],'statusIDs':['3']}}"));
        Activity tasks = open(intent(ProjectTasksActivity.class).putExtra("operation", "taskList").putExtra("project", project()), "taskList");
        // rowOf lifts the text view to its list row, which is what swipeLeft needs.
        swipeLeft(rowOf(shows(tasks, "编写接口")));
        tap(shows(tasks, string(R.string.delete)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // Confirming the delete sends the task id as ids.
        assertEquals("31", runUntilAnswered(phone, "deleteTask").param("ids"));
    }

    @Test
    public void projectTeamShowsTheGroupsAndOpensAMember() throws Exception {
        // One role group with one member who has a department and a cellphone.
        phone = Backend.signedInPhone("projectRoleList", json("{'errorCode':0,'data':[{'name':'项目经理','itemList':[{'userID':'1002','displayName':'王五',"
                + "'departmentName':'研发部','cellphone':'13800000000','roleName':'项目经理'}]}]}"));
        Activity team = open(intent(ProjectTeamActivity.class).putExtra("project", project()), "projectRoleList");
        assertEquals("11", phone.server.awaitOperation("projectRoleList", 0).param("projectID"));
        shows(team, "项目经理");
        shows(team, "研发部");
        shows(team, "13800000000");

        // The phone icon starts a dial intent for the member's cellphone.
        click(team.findViewById(R.id.iv_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // The member row opens the member screen with userID and the group's roleName.
        clickRow(team.getWindow().getDecorView(), "王五");
        Intent member = nextStarted();
        assertEquals(TeamUserInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("1002", member.getStringExtra("userID"));
        assertEquals("项目经理", member.getStringExtra("roleName"));
    }

    @Test
    public void workItemCategoriesShowTheirCountsAndOpenTheirList() throws Exception {
        // Two work-item categories, the second with a count of 0.
        phone = Backend.signedInPhone("projectWorkFlowMenu", json("{'errorCode':0,'data':[{'name':'风险登记','schemaID':2,'count':4},{'name':'问题登记','schemaID':3,'count':0}]}"));
        Activity menu = open(intent(ProjectWorkItemActivity.class).putExtra("project", project()).putExtra("projectID", "11"), "projectWorkFlowMenu");
        assertEquals("11", phone.server.awaitOperation("projectWorkFlowMenu", 0).param("projectID"));
        shows(menu, "风险登记");
        shows(menu, "4");
        shows(menu, "问题登记");

        clickRow(menu.getWindow().getDecorView(), "风险登记");
        Intent list = nextStarted();
        assertEquals(ProjectWorkItemListActivity.class.getName(), list.getComponent().getClassName());
        // The category's schemaID is passed on as schemaId, along with the project id and the
        // project itself.
        assertEquals(2, list.getIntExtra("schemaId", 0));
        assertEquals("11", list.getStringExtra("projectID"));
        assertEquals("项目A", ((Project) list.getSerializableExtra("project")).name);
    }

    /**
     * Two forms of category 2, rights to add and delete, and two search views; the first view's
     * name shows in the filter.
     */
    private static final String FORM_LIST = json("{'errorCode':0,'data':[{'id':61,'title':'服务器延期','createBy':'张三','statusName':'处理中','category':2},"
            + "{'id':62,'title':'人员变动','createBy':'李四','statusName':'已关闭','category':2}],'pageInfo':{'currentPage':1,'pageCount':1},"
            + "'functions':{'canNew':true,'canDelete':true},'searchMenu':{'name':'风险','views':[{'name':'全部','searchView':'all'},{'name':'我的','searchView':'mine'}]}}");

    /**
     * Builds the list intent for one schema; -1 is passed for the approvals category.
     */
    private Intent workItemList(int schemaId) {
        // As ProjectWorkItemActivity builds it.
        return intent(ProjectWorkItemListActivity.class).putExtra("schemaId", schemaId).putExtra("title", "风险登记")
                .putExtra("projectID", "11").putExtra("project", project());
    }

    @Test
    public void workItemListShowsTheFormsSearchesThemAndOpensOne() throws Exception {
        phone = Backend.signedInPhone("projectsimpleFormList", FORM_LIST);
        Activity list = open(workItemList(2), "projectsimpleFormList");
        BackendServer.Call forms = phone.server.awaitOperation("projectsimpleFormList", 0);
        assertEquals("2", forms.param("schemaID"));
        assertEquals("11", forms.param("projectID"));
        // The list asks with schemaID, projectID and approvalType Project.
        assertEquals("Project", forms.param("approvalType"));
        shows(list, "服务器延期");
        shows(list, "人员变动");
        assertEquals("全部", text(list.getWindow().getDecorView(), R.id.text_filter));

        ((EditText) list.findViewById(R.id.et_search)).setText("服务");
        // After a 200 ms run only rows whose title contains the typed text are shown.
        phone.run(200);
        shows(list, "服务器延期");
        assertNull(shown(list.getWindow().getDecorView(), "人员变动"));

        clickRow(list.getWindow().getDecorView(), "服务器延期");
        Intent detail = nextStarted();
        assertEquals(FormDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the form detail with the Form id 61.
        assertEquals(61, ((Form) detail.getSerializableExtra("form")).id);

        // The add image opens a new form for the same schema and project.
        click(list.findViewById(R.id.common_right_image));
        Intent create = nextStarted();
        assertEquals(FormEditActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(2, create.getIntExtra("schemaId", 0));
        assertEquals("11", ((Project) create.getSerializableExtra("project")).projectID);
    }

    @Test
    public void aWorkItemIsDeletedFromItsSwipeMenuAfterConfirming() throws Exception {
        phone = Backend.signedInPhone("projectsimpleFormList", FORM_LIST);
        Activity list = open(workItemList(2), "projectsimpleFormList");
        View row = shows(list, "服务器延期");
        // Climbs from the title text to the ancestor that is a direct child of the RecyclerView,
        // as swipeLeft requires.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        swipeLeft(row);
        View delete = shows(list, string(R.string.delete));
        // Climbs from the delete label to its first clickable ancestor, the menu button that takes
        // the click.
        while (!delete.isClickable()) {
            delete = (View) delete.getParent();
        }
        click(delete);
        phone.server.clearCalls();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // Confirming sends the form id as formID and the schema as schemaID.
        BackendServer.Call deleted = runUntilAnswered(phone, "deleteSimpleForm");
        assertEquals("61", deleted.param("formID"));
        assertEquals("2", deleted.param("schemaID"));
        // Event 1 reloads the list.
        assertNotNull(runUntilAnswered(phone, "projectsimpleFormList"));
    }

    @Test
    public void theApprovalsCategoryAsksForTheProjectsApprovals() throws Exception {
        phone = Backend.signedInPhone("projectApprovals", FORM_LIST);
        Activity list = open(workItemList(-1), "projectApprovals");
        // With schemaId -1 the list calls projectApprovals, and the request carries no schemaID.
        assertNull(phone.server.awaitOperation("projectApprovals", 0).param("schemaID"));
        shows(list, "服务器延期");
    }

    @Test
    public void milestonesShowTheirStateAndOpenTheMilestoneAndItsDeliverables() throws Exception {
        // Three milestones: one finished, the current one 3 days late with one deliverable, and
        // one still ahead.
        phone = Backend.signedInPhone("projectMilestone", json("{'errorCode':0,'currentPhaseId':'52','data':["
                + "{'idStr':'51','name':'启动','status':1,'actualEndTime':'2024-01-05','workproductList':[]},"
                + "{'idStr':'52','name':'设计阶段','status':0,'delay':3,'projectId':'11','workproductList':[{'id':81,'title':'设计文档'}]},"
                + "{'idStr':'53','name':'收尾','status':0,'planEndTime':'2024-06-01','workproductList':[]}]}"));
        Activity milestones = open(intent(ProjectMilepostActivity.class).putExtra("project", project()), "projectMilestone");
        assertEquals("11", phone.server.awaitOperation("projectMilestone", 0).param("projectID"));
        View row = shows(milestones, "设计阶段");
        // Climbs to the row that is a direct child of the RecyclerView so that lookups stay within
        // this milestone.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A late milestone shows the delay label, the day count and the day label, so a delay of 3
        // reads as those two strings with 3 between them.
        assertEquals(string(R.string.delay) + 3 + string(R.string.day), text(row, R.id.tv_time));

        // The content area opens the milestone detail with idStr as phaseID and the project id as
        // projectId.
        click(row.findViewById(R.id.linear_content));
        Intent detail = nextStarted();
        assertEquals(MilepostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("52", detail.getStringExtra("phaseID"));
        assertEquals("11", detail.getStringExtra("projectId"));

        // The arrow expands the milestone to show its deliverables.
        click(row.findViewById(R.id.image_arrow));
        phone.run(300);
        View child = shows(milestones, "设计文档");
        // Climbs to the linear_right container, the view that takes the click for the deliverable.
        while (child.getId() != R.id.linear_right) {
            child = (View) child.getParent();
        }
        click(child);
        Intent deliverable = nextStarted();
        assertEquals(DeliverableDetailsActivity.class.getName(), deliverable.getComponent().getClassName());
        // The deliverable opens with its id 81 and isProject true.
        assertEquals(81, deliverable.getIntExtra("deliverableID", 0));
        assertTrue(deliverable.getBooleanExtra("isProject", false));
    }

    @Test
    public void deliverablesShowTheirStateAndOpenTheDeliverable() throws Exception {
        // The two enum05 values are expected to show the unfinished and completed labels.
        phone = Backend.signedInPhone("projectDeliverables", json("{'errorCode':0,'data':[{'id':7,'name':'需求说明书','enum05':'0','actualEndTime':''},"
                + "{'id':8,'name':'测试报告','enum05':'1','actualEndTime':'2024-03-01'}],'pageInfo':{'currentPage':1,'pageCount':1}}"));
        Activity deliverables = open(intent(ProjectDeliverableActivity.class).putExtra("mProject", project()), "projectDeliverables");
        assertEquals("11", phone.server.awaitOperation("projectDeliverables", 0).param("projectID"));
        shows(deliverables, "需求说明书");
        shows(deliverables, string(R.string.unfinishedtask));
        shows(deliverables, string(R.string.completed));

        clickRow(deliverables.getWindow().getDecorView(), "需求说明书");
        Intent detail = nextStarted();
        assertEquals(DeliverableDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("deliverableID", 0));
        assertTrue(detail.getBooleanExtra("isProject", false));
    }

    @Test
    public void projectDocumentsListTheProjectsFoldersAndOpenOne() throws Exception {
        phone = Backend.signedInPhone("projectDocuments", json("{'errorCode':0,'data':[{'id':71,'name':'设计资料','folder':true,'count':2},"
                + "{'id':72,'name':'需求.docx','submitBy':'张三','lastUpdateTime':'2024-03-01','canView':true}]}"));
        Activity docs = open(intent(ETKMProjectDocsActivity.class).putExtra("project", project()).putExtra("showChange", false), "projectDocuments");
        BackendServer.Call root = phone.server.awaitOperation("projectDocuments", 0);
        assertEquals("11", root.param("projectID"));
        // The root listing sends an empty folderID and shows the project name as the path.
        assertEquals("", root.param("folderID"));
        assertEquals("项目A", text(docs.getWindow().getDecorView(), R.id.tv_path));
        shows(docs, "需求.docx");

        phone.server.clearCalls();
        clickRow(docs.getWindow().getDecorView(), "设计资料");
        // Opening a folder sends its id as folderID and appends " / " and its name to the path.
        assertEquals("71", runUntilAnswered(phone, "projectDocuments").param("folderID"));
        assertEquals("项目A / 设计资料", text(docs.getWindow().getDecorView(), R.id.tv_path));
    }

    // ------------------------------------------------------------------ failed calls and sparse answers

    @Test
    public void aFailedFollowTapLeavesTheFollowStateAsItWas() throws Exception {
        // Every toggleAttention answer fails with errorCode 1.
        phone = Backend.signedInPhone("projectItem", PROJECT_ITEM, "openProjectInfo", PROJECT_INFO, "toggleAttention", json("{'errorCode':1}"));
        Activity details = open(intent(ProjectDetailsActivity.class).putExtra("mProject", project()), "projectItem");
        CheckBox box = (CheckBox) details.findViewById(R.id.checkbox_attention);
        click(box);
        runUntilAnswered(phone, "toggleAttention");
        // The dashboard box stays checked with the followed label after the failed toggle.
        assertTrue(box.isChecked());
        assertEquals(string(R.string.been_attention), box.getText().toString());

        click(details.findViewById(R.id.image_project_details));
        Activity info = phone.runUntil(ProjectInfoActivity.class, 3000);
        runUntilAnswered(phone, "openProjectInfo");
        // Clears so that the next toggleAttention found is the one from the info screen.
        phone.server.clearCalls();
        box = (CheckBox) info.findViewById(R.id.checkbox_attention);
        click(box);
        runUntilAnswered(phone, "toggleAttention");
        // The info form's isAttention is false, so after the failed toggle its box stays
        // unchecked.
        assertFalse(box.isChecked());
    }

    @Test
    public void aCommentOnAProjectWithoutCommentsIsShown() throws Exception {
        // The sendMessage answer holds the comment just sent, from user 1001.
        Activity info = openInfo("sendMessage", json("{'errorCode':0,'data':[{'id':'c2','content':'好的','fromUserId':'1001','timeDesc':'刚刚'}]}"));
        // Switches to the second tab before the comment input is opened.
        info.findViewById(R.id.rb_2).performClick();
        phone.run(300);
        click(info.findViewById(R.id.ll_comment_icon));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("好的");
        input.findViewById(R.id.input_confirm).performClick();
        runUntilAnswered(phone, "sendMessage");
        shows(info, "好的");
        // Once the answer comes, the comment shows on the screen and the input dialog is closed.
        assertFalse(input.isShowing());
    }

    @Test
    public void anActionWithoutTargetStatusSaysItFailed() throws Exception {
        // A second openProjectInfo answer follows; its only action has id -1 and no tostatusName.
        Activity info = openInfo("openProjectInfo", json("{'errorCode':0,'category':1,'formID':11,'actionPropertyList':[],'actionList':[{'id':-1,'name':'归档'}]}"));
        chooseAction(info, "归档");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // With no operation named, confirming toasts failure with the action's name.
        assertEquals(string(R.string.format_fail, "归档"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamGroupWithoutMembersIsShown() throws Exception {
        // The first group has no itemList; its name and the member of the other group must both
        // still show.
        phone = Backend.signedInPhone("projectRoleList", json("{'errorCode':0,'data':[{'name':'顾问组'},{'name':'项目经理','itemList':[{'userID':'1002','displayName':'王五'}]}]}"));
        Activity team = open(intent(ProjectTeamActivity.class).putExtra("project", project()), "projectRoleList");
        shows(team, "顾问组");
        shows(team, "王五");
    }

    @Test
    public void pullingUpBeforeAListCameDoesNotCrash() throws Exception {
        // Both list loads fail with errorCode 1; loading more before any page has come must not
        // throw.
        phone = Backend.signedInPhone("taskList", json("{'errorCode':1}"), "projectsimpleFormList", json("{'errorCode':1}"));
        Activity tasks = phone.open(intent(ProjectTasksActivity.class).putExtra("operation", "taskList").putExtra("project", project()));
        runUntilAnswered(phone, "taskList");
        ((SmartRefreshLayout) tasks.findViewById(R.id.refreshLayout)).autoLoadMore();
        Activity list = phone.open(workItemList(2));
        runUntilAnswered(phone, "projectsimpleFormList");
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        phone.run(300);
    }

    @Test
    public void aTasksConfirmorConfirmsItFromTheSwipeMenu() throws Exception {
        // confirmor equals the signed-in user id 1001, which puts confirm in the swipe menu.
        phone = Backend.signedInPhone("taskList", json("{'errorCode':0,'data':[{'id':31,'name':'编写接口','canTrace':true,'confirmor':1001}],"
                + "'pageInfo':{'currentPage':1,'pageCount':1},'extras':{'status':['进行中'],'statusIDs':['3']}}"));
        Activity tasks = open(intent(ProjectTasksActivity.class).putExtra("operation", "taskList").putExtra("project", project()), "taskList");
        swipeLeft(rowOf(shows(tasks, "编写接口")));
        tap(shows(tasks, string(R.string.confirm)));
        // Confirm sends the task id as taskId.
        assertEquals("31", runUntilAnswered(phone, "confirmTask").param("taskId"));
    }

    @Test
    public void theWorkItemSearchStaysAppliedAfterARefresh() throws Exception {
        phone = Backend.signedInPhone("projectsimpleFormList", FORM_LIST);
        Activity list = open(workItemList(2), "projectsimpleFormList");
        ((EditText) list.findViewById(R.id.et_search)).setText("服务");
        // Clears so that the wait below finds the refresh; the typed search must still filter the
        // reloaded rows.
        phone.server.clearCalls();
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        runUntilAnswered(phone, "projectsimpleFormList");
        shows(list, "服务器延期");
        assertNull(shown(list.getWindow().getDecorView(), "人员变动"));
    }

    @Test
    public void theReopenedFilterPanelConfirmsTheStateItShows() throws Exception {
        phone = Backend.signedInPhone("projectArray", PROJECT_ARRAY);
        View page = openProjectTab();
        // Opens the state panel, picks all, closes it without confirming, then opens it again.
        click(page.findViewById(R.id.text_more));
        click(page.findViewById(R.id.state_all));
        click(page.findViewById(R.id.text_more));
        click(page.findViewById(R.id.text_more));
        // The reopened panel shows execution selected, not the all pick that was never confirmed,
        // and confirming sends queryType 4 to match.
        assertTrue(page.findViewById(R.id.state_execution).isSelected());
        phone.server.clearCalls();
        click(page.findViewById(R.id.state_sure));
        assertEquals("4", runUntilAnswered(phone, "projectArray").param("queryType"));
    }
}
