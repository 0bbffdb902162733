/*
 * Robolectric tests for the team screens run against a stubbed backend: the Team tab on the main
 * screen, the team overview and its info, the member list and a member's profile, and the team
 * task list. Fixtures are written with single quotes, passed through json and handed to
 * Backend.signedInPhone per operation. openTeamTab and openLoaded open a screen and wait for its
 * load before anything is read. Most checks read the parameters the stub server recorded and the
 * intent of the next started activity, so navigation is checked without running the target screen.
 * stopServer ends the stub server after each test.
 */
package com.veltedex.ppm.activities.team;

import static com.veltedex.ppm.Backend.assertLoadedWithoutError;
import static com.veltedex.ppm.Backend.click;
import static com.veltedex.ppm.Backend.clickRow;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.nextStarted;
import static com.veltedex.ppm.Backend.openLoaded;
import static com.veltedex.ppm.Backend.openMainScreenOnTab;
import static com.veltedex.ppm.Backend.pageView;
import static com.veltedex.ppm.Backend.rowOf;
import static com.veltedex.ppm.Backend.runUntilAnswered;
import static com.veltedex.ppm.Backend.shows;
import static com.veltedex.ppm.Backend.string;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.TaskEditActivity;
import com.veltedex.ppm.activities.mine.TaskNewActivity;
import com.veltedex.ppm.activities.project.ProjectTeamActivity;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.team.TeamDescribe;
import com.veltedex.ppm.views.pages.TeamPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import host.Phone;

/** The team screens: the Team tab, the team overview, its info, members and tasks. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    /**
     * Dashboard answer for team 31: all three power flags on, two header cards whose names the
     * tests tap, a single staff type (one child in the type chart), and a use rate string shown as
     * given.
     */
    private static final String TEAM_MODULE = json("{'errorCode':0,'data':{"
            + "'team':{'id':'31','name':'研发部','manager':'赵六','superior':'总公司'},"
            + "'power':{'isTeamDashboard':true,'isTeamTask':true,'isTeamUser':true},"
            + "'teamHeader':[{'key':'departmentStaff','name':'在岗人员','count':'8','unit':'人','bottomDescription':'外包 2 人',"
            + "'items':[{'name':'正式','percenter':'75','color':'#33AA33','value':'6'},{'name':'外包','percenter':'25','color':'#F5A623','value':'2'}]},"
            + "{'key':'departmentTask','name':'部门任务','count':'5','unit':'项','items':[]}],"
            + "'staffDistribute':{'typeTotal':8,'staffType':[{'name':'开发','y':'8','color':'#3F8EFC'}],"
            + "'sourceTotal':8,'staffSource':[{'name':'校招','y':'8','color':'#F5A623'}]},"
            + "'workDistribute':{'actualWork':[{'name':'王五','y':'20','color':'#3F8EFC'}],'allotWork':[{'name':'王五','y':'25','color':'#F5A623'}]},"
            + "'resourceUseRate':{'months':['1月','2月'],'avilables':['100','100'],'actuals':['80','90'],'useRateStr':'85%'}}}");

    /**
     * One member, user 1002, on page 1 of 1; the load-more test rewrites pageCount to 3.
     */
    private static final String DEPT_USERS = json("{'errorCode':0,'data':[{'userID':'1002','displayName':'王五','roleName':'开发工程师',"
            + "'departmentName':'研发部','cellphone':'13800000000'}],'pageInfo':{'currentPage':1,'pageCount':1}}");

    /**
     * Profile entry for user 1002; it carries no role, so any role a profile shows has to come
     * from elsewhere.
     */
    private static final String USER_INFO = json("{'errorCode':0,'entry':{'userID':'1002','displayName':'王五','departmentName':'研发部',"
            + "'cellphone':'13800000000','telePhone':'010-12345678','email':'wangwu@example.com'}}");

    /**
     * Set at the start of every test and used by stopServer afterwards.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    // ------------------------------------------------------------------ the Team tab

    private View openTeamTab() throws Exception {
        // Opens the main screen on tab index 3 and waits for teamModule, then returns the TeamPage
        // view, failing with the given message if none is found.
        return pageView(openMainScreenOnTab(phone, 3, "teamModule"), TeamPage.class, "no team page");
    }

    @Test
    public void teamTabShowsTheDashboardAndOpensItsSections() throws Exception {
        phone = Backend.signedInPhone("teamModule", TEAM_MODULE);
        View page = openTeamTab();
        // On the tab the first load sends no departmentID; a timeout of 0 only reads the call
        // already recorded.
        assertNull(phone.server.awaitOperation("teamModule", 0).param("departmentID"));
        assertEquals("研发部", ((CollapsingToolbarLayout) page.findViewById(R.id.collapsing_toolbar_layout)).getTitle().toString());
        // The description joins the manager and the localized superior-department label with two
        // spaces before the label.
        assertEquals("赵六  " + string(R.string.superior_department) + ": 总公司", text(page, R.id.team_des));
        shows(page, "在岗人员");
        shows(page, "外包 2 人");
        assertEquals("85%", text(page, R.id.tv_rate));
        // One staffType entry in the fixture gives exactly one child in the type chart.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.linear_chart_type)).getChildCount());

        // Each header card opens by its key: the staff card starts the members screen with the
        // team id as an int, and the task card starts team tasks with the whole TeamDescribe.
        click(rowOf(shows(page, "在岗人员")));
        Intent users = nextStarted();
        assertEquals(TeamUserActivity.class.getName(), users.getComponent().getClassName());
        assertEquals(31, users.getIntExtra("id", 0));

        click(rowOf(shows(page, "部门任务")));
        Intent tasks = nextStarted();
        assertEquals(TeamTaskActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("31", ((TeamDescribe) tasks.getSerializableExtra("team")).id);

        // The personnel section opens the members screen too, with the same int id 31.
        click(page.findViewById(R.id.relative_personnel));
        assertEquals(31, nextStarted().getIntExtra("id", 0));

        click(page.findViewById(R.id.team_info));
        Intent info = nextStarted();
        assertEquals(TeamInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(31, info.getIntExtra("id", 0));
    }

    @Test
    public void theStaffDistributionStaysHiddenWithoutTheTeamUserPower() throws Exception {
        // replace matches double quotes because json has already turned the fixture's single
        // quotes into them; with isTeamUser false the staff block is GONE.
        phone = Backend.signedInPhone("teamModule", TEAM_MODULE.replace("\"isTeamUser\":true", "\"isTeamUser\":false"));
        assertEquals(View.GONE, openTeamTab().findViewById(R.id.linear_personnel).getVisibility());
    }

    @Test
    public void switchingTheTeamLoadsTheChosenOne() throws Exception {
        phone = Backend.signedInPhone("teamModule", TEAM_MODULE,
                "treeBeans", json("{'errorCode':0,'entries':[{'id':32,'name':'测试部','canSelect':true,'hashChild':false}]}"));
        View page = openTeamTab();
        // The left title button opens the team tree picker, which asks treeBeans with queryType 3
        // and the current team's id 31.
        click(page.findViewById(R.id.common_left));
        BackendServer.Call tree = runUntilAnswered(phone, "treeBeans");
        assertEquals("3", tree.param("queryType"));
        assertEquals("31", tree.param("currentID"));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(rowOf(shows(picker.getWindow().getDecorView(), "测试部")).findViewById(R.id.image_checkbox));
        // Forgets the earlier teamModule call so the next await matches only the reload for the
        // team picked.
        phone.server.clearCalls();
        click(picker.findViewById(R.id.common_right_tv));
        assertEquals("32", runUntilAnswered(phone, "teamModule").param("departmentID"));
    }

    // ------------------------------------------------------------------ the team overview and its info

    @Test
    public void teamOverviewLoadsTheTeamAndOpensItsMembersAndInfo() throws Exception {
        phone = Backend.signedInPhone("teamModule", TEAM_MODULE);
        // The overview gets departmentID as an int and sends it on as the string 31.
        Activity team = openLoaded(phone, intent(TeamActivity.class).putExtra("departmentID", 31), "teamModule");
        assertEquals("31", phone.server.awaitOperation("teamModule", 0).param("departmentID"));

        click(team.findViewById(R.id.right_image_second));
        Intent users = nextStarted();
        assertEquals(TeamUserActivity.class.getName(), users.getComponent().getClassName());
        assertEquals(31, users.getIntExtra("id", 0));

        click(team.findViewById(R.id.team_info));
        Intent info = nextStarted();
        assertEquals(TeamInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(31, info.getIntExtra("id", 0));
    }

    @Test
    public void teamInfoShowsTheDepartmentAndAFieldsFullValue() throws Exception {
        // Only deptInfo is stubbed; the info screen needs no other call to fill its rows.
        phone = Backend.signedInPhone("deptInfo", json("{'errorCode':0,'entry':{'name':'研发部','desc':'负责产品研发','manager':'赵六','superiorDept':'总公司'}}"));
        // As TeamActivity builds it.
        Activity info = openLoaded(phone, intent(TeamInfoActivity.class).putExtra("id", 31), "deptInfo");
        assertEquals("31", phone.server.awaitOperation("deptInfo", 0).param("departmentID"));
        assertEquals(string(R.string.team_information), info.getTitle().toString());
        assertEquals("研发部", text(info, R.id.tv_team_title));
        assertEquals("负责产品研发", text(info, R.id.tv_desc));
        assertEquals("赵六", text(info, R.id.tv_team_manager));
        assertEquals("总公司", text(info, R.id.tv_superior_department));

        // Tapping the superior department row opens a dialog showing the field's label and its
        // full value.
        click(info.findViewById(R.id.relative_department));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.superior_department), text(dialog.getWindow().getDecorView(), R.id.form_item_title));
        assertEquals("总公司", text(dialog.getWindow().getDecorView(), R.id.form_item_value));
    }

    // ------------------------------------------------------------------ members

    @Test
    public void teamMembersFromTheTeamTabListSearchAndOpenAMembersProfile() throws Exception {
        phone = Backend.signedInPhone("teamModule", TEAM_MODULE, "deptUsers", DEPT_USERS, "userInfo", USER_INFO);
        View page = openTeamTab();
        click(rowOf(shows(page, "在岗人员")));
        // The members screen is started from the tab's staff card; openLoaded opens that captured
        // intent and waits for deptUsers.
        Activity users = openLoaded(phone, nextStarted(), "deptUsers");
        assertTrue(users instanceof TeamUserActivity);
        BackendServer.Call list = phone.server.awaitOperation("deptUsers", 0);
        assertEquals("31", list.param("departmentID"));
        // The first load sends an empty keyword rather than leaving it out.
        assertEquals("", list.param("keyword"));
        assertEquals(string(R.string.mine_team_user_title), users.getTitle().toString());
        shows(users, "王五");
        shows(users, "开发工程师");
        shows(users, "13800000000");

        phone.server.clearCalls();
        ((EditText) users.findViewById(R.id.et_search)).setText("王");
        assertEquals("王", runUntilAnswered(phone, "deptUsers").param("keyword"));

        clickRow(users.getWindow().getDecorView(), "王五");
        Activity profile = phone.runUntil(TeamUserInfoActivity.class, 3000);
        assertNotNull(profile);
        assertEquals("1002", runUntilAnswered(phone, "userInfo").param("userID"));
        assertLoadedWithoutError(profile);
        assertEquals("王五", text(profile, R.id.tv_name));
        // The role matches the list row because the profile answer has none, so it is carried over
        // from the member clicked.
        assertEquals("开发工程师", text(profile, R.id.tv_role));
    }

    @Test
    public void aProjectMembersProfileShowsTheUserAndDialsTheMobile() throws Exception {
        // Project members come grouped by role; the single group holds user 1002 with a project
        // role.
        phone = Backend.signedInPhone("projectRoleList", json("{'errorCode':0,'data':[{'name':'项目经理组','itemList':[{'userID':'1002','displayName':'王五',"
                + "'departmentName':'研发部','cellphone':'13800000000','roleName':'项目经理'}]}]}"), "userInfo", USER_INFO);
        Activity projectTeam = openLoaded(phone, intent(ProjectTeamActivity.class).putExtra("project", new Project("11", "项目A")), "projectRoleList");
        clickRow(projectTeam.getWindow().getDecorView(), "王五");
        Activity profile = phone.runUntil(TeamUserInfoActivity.class, 3000);
        assertNotNull(profile);
        assertEquals("1002", runUntilAnswered(phone, "userInfo").param("userID"));
        assertLoadedWithoutError(profile);
        assertEquals(string(R.string.mine_team_user_info_title), profile.getTitle().toString());
        assertEquals("王五", text(profile, R.id.tv_name));
        // The role shown is the project role from the list, as the profile answer carries no role.
        assertEquals("项目经理", text(profile, R.id.tv_role));
        assertEquals("研发部", text(profile, R.id.tv_department));
        assertEquals("010-12345678", text(profile, R.id.tv_telephone));
        assertEquals("wangwu@example.com", text(profile, R.id.tv_email));

        // Tapping the mobile row starts ACTION_DIAL on a tel: URI built from the cellphone field.
        click(profile.findViewById(R.id.rl_cellphone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    // ------------------------------------------------------------------ team tasks

    @Test
    public void teamTasksListFilterAndCreateForTheTeam() throws Exception {
        // The extra block supplies the status names and their IDs for the filter menu; canNew true
        // shows the create button.
        phone = Backend.signedInPhone("tasks", json("{'errorCode':0,'entries':[{'id':41,'name':'部门周报','source':'研发部','planEndTime':'2024-05-10'}],"
                + "'pageInfo':{'currentPage':1,'pageCount':1},'funs':{'canNew':true},"
                + "'extra':{'status':['全部任务','未完成'],'statusIDs':['1','2'],'yearStart':2000,'yearEnd':2100}}"));
        TeamDescribe team = new TeamDescribe();
        team.id = "31";
        team.name = "研发部";
        // As TeamPage builds it for the task card.
        Activity tasks = openLoaded(phone, intent(TeamTaskActivity.class).putExtra("team", team), "tasks");
        // The first request asks for the extras with needExtra 1 and the month cycle, and sends no
        // view.
        BackendServer.Call list = phone.server.awaitOperation("tasks", 0);
        assertEquals("31", list.param("departmentID"));
        assertEquals("1", list.param("needExtra"));
        assertEquals("1", list.param("cycleType"));
        assertNotNull(list.param("month"));
        assertNull(list.param("view"));
        shows(tasks, "部门周报");
        assertEquals("全部任务", text(tasks, R.id.text_state));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.common_right_image).getVisibility());

        phone.server.clearCalls();
        click(tasks.findViewById(R.id.text_state));
        // The status menu is the first ListView inside dropDownMenu; position 1 sends statusIDs
        // entry 2 as view and no longer asks for extras.
        ListView states = firstOfType(tasks.findViewById(R.id.dropDownMenu), ListView.class);
        states.performItemClick(null, 1, 1);
        BackendServer.Call filtered = runUntilAnswered(phone, "tasks");
        assertEquals("2", filtered.param("view"));
        assertEquals("0", filtered.param("needExtra"));
        assertEquals("未完成", text(tasks, R.id.text_state));

        // The create button starts TaskNewActivity marked as a department task, with the team
        // passed as department.
        click(tasks.findViewById(R.id.common_right_image));
        Intent create = nextStarted();
        assertEquals(TaskNewActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("isDepartment", false));
        assertEquals("31", ((TeamDescribe) create.getSerializableExtra("department")).id);

        // Tapping a task starts TaskEditActivity with the Task built from the row, id 41.
        clickRow(tasks.getWindow().getDecorView(), "部门周报");
        Intent edit = nextStarted();
        assertEquals(TaskEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Integer.valueOf(41), ((Task) edit.getSerializableExtra("task")).getId());
    }

    /**
     * Only the id is set; the list screens need no more of the team to load.
     */
    private static TeamDescribe team31() {
        TeamDescribe team = new TeamDescribe();
        team.id = "31";
        return team;
    }

    @Test
    public void aFailedLoadMoreOfMembersOrTasksAsksForTheSamePageAgain() throws Exception {
        // pageCount 3 on both lists makes each offer a load-more; the tasks answer has no entries
        // and no funs.
        phone = Backend.signedInPhone("deptUsers", DEPT_USERS.replace("\"pageCount\":1", "\"pageCount\":3"),
                "tasks", json("{'errorCode':0,'entries':[],'pageInfo':{'currentPage':1,'pageCount':3},'funs':{}}"));
        Activity users = openLoaded(phone, intent(TeamUserActivity.class).putExtra("id", 31), "deptUsers");
        // The failed load-more must retry page 2 on both screens.
        assertEquals("2", Backend.pageAskedAfterAFailedLoadMore(phone, users, "deptUsers"));
        Activity tasks = openLoaded(phone, intent(TeamTaskActivity.class).putExtra("team", team31()), "tasks");
        assertEquals("2", Backend.pageAskedAfterAFailedLoadMore(phone, tasks, "tasks"));
    }

    @Test
    public void aPeriodPickedButNotConfirmedIsNotSentOnALaterConfirm() throws Exception {
        phone = Backend.signedInPhone("tasks", json("{'errorCode':0,'entries':[],'pageInfo':{'currentPage':1,'pageCount':1},'funs':{}}"));
        Activity tasks = openLoaded(phone, intent(TeamTaskActivity.class).putExtra("team", team31()), "tasks");
        // Opens the more panel and picks the year period without confirming.
        click(tasks.findViewById(R.id.text_more));
        click(tasks.findViewById(R.id.state_year));
        // Closed without confirming, then opened again: the panel shows the month period.
        click(tasks.findViewById(R.id.text_more));
        click(tasks.findViewById(R.id.text_more));
        phone.server.clearCalls();
        click(tasks.findViewById(R.id.state_sure));
        // cycleType 1 is the value the first load sent, so the year period picked before closing
        // never reached the request.
        assertEquals("1", runUntilAnswered(phone, "tasks").param("cycleType"));
    }
}
