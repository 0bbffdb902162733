/*
 * Robolectric tests for the approval list, the editor of common-used functions, deliverables and
 * milestones, all run through the signedIn, open and answered helpers of MineScreensBase. Each
 * test queues canned JSON answers by backend operation and opens a screen with the extras its
 * caller would pass. It then checks the request parameters the screen sent, the texts it shows,
 * and which screen it starts or finishes. Some tests only read the intent returned by nextStarted
 * to check a target screen, while others wait with phone.runUntil to continue on the next screen.
 * milestone builds detail answers that differ in whether approval is needed and in the review
 * name.
 */
package com.veltedex.ppm.activities.mine;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.nextStarted;
import static com.veltedex.ppm.Backend.row;
import static com.veltedex.ppm.Backend.showsText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;

/** The screens of "mine": approvals, common-used functions, deliverables and milestones. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends MineScreensBase {

    /**
     * Two rows: the first may be viewed and has category 120, which the list opens as an expense
     * claim, while the second has canView false. searchMenu's views give the filter labels and the
     * searchView each sends, so position 1 sends approved.
     */
    static final String APPROVALS = json("{'errorCode':0,'data':["
            + "{'id':41,'title':'差旅报销','createBy':'李四','statusName':'审批中','category':120,'canView':true},"
            + "{'id':8,'title':'需求变更','createBy':'王五','statusName':'待审批','category':5,'canView':false}],"
            + PAGE + ",'searchMenu':{'name':'审批','type':300,'views':[{'name':'待我审批','searchView':'toApprove'},"
            + "{'name':'我已审批','searchView':'approved'}]}}");

    /**
     * delayDays fills the row's description and projectName its sub-label; extras pairs state
     * labels with type values.
     */
    static final String DELIVERABLES = json("{'errorCode':0,'data':[{'id':31,'name':'需求规格说明书','projectName':'门户改造',"
            + "'milestoneName':'需求评审','delayDays':'3天','enum05':'0'}]," + PAGE
            + ",'extras':{'status':['未完成','已完成'],'values':['0','1']}}");

    /**
     * enum05 0 shows as unfinished and canTrace true shows the track row. The single trend gives a
     * comment count of 1, and the review's idStr 66 and category 5 become the Form opened from it.
     */
    static final String DELIVERABLE = json("{'errorCode':0,'data':{'id':31,'category':'38','name':'需求规格说明书',"
            + "'description':'门户的需求','projectID':'12','projectName':'门户改造','milestoneName':'需求评审',"
            + "'responserName':'王五','enum05':'0','actualEndTime':'2024-05-06 00:00:00','canTrace':true,'attachments':[]},"
            + "'trends':[{'id':'1','content':'请尽快提交','fromUserId':'1002','fromUserDisplayName':'李四','timeDesc':'刚刚','replys':[]}],"
            + "'reviews':[{'idStr':66,'category':5,'title':'需求评审会','createBy':'李四','statusName':'已关闭'}]}");

    /**
     * The row's sub-label description is expected to be the date part of planEndTime.
     */
    static final String MILESTONES = json("{'errorCode':0,'data':[{'idStr':'5','projectId':'12','name':'需求评审',"
            + "'projectName':'门户改造','planEndTime':'2024-05-10 00:00:00','delayDays':'2天'}]," + PAGE + "}");

    // ------------------------------------------------------------------ approvals

    @Test
    public void myApprovalsAreAskedByPageAndShowTheFormsWaitingForMe() throws Exception {
        signedIn("allWorkApproval", APPROVALS);
        Activity list = open(ApprovalListActivity.class, "approvalType", "My", "title", "审批");
        // "My" approvals page by the page parameter, carry no projectID and send module PPM.
        BackendServer.Call call = answered("allWorkApproval");
        assertEquals("1", call.param("page"));
        assertNull(call.param("projectID"));
        assertEquals("My", call.param("approvalType"));
        assertEquals("PPM", call.param("module"));
        assertEquals("差旅报销", text(row(list, 0), R.id.tv_label));
        assertEquals("李四", text(row(list, 0), R.id.tv_sub_label));
        assertEquals("审批中", text(row(list, 0), R.id.tv_sub_label_desc));
        // The filter starts on the first view's label.
        assertEquals("待我审批", text(list, R.id.text_filter));
    }

    @Test
    public void aProjectsApprovalsAreAskedByCurrentPageForThatProject() throws Exception {
        signedIn("allWorkApproval", APPROVALS);
        Activity list = open(ApprovalListActivity.class, "approvalType", "Project", "projectID", "12");
        // "Project" approvals page by currentPage instead of page and carry the projectID extra.
        BackendServer.Call call = answered("allWorkApproval");
        assertEquals("1", call.param("currentPage"));
        assertEquals("12", call.param("projectID"));
        assertNull(call.param("page"));
        assertEquals("需求变更", text(row(list, 1), R.id.tv_label));
    }

    @Test
    public void anApprovalRowOpensItsCategorysScreenOnlyWhenItMayBeViewed() throws Exception {
        signedIn("allWorkApproval", APPROVALS);
        Activity list = open(ApprovalListActivity.class, "approvalType", "My", "title", "审批");
        answered("allWorkApproval");
        // Category 120 starts ExpenseDetailActivity with a Form whose id is the row's 41.
        row(list, 0).performClick();
        Intent expense = nextStarted();
        assertEquals(ExpenseDetailActivity.class.getName(), expense.getComponent().getClassName());
        assertEquals(41, ((Form) expense.getSerializableExtra("form")).id);

        // canView false starts nothing and shows the canNotOpen toast.
        row(list, 1).performClick();
        assertNull(nextStarted());
        assertEquals(app().getString(R.string.canNotOpen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAnApprovalFilterAsksAgainForItsView() throws Exception {
        signedIn("allWorkApproval", APPROVALS);
        Activity list = open(ApprovalListActivity.class, "approvalType", "My", "title", "审批");
        answered("allWorkApproval");
        // Drops the first request so that answered finds the one the filter causes.
        phone.server.clearCalls();
        list.findViewById(R.id.layout_filter).performClick();
        ListView filters = firstOfType(list.findViewById(R.id.dropDownMenu), ListView.class);
        // Position 1 sends the second view's searchView, approved, and restarts at page 1.
        filters.performItemClick(filters, 1, 1);
        BackendServer.Call call = answered("allWorkApproval");
        assertEquals("approved", call.param("searchType"));
        assertEquals("1", call.param("page"));
        assertEquals("我已审批", text(list, R.id.text_filter));
    }

    @Test
    public void approvalsThatFailedToLoadAskForNoFurtherPage() throws Exception {
        // errorCode 1 fails the first load; a load-more afterwards must send no further request,
        // so one call stays recorded.
        signedIn("allWorkApproval", json("{'errorCode':1}"));
        Activity list = open(ApprovalListActivity.class, "approvalType", "My", "title", "审批");
        answered("allWorkApproval");
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        phone.run(300);
        assertEquals(1, calls("allWorkApproval").size());
    }

    // ------------------------------------------------------------------ common-used functions

    @Test
    public void commonUsedFunctionsAreEditedAndKept() throws Exception {
        // No answer is queued, yet allSearchModular is awaited and fills the list of all
        // functions, so its rows come from the server's own answer.
        signedIn();
        SearchItem approval = new SearchItem();
        approval.name = "审批";
        approval.type = 300;
        ArrayList<SearchItem> mine = new ArrayList<>();
        mine.add(approval);
        // ItemListMy passes the functions already chosen, here only the approval of type 300.
        Activity edit = open(CommonUsedItemEditActivity.class, "ItemListMy", mine);
        answered("allSearchModular");
        RecyclerView all = (RecyclerView) edit.findViewById(R.id.recycler_all);
        RecyclerView my = (RecyclerView) edit.findViewById(R.id.recycler_my);
        assertEquals("审批", text(row(my, 0), R.id.tv_name));
        assertEquals("请假", text(row(all, 1), R.id.tv_name));

        // The operation icon of an all-list row appends it to mine at row 1; the one on mine's row
        // 0 then removes the approval.
        row(all, 1).findViewById(R.id.image_operation).performClick();
        phone.run(100);
        assertEquals("请假", text(row(my, 1), R.id.tv_name));
        row(my, 0).findViewById(R.id.image_operation).performClick();
        phone.run(100);
        // The right title button saves and finishes; the chosen items are stored as JSON under
        // key_save_common_used, and only the added item, expected to have type 1016, remains.
        phone.click(R.id.common_right_tv);
        phone.run(100);

        assertTrue(edit.isFinishing());
        SearchItem[] kept = new Gson().fromJson(Backend.prefs().getString("key_save_common_used", ""), SearchItem[].class);
        assertEquals(1, kept.length);
        assertEquals(1016, kept[0].type);
    }

    // ------------------------------------------------------------------ deliverables

    @Test
    public void myDeliverablesShowAndARowOpensItsDetails() throws Exception {
        signedIn("myProductList", DELIVERABLES, "deliverablesDetails", DELIVERABLE);
        Activity list = open(DeliverableActivity.class, "title", "交付物");
        // The first request asks page 1 with an empty type, the first state value.
        BackendServer.Call call = answered("myProductList");
        assertEquals("1", call.param("currentPage"));
        assertEquals("", call.param("type"));
        assertEquals("需求规格说明书", text(row(list, 0), R.id.tv_label));
        assertEquals("3天", text(row(list, 0), R.id.tv_desc));
        assertEquals("门户改造", text(row(list, 0), R.id.tv_sub_label));

        // The row opens the details screen, which sends the deliverable's id 31 as formID.
        row(list, 0).performClick();
        Activity details = phone.runUntil(DeliverableDetailsActivity.class, 3000);
        assertNotNull(details);
        assertEquals("31", answered("deliverablesDetails").param("formID"));
    }

    @Test
    public void aDeliverableShowsItsFieldsReviewsAndComments() throws Exception {
        signedIn("deliverablesDetails", DELIVERABLE);
        Project project = new Project("12", "门户改造");
        // Opened as from a project, with the project, deliverableID and isProject extras; the
        // expected texts come from DELIVERABLE.
        Activity details = open(DeliverableDetailsActivity.class, "project", project, "deliverableID", 31, "isProject", true);
        answered("deliverablesDetails");
        assertEquals("需求规格说明书", text(details, R.id.tv_uwp_title));
        assertEquals("门户改造", text(details, R.id.tv_uwp_projectName));
        assertEquals("需求评审", text(details, R.id.tv_uwp_lifevalue));
        assertEquals("王五", text(details, R.id.tv_uwp_users));
        // enum05 0 shows the unfinishedtask string.
        assertEquals(app().getString(R.string.unfinishedtask), text(details, R.id.tv_uwp_enum05));
        // The comment header appends the count of trends in parentheses, here one.
        assertEquals(app().getString(R.string.all_dynamic) + " (1)", text(details, R.id.tv_all_comments));
        assertTrue(showsText(details, "请尽快提交"));
        assertTrue(details.findViewById(R.id.ll_form_track).isShown());

        // Tapping the review starts FormDetailActivity with a Form built from its idStr 66 and
        // category 5.
        tap(details, "需求评审会");
        Intent review = nextStarted();
        assertEquals(FormDetailActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(66, ((Form) review.getSerializableExtra("form")).id);
        assertEquals(5, ((Form) review.getSerializableExtra("form")).category);
    }

    @Test
    public void aDeliverableReportedCompleteIsSavedAndTheDetailsClose() throws Exception {
        signedIn("deliverablesDetails", DELIVERABLE);
        // Opened with only deliverableID 31, as from outside a project.
        Activity details = open(DeliverableDetailsActivity.class, "deliverableID", 31);
        answered("deliverablesDetails");
        phone.click(R.id.ll_form_track);
        Activity track = phone.runUntil(DeliverableTrackActivity.class, 3000);
        assertNotNull(track);
        // The track screen starts from the date part of actualEndTime, the current unfinished
        // state, and the display name stored by signedIn as reporter.
        assertEquals("2024-05-06", text(track, R.id.tv_uwp_actualEndTime));
        assertEquals(app().getString(R.string.unfinishedtask), text(track, R.id.tv_uwp_enum05));
        assertEquals("张三", text(track, R.id.tv_uwp_reportName));

        ((CheckBox) track.findViewById(R.id.cb_ischecked)).setChecked(true);
        phone.click(R.id.common_right_tv);
        BackendServer.Call call = answered("saveTrack");
        assertEquals("31", call.param("id"));
        // Checking the box sends finishState 1; reportID 1001 appears in no queued answer, so it
        // comes from the signed-in session.
        assertEquals("1", call.param("finishState"));
        assertEquals("1001", call.param("reportID"));
        assertEquals("2024-05-06", call.param("actualEndTime"));
        assertTrue(track.isFinishing());
        // Outside a project, saving finishes both the track screen and the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void aProjectsDeliverableLeftUnfinishedSendsNoEndDateAndIsShownAgain() throws Exception {
        signedIn("deliverablesDetails", DELIVERABLE);
        Activity details = open(DeliverableDetailsActivity.class, "project", new Project("12", "门户改造"),
                "deliverableID", 31, "isProject", true);
        answered("deliverablesDetails");
        phone.click(R.id.ll_form_track);
        assertNotNull(phone.runUntil(DeliverableTrackActivity.class, 3000));
        // Saving without checking sends finishState 0 and an empty end date.
        phone.click(R.id.common_right_tv);
        BackendServer.Call call = answered("saveTrack");
        assertEquals("0", call.param("finishState"));
        assertEquals("", call.param("actualEndTime"));
        // Within a project the details are asked again and stay open, still showing the review.
        answered("deliverablesDetails", 2);
        assertFalse(details.isFinishing());
        assertTrue(showsText(details, "需求评审会"));
    }

    // ------------------------------------------------------------------ milestones

    static String milestone(boolean needApproval, String reviewName) {
        // needApproval is written unquoted as a JSON boolean, and a null reviewName as JSON null,
        // otherwise quoted. formID 88 and schemaID 301 identify the approval form that later
        // requests carry.
        return json("{'errorCode':0,'statusName':'进行中','reviewName':" + (reviewName == null ? "null" : "'" + reviewName + "'")
                + ",'formID':'88','schemaID':'301','showTrack':true,'data':{'idStr':'5','projectId':'12','name':'需求评审',"
                + "'projectName':'门户改造','responseName':'王五','description':'完成需求评审','planBeginTime':'2024-05-01',"
                + "'planEndTime':'2024-05-10','actualEndTime':'2024-05-12 00:00:00','isNeedApproval':" + needApproval
                + ",'isNew':true,'workproductList':[{'id':31,'name':'需求规格说明书','responserName':'王五','enum05':'0'}]}}");
    }

    @Test
    public void myMilestonesShowAndARowOpensItsDetails() throws Exception {
        signedIn("myMilestones", MILESTONES, "milestoneDetail", milestone(false, null));
        Activity list = open(MilepostActivity.class, "title", "里程碑");
        // The list asks page 1 and shows the title extra as its title.
        BackendServer.Call call = answered("myMilestones");
        assertEquals("1", call.param("currentPage"));
        assertEquals("里程碑", title(list));
        assertEquals("需求评审", text(row(list, 0), R.id.tv_label));
        assertEquals("门户改造", text(row(list, 0), R.id.tv_sub_label));
        assertEquals("2024-05-10", text(row(list, 0), R.id.tv_sub_label_desc));

        row(list, 0).performClick();
        assertNotNull(phone.runUntil(MilepostDetailActivity.class, 3000));
        // The row's idStr 5 goes as phaseID and its projectId 12 as projectID.
        call = answered("milestoneDetail");
        assertEquals("5", call.param("phaseID"));
        assertEquals("12", call.param("projectID"));
    }

    @Test
    public void searchingMyMilestonesAsksAgainWithTheKeyword() throws Exception {
        signedIn("myMilestones", MILESTONES);
        open(MilepostActivity.class, "title", "里程碑");
        answered("myMilestones");
        // Drops the first request so that answered finds the one the keyword causes.
        phone.server.clearCalls();
        // Typing a keyword asks page 1 again with it and shows the clear button.
        phone.type(R.id.et_search, "评审");
        BackendServer.Call call = answered("myMilestones");
        assertEquals("评审", call.param("keyword"));
        assertEquals("1", call.param("currentPage"));
        assertTrue(phone.current().findViewById(R.id.image_clear).isShown());
    }

    /**
     * The answer to handleForm for action 3: an editable description field on form 88.
     */
    static final String APPROVAL_ACTION = json("{'errorCode':0,'data':{'title':'同意','category':301,'formID':88,"
            + "'actionPropertyList':[{'actField':'description','name':'说明','type':'text','value':'评审通过','editFlag':1}]}}");

    @Test
    public void aMilestoneShowsItsFieldsAndDeliverables() throws Exception {
        signedIn("milestoneDetail", milestone(false, "李四审批中"));
        Activity detail = open(MilepostDetailActivity.class, "phaseID", "5", "projectId", "12");
        answered("milestoneDetail");
        assertEquals("需求评审", text(detail, R.id.tv_details_title));
        assertEquals("门户改造", text(detail, R.id.tv_datails_projectName));
        assertEquals("王五", text(detail, R.id.tv_details_users));
        assertEquals("进行中", text(detail, R.id.tv_state));
        assertEquals("完成需求评审", text(detail, R.id.tv_details_description));
        // The view named for the plan begin time is expected to show planEndTime, and the one
        // named for the plan end the date part of actualEndTime.
        assertEquals("2024-05-10", text(detail, R.id.tv_details_planBeginTime));
        assertEquals("2024-05-12", text(detail, R.id.tv_details_planEndTime));
        assertEquals("李四审批中", text(detail, R.id.text_reviewName));
        // isNeedApproval false labels the action row with the track string.
        assertEquals(app().getString(R.string.track), text(detail, R.id.text_track));

        // A deliverable row starts DeliverableDetailsActivity with its id 31 as the int extra
        // deliverableID.
        tap(detail, "需求规格说明书");
        Intent deliverable = nextStarted();
        assertEquals(DeliverableDetailsActivity.class.getName(), deliverable.getComponent().getClassName());
        assertEquals(31, deliverable.getIntExtra("deliverableID", 0));
    }

    @Test
    public void aMilestoneTracedAsDoneIsSavedAndShownAgain() throws Exception {
        signedIn("milestoneDetail", milestone(false, null));
        Activity detail = open(MilepostDetailActivity.class, "phaseID", "5", "projectId", "12");
        answered("milestoneDetail");
        // Without approval, the action row opens MilestoneTraceActivity, prefilled with the stored
        // display name and today's date.
        phone.click(R.id.layout_approve);
        Activity trace = phone.runUntil(MilestoneTraceActivity.class, 3000);
        assertNotNull(trace);
        assertEquals("张三", text(trace, R.id.tv_uwp_reportName));
        assertEquals(DateUtils.currentDate(), text(trace, R.id.tv_uwp_actualEndTime));

        phone.click(R.id.common_right_tv);
        // The trace saves finishState1 1 with today's date, finishes, and the detail is asked
        // again while staying open.
        BackendServer.Call call = answered("saveiMilestoneTrack");
        assertEquals("5", call.param("phaseID"));
        assertEquals("12", call.param("projectID"));
        assertEquals("1001", call.param("reportID"));
        assertEquals("1", call.param("finishState1"));
        assertEquals(DateUtils.currentDate(), call.param("actualEndTime"));
        assertTrue(trace.isFinishing());
        answered("milestoneDetail", 2);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aMilestoneNeedingApprovalOpensANewApprovalFormThatCompletesIt() throws Exception {
        signedIn("milestoneDetail", milestone(true, null), "simpleFormNew", json("{'errorCode':0,'data':{'title':'里程碑审批',"
                + "'category':301,'formID':90,'actionPropertyList':[{'actField':'description','name':'说明','type':'text',"
                + "'value':'','editFlag':1,'required':true}]}}"));
        open(MilepostDetailActivity.class, "phaseID", "5", "projectId", "12");
        answered("milestoneDetail");
        // isNeedApproval true labels the action row with the complete string.
        assertEquals(app().getString(R.string.complete), text(phone.current(), R.id.text_track));
        phone.click(R.id.layout_approve);
        Activity edit = phone.runUntil(MilepostActionEdit.class, 3000);
        assertNotNull(edit);
        // The new approval form is asked with the project 12 as referenceID and the milestone's
        // schemaID 301; the required field's label gets an asterisk.
        BackendServer.Call open = answered("simpleFormNew");
        assertEquals("12", open.param("referenceID"));
        assertEquals("301", open.param("schemaID"));
        assertTrue(showsText(edit, "说明*"));

        firstOfType(edit.findViewById(R.id.ll_form_edit), EditText.class).setText("评审通过");
        phone.click(R.id.btn_form_save);
        // Completing sends id 88 from the milestone answer, formID 90 from the new form, and the
        // milestone's id 5 as milepostID.
        BackendServer.Call save = answered("milestoneComplete");
        assertEquals("301", save.param("schemaID"));
        assertEquals("88", save.param("id"));
        assertEquals("90", save.param("formID"));
        assertEquals("12", save.param("projectID"));
        assertEquals("5", save.param("milepostID"));
        assertEquals("评审通过", save.param("description"));
        assertTrue(edit.isFinishing());
        // The milestone is asked again after the form finishes.
        answered("milestoneDetail", 2);
    }

    @Test
    public void aReviewedMilestoneShowsItsApprovalFormWhoseActionIsProcessed() throws Exception {
        // A review name makes the action row open the existing approval form 88 rather than a new
        // one.
        signedIn("milestoneDetail", milestone(true, "李四"),
                "simpleFormOpen", json("{'errorCode':0,'data':{'title':'里程碑审批','category':301,'formID':88,"
                        + "'actionPropertyList':[{'actField':'description','name':'说明','type':'text','value':'评审通过','editFlag':0}],"
                        + "'actionList':[{'id':3,'name':'同意'}],'trends':[]}}"),
                "handleForm", APPROVAL_ACTION);
        open(MilepostDetailActivity.class, "phaseID", "5", "projectId", "12");
        answered("milestoneDetail");
        phone.click(R.id.layout_approve);
        Activity detail = phone.runUntil(MilepostActionDetail.class, 3000);
        assertNotNull(detail);
        // simpleFormOpen asks form 88 under schemaID 301.
        BackendServer.Call open = answered("simpleFormOpen");
        assertEquals("301", open.param("schemaID"));
        assertEquals("88", open.param("id"));
        assertTrue(showsText(detail, "评审通过"));

        phone.click(R.id.ll_form_handle);
        ViewGroup actions = (ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(R.id.ll_action_sheet_btn_wrapper);
        // Child 0 of the action sheet is action 3, whose form handleForm returns for editing.
        actions.getChildAt(0).performClick();
        Activity edit = phone.runUntil(MilepostActionEdit.class, 3000);
        assertNotNull(edit);
        assertEquals("3", answered("handleForm").param("actionID"));
        phone.click(R.id.btn_form_save);
        // The action is saved with actionType 1 and the form's id 88, and the edit screen
        // finishes.
        BackendServer.Call save = answered("simpleFormSave");
        assertEquals("3", save.param("actionID"));
        assertEquals("88", save.param("id"));
        assertEquals("1", save.param("actionType"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void leavingTheMilestoneApprovalFormReturnsToItsDetail() throws Exception {
        signedIn("handleForm", APPROVAL_ACTION);
        Form form = new Form();
        form.id = 88;
        form.category = 301;
        Action agree = new Action();
        agree.id = 3;
        // As the action sheet of MilepostActionDetail starts it.
        open(MilepostActionEdit.class, "form", form, "action", agree);
        answered("handleForm");
        // The left title button asks for confirmation, and the positive button then starts
        // MilepostActionDetail with the same form.
        phone.click(R.id.common_left);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        Activity detail = phone.runUntil(MilepostActionDetail.class, 3000);
        assertNotNull(detail);
        assertEquals(88, ((Form) detail.getIntent().getSerializableExtra("form")).id);
    }

    @Test
    public void aMilestoneThatFailedToLoadOpensNothingWhenTapped() throws Exception {
        // errorCode 1 leaves the detail without data, so each of the three taps must start no
        // screen.
        signedIn("milestoneDetail", json("{'errorCode':1}"));
        open(MilepostDetailActivity.class, "phaseID", "5", "projectId", "12");
        answered("milestoneDetail");
        phone.click(R.id.tv_datails_projectName);
        phone.click(R.id.layout_approve);
        phone.click(R.id.rl_reviewName);
        assertNull(nextStarted());
    }

    @Test
    public void aMilestoneWithoutTrackingHidesItsActions() throws Exception {
        // showTrack false hides both the action row and the review row, while the title still
        // shows.
        signedIn("milestoneDetail", milestone(false, null).replace("\"showTrack\":true", "\"showTrack\":false"));
        Activity detail = open(MilepostDetailActivity.class, "phaseID", "5", "projectId", "12");
        answered("milestoneDetail");
        assertEquals("需求评审", text(detail, R.id.tv_details_title));
        assertFalse(detail.findViewById(R.id.layout_approve).isShown());
        assertFalse(detail.findViewById(R.id.rl_reviewName).isShown());
    }

}
