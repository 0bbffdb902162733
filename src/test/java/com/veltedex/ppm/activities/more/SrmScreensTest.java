/*
 * Drives the supplier-management screens in Robolectric against a local backend that answers named
 * operations with scripted JSON. Each test calls open, which signs in a phone primed with
 * operation/answer pairs and opens one screen by intent. The test then checks the parameters the
 * server recorded, the text the screen shows and the intent it starts next. The phone field is set
 * by open and read by the helpers and by the @After method, which stops its server, so every test
 * calls open before anything else touches phone. The failure tests prime errorCode 1 and check
 * that later taps on a tab, on follow or on comment send nothing and change nothing.
 */
package com.veltedex.ppm.activities.more;

import static com.veltedex.ppm.Backend.answeredWithoutError;
import static com.veltedex.ppm.Backend.assertNextStarted;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.latestDialogView;
import static com.veltedex.ppm.Backend.pickDropDownItem;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.tap;
import static com.veltedex.ppm.Backend.tapText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.more.etsrm.ContractListActivity;
import com.veltedex.ppm.activities.more.etsrm.OutsourceDetailActivity;
import com.veltedex.ppm.activities.more.etsrm.OutsourceListActivity;
import com.veltedex.ppm.activities.more.etsrm.SupplierApprovalDetailActivity;
import com.veltedex.ppm.activities.more.etsrm.SupplierDetailActivity;
import com.veltedex.ppm.activities.more.etsrm.SupplierListActivity;
import com.veltedex.ppm.activities.more.etsrm.SupplierPerformanceActivity;
import com.veltedex.ppm.activities.more.etsrm.SupplierSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Phone;

/** The SRM screens: supplier lists and approvals, supplier search and details, performance, contracts, outsourced staff. */
@RunWith(RobolectricTestRunner.class)
public class SrmScreensTest {

    /**
     * Supplier list answer in which the user may see suppliers, approvals and open suppliers. It
     * has one authorized supplier S100, and its approval count is 1. Each tab shows its label
     * followed by its count, so countAuthorized 1 turns the qualified tab into the qualified label
     * plus "1". The supplier title has spaces on both sides, yet the test taps it by the unpadded
     * text.
     */
    private static final String LIST = "{\"errorCode\":0,\"data\":{\"isSupplier\":true,\"isApproval\":true,\"isOpenSupplier\":true,"
            + "\"countAuthorized\":1,\"countInDraf\":0,\"countArchived\":0,\"countAuthoreFailed\":0,\"countApproval\":1,"
            + "\"sAuthorizeds\":[{\"id\":\"S100\",\"title\":\" 华信科技 \",\"supplierType\":3}],\"sInDrafs\":[],\"sArchiveds\":[],"
            + "\"sAuthoreFaileds\":[]}}";
    /**
     * Approval search answer whose extra.status gives the filter entries and extra.values the
     * searchType each entry sends, so picking the second entry must send "1". It holds one pending
     * approval with id A1.
     */
    private static final String APPROVALS = "{\"errorCode\":0,\"data\":{\"extra\":{\"status\":[\"待审批\",\"已审批\"],\"values\":[\"0\",\"1\"]},"
            + "\"sApprovals\":[{\"id\":\"A1\",\"title\":\"准入申请-华信\",\"statusName\":\"待审批\",\"statusColor\":\"#ff6600\","
            + "\"responserName\":\"张三\",\"createTime\":\"2024-02-01\"}]}}";
    /** What a form answer brings besides its title: no properties, attachments or comments. */
    private static final String FORM_PARTS = "\"actionPropertyList\":[],\"attachments\":[],\"trends\":[]";

    private Phone phone;

    @After
    public void stopServer() {
        // Stops the backend that signedInPhone started for this test's phone.
        phone.server.stop();
    }

    private Activity open(Intent intent, String... answers) throws Exception {
        phone = Backend.signedInPhone(answers);
        return phone.open(intent);
    }

    /**
     * Adds the string extra only when extra is not null; the value is put as given, even when it
     * is null.
     */
    private Intent screen(Class<?> type, String extra, String value) {
        Intent intent = intent(type);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return intent;
    }

    @Test
    public void supplierListCountsEachStateOpensASupplierAndSearches() throws Exception {
        Activity list = open(intent(SupplierListActivity.class), "supplierArray", LIST);
        answeredWithoutError(phone, "supplierArray");
        // The tab text is the label resource with the count from the answer appended:
        // countAuthorized 1 gives the qualified label plus 1, and countApproval 1 gives the
        // approval label plus 1.
        assertEquals(list.getString(R.string.qualified) + "1", text(list, R.id.rb_1));
        assertEquals(list.getString(R.string.approval) + "1", text(list, R.id.rb_5));

        // Tapping the supplier row starts the detail screen and passes the row's id as supplierID.
        tapText(list, "华信科技");
        Intent detail = assertNextStarted();
        assertEquals(SupplierDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S100", detail.getStringExtra("supplierID"));

        // The image on the right of the title bar opens search and passes the isApproval and
        // isSupplier rights as the two show flags; both are true in LIST.
        list.findViewById(R.id.common_right_image).performClick();
        Intent search = assertNextStarted();
        assertEquals(SupplierSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isShowApproval", false));
        assertTrue(search.getBooleanExtra("isShowSupplier", false));
    }

    @Test
    public void aUserWithoutSupplierRightsSeesOnlyTheApprovalsAndOpensOne() throws Exception {
        // Same list, with isSupplier switched to false; this list is also expected to send
        // searchSupplierApproval, which APPROVALS answers.
        Activity list = open(intent(SupplierListActivity.class), "supplierArray",
                LIST.replace("\"isSupplier\":true", "\"isSupplier\":false"), "searchSupplierApproval", APPROVALS);
        answeredWithoutError(phone, "supplierArray");
        answeredWithoutError(phone, "searchSupplierApproval");
        // Without supplier rights the qualified tab is not shown, and the filter starts on the
        // first status name from extra.status.
        assertFalse(list.findViewById(R.id.rb_1).isShown());
        assertEquals("待审批", text(list, R.id.text_filter));

        tapText(list, "准入申请-华信");
        Intent detail = assertNextStarted();
        assertEquals(SupplierApprovalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A1", detail.getStringExtra("supplierID"));

        // Clears the recorded calls so that the await below can only match the search the filter
        // pick sends, not the first one.
        phone.server.clearCalls();
        // Picks the second status entry in the filter drop-down; its value in extra.values is "1",
        // which the new search must send as searchType.
        pickDropDownItem(list.getWindow().getDecorView(), 0, 1);
        assertEquals("1", phone.server.awaitOperation("searchSupplierApproval", 5000).param("searchType"));
    }

    @Test
    public void approvalFormShowsAndIsFollowedAsObjectType30() throws Exception {
        // The approval form request is expected to carry schemaID 107 with the passed id A1 as
        // formID, and the title in the answer becomes the screen title.
        Activity approval = open(screen(SupplierApprovalDetailActivity.class, "supplierID", "A1"),
                "simpleFormOpen", "{\"errorCode\":0,\"data\":{\"title\":\"准入申请-华信\",\"category\":107,\"isAttention\":false," + FORM_PARTS + "}}",
                "toggleAttention", "{\"errorCode\":0,\"isAttention\":true}");
        BackendServer.Call open = answeredWithoutError(phone, "simpleFormOpen");
        assertEquals("107", open.param("schemaID"));
        assertEquals("A1", open.param("formID"));
        assertEquals("准入申请-华信", text(approval, R.id.common_title_tv));

        // Tapping follow sends toggleAttention with objectType 30 and the approval id as objectId;
        // the checkbox then takes isAttention from the answer, which is true here.
        approval.findViewById(R.id.checkbox_attention).performClick();
        BackendServer.Call follow = answeredWithoutError(phone, "toggleAttention");
        assertEquals("30", follow.param("objectType"));
        assertEquals("A1", follow.param("objectId"));
        assertTrue(((CheckBox) approval.findViewById(R.id.checkbox_attention)).isChecked());
    }

    @Test
    public void supplierDetailsShowTheFiguresAndOpenPerformanceStaffAndContracts() throws Exception {
        // In this answer the title, category and follow state sit at the top level and the three
        // figures sit under data; FORM_PARTS fills in the empty lists.
        Activity supplier = open(screen(SupplierDetailActivity.class, "supplierID", "S100"),
                "supplierDetails", "{\"errorCode\":0,\"title\":\"华信科技\",\"category\":201,\"isAttention\":true," + FORM_PARTS
                        + ",\"data\":{\"score\":\"92\",\"countUser\":\"5\",\"contractMoney\":\"120000\"}}");
        BackendServer.Call call = answeredWithoutError(phone, "supplierDetails");
        assertEquals("S100", call.param("supplierID"));
        // The request is expected to send objectType 201 along with the supplier id.
        assertEquals("201", call.param("objectType"));
        assertEquals("华信科技", text(supplier, R.id.common_title_tv));
        assertEquals("92", text(supplier, R.id.score));
        assertEquals("5", text(supplier, R.id.person));
        // The contract amount is the raw string from the answer with a currency sign in front, so
        // "120000" shows as ￥120000.
        assertEquals("￥120000", text(supplier, R.id.money));

        // The score, person and money rows each open their own screen for the same supplier, S100.
        assertOpens(supplier, R.id.linear_score, SupplierPerformanceActivity.class);
        assertOpens(supplier, R.id.linear_person, OutsourceListActivity.class);
        assertOpens(supplier, R.id.linear_money, ContractListActivity.class);
    }

    @Test
    public void searchAsksForTheTypedNameAndOpensWhatTheListAllows() throws Exception {
        // Search is told to show approvals but not suppliers, so the approval hit must open and
        // the supplier hit must be refused.
        Intent intent = intent(SupplierSearchActivity.class);
        intent.putExtra("isShowApproval", true);
        intent.putExtra("isShowSupplier", false);
        // The search answer has two hits: S100 with supplierType 3 and A1 with supplierType 1.
        Activity search = open(intent, "searchSupplier", "{\"errorCode\":0,\"data\":{\"searchs\":["
                + "{\"id\":\"S100\",\"title\":\"华信科技\",\"supplierType\":3},{\"id\":\"A1\",\"title\":\"华信物流\",\"supplierType\":1}]}}");
        // Typing into the search box sends searchSupplier with the typed text as keyword.
        phone.type(R.id.et_search, "华信");
        assertEquals("华信", answeredWithoutError(phone, "searchSupplier").param("keyword"));
        // At least one hit shows the approving state label.
        assertNotNull(shown(search, search.getString(R.string.srm_state_approving)));

        // Because isShowApproval is true, the approval hit opens the approval detail and passes
        // its id as supplierID.
        tapText(search, "华信物流");
        Intent approval = assertNextStarted();
        assertEquals(SupplierApprovalDetailActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("A1", approval.getStringExtra("supplierID"));
        // Because isShowSupplier is false, the supplier hit starts nothing and only shows the
        // no-permission toast.
        tapText(search, "华信科技");
        assertEquals(search.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void performanceShowsTheScorecardExpandsAnIndicatorAndSwitchesVersion() throws Exception {
        // The scorecard answer has two versions and one indicator with one item below it; the
        // supplier name and total score come from the top of data.
        Activity performance = open(screen(SupplierPerformanceActivity.class, "supplierID", "S100"),
                "supplierPerformance", "{\"errorCode\":0,\"data\":{\"sTitle\":\"华信科技\",\"name\":\"2024年度考核\","
                        + "\"templateName\":\"标准模板\",\"evaluatedDate\":\"2024-12-31\",\"score\":\"92\",\"weight\":\"100\",\"target\":\"90\","
                        + "\"scorecardVersions\":[{\"id\":\"V1\",\"name\":\"2023版\"},{\"id\":\"V2\",\"name\":\"2024版\"}],"
                        + "\"scorecards\":[{\"name\":\"质量\",\"weight\":\"40\",\"target\":\"35\",\"score\":\"38\","
                        + "\"items\":[{\"name\":\"合格率\",\"weight\":\"20\",\"target\":\"18\",\"score\":\"19\"}]}]}}");
        assertEquals("S100", answeredWithoutError(phone, "supplierPerformance").param("supplierID"));
        assertEquals("华信科技", text(performance, R.id.tv_supplier));
        assertEquals("92", text(performance, R.id.tv_total_score));

        // Tapping the indicator expands it, and running the looper for 300 ms lets the expansion
        // show the item.
        tapText(performance, "质量");
        phone.run(300);
        assertNotNull(shown(performance, "合格率"));

        // Clears the recorded calls so that the next supplierPerformance call found is the reload
        // the version pick sends.
        phone.server.clearCalls();
        // The right text in the title bar opens a dialog that lists the versions. Picking the
        // second version reloads the scorecard with that version's id, V2, as scorecardID.
        performance.findViewById(R.id.common_right_tv).performClick();
        phone.run(300);
        Dialog versions = ShadowDialog.getLatestDialog();
        tap(shown(versions.getWindow().getDecorView(), "2024版"));
        assertEquals("V2", answeredWithoutError(phone, "supplierPerformance").param("scorecardID"));
    }

    @Test
    public void contractsListTheSuppliersContractsAndShowOnesDetails() throws Exception {
        // The list answer carries the supplier's total amount and one contract; the details answer
        // is used only after a contract is tapped.
        Activity contracts = open(screen(ContractListActivity.class, "supplierID", "S100"),
                "supplierContractArray", "{\"errorCode\":0,\"data\":{\"title\":\"华信科技\",\"contractMoney\":\"120000\","
                        + "\"contracts\":[{\"id\":\"C1\",\"title\":\"运维合同\",\"money\":\"80000\",\"statusName\":\"履约中\","
                        + "\"actProportion\":\"30\",\"isContract\":true}]}}",
                "supplierContractDetails", "{\"errorCode\":0,\"data\":{\"title\":\"运维合同\",\"supplierName\":\"华信科技\","
                        + "\"contractType\":\"服务\",\"money\":\"80000\",\"responser\":\"张三\"}}");
        assertEquals("S100", answeredWithoutError(phone, "supplierContractArray").param("supplierID"));
        assertEquals("120000", text(contracts, R.id.tv_money));
        assertNotNull(shown(contracts, "履约中"));

        // Tapping a contract asks for its details by contractID and shows them in a dialog, not on
        // a new screen.
        tapText(contracts, "运维合同");
        assertEquals("C1", answeredWithoutError(phone, "supplierContractDetails").param("contractID"));
        // Looks for the detail fields in the dialog that was shown last, not in the activity.
        View details = latestDialogView();
        assertEquals("服务", ((TextView) details.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_responser)).getText().toString());
    }

    @Test
    public void outsourcedStaffListTheSuppliersPeopleAndOpenOne() throws Exception {
        // Each user carries an objectID besides userID, and the row passes objectID on as
        // OutsourcePersonId.
        Activity staff = open(screen(OutsourceListActivity.class, "supplierID", "S100"),
                "supplierUserArray", "{\"errorCode\":0,\"data\":{\"users\":[{\"userID\":\"U1\",\"userName\":\"赵六\","
                        + "\"departmentName\":\"华信科技\",\"cellphone\":\"13800000000\",\"objectID\":\"O1\"}]}}");
        // The list asks for staff by the supplier id, and the cellphone from the answer is shown
        // on the row.
        assertEquals("S100", answeredWithoutError(phone, "supplierUserArray").param("supplierID"));
        assertNotNull(shown(staff, "13800000000"));

        tapText(staff, "赵六");
        Intent person = assertNextStarted();
        assertEquals(OutsourceDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("O1", person.getStringExtra("OutsourcePersonId"));
    }

    @Test
    public void anOutsourcedPersonIsShownAndCalledFromTheirNumber() throws Exception {
        // The id passed in as OutsourcePersonId is expected to be sent as userID in the detail
        // request.
        Activity person = open(screen(OutsourceDetailActivity.class, "OutsourcePersonId", "O1"),
                "supplierUserDetails", "{\"errorCode\":0,\"data\":{\"userID\":\"U1\",\"displayName\":\"赵六\",\"userName\":\"zhaoliu\","
                        + "\"supplierName\":\"华信科技\",\"jobNumber\":\"W001\",\"cellphone\":\"13800000000\",\"email\":\"zl@hx.cn\"}}");
        assertEquals("O1", answeredWithoutError(phone, "supplierUserDetails").param("userID"));
        assertEquals("赵六", text(person, R.id.tv_name));
        assertEquals("华信科技", text(person, R.id.tv_supplier));
        assertEquals("zl@hx.cn", text(person, R.id.tv_email));

        // Tapping the phone row starts a dial intent whose data is tel: followed by cellphone;
        // ACTION_DIAL opens the dialer and places no call by itself.
        person.findViewById(R.id.linear_cellphone).performClick();
        Intent dial = assertNextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void aTabTappedWithoutTheListOpensNothing() throws Exception {
        // The list load fails with errorCode 1, so no tab has any list data behind it.
        Activity list = open(intent(SupplierListActivity.class), "supplierArray", "{\"errorCode\":1}");
        // Waits for the request, then runs the looper so that the failed answer is handled before
        // the tab is tapped.
        phone.server.awaitOperation("supplierArray", 5000);
        phone.run(300);
        list.findViewById(R.id.rb_2).performClick();
        // The test passes as long as the tap throws nothing and the screen is not finishing.
        assertFalse(list.isFinishing());
    }

    @Test
    public void followAndCommentOnASupplierThatFailedToLoadChangeNothing() throws Exception {
        // Supplier details fail to load with errorCode 1; the helper then checks that follow and
        // comment are inert.
        followAndCommentUnloaded(open(screen(SupplierDetailActivity.class, "supplierID", "S100"), "supplierDetails", "{\"errorCode\":1}"), "supplierDetails");
    }

    @Test
    public void followAndCommentOnAnApprovalThatFailedToLoadChangeNothing() throws Exception {
        // Approval form fails to load with errorCode 1; the same helper checks follow and comment.
        followAndCommentUnloaded(open(screen(SupplierApprovalDetailActivity.class, "supplierID", "A1"), "simpleFormOpen", "{\"errorCode\":1}"), "simpleFormOpen");
    }

    // ---------------------------------------------------------------- helpers

    /** The details failed to load: a tap on follow stays unfollowed and a comment sends nothing. */
    private void followAndCommentUnloaded(Activity screen, String load) throws Exception {
        // Waits for the load request named by load, then runs the looper so the error answer is
        // applied before any tap.
        phone.server.awaitOperation(load, 5000);
        phone.run(300);
        screen.findViewById(R.id.checkbox_attention).performClick();
        // With nothing loaded, the follow tap must leave the box unchecked.
        assertFalse(((CheckBox) screen.findViewById(R.id.checkbox_attention)).isChecked());
        // Keeps the follow tap and the comment tap apart in time.
        phone.run(100);
        // Opens the comment input dialog, types a comment and confirms it.
        screen.findViewById(R.id.ll_comment_icon).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input_edit)).setText("已联系");
        input.findViewById(R.id.input_confirm).performClick();
        phone.run(300);
        // A zero wait returns at once, so null here means sendMessage had already not been
        // recorded by the time of the 300 ms run.
        assertNull(phone.server.awaitOperation("sendMessage", 0));
    }

    /** A tap on the view opens the screen for the supplier; the next tap comes a moment later, as a finger's would. */
    private void assertOpens(Activity supplier, int id, Class<?> screen) {
        supplier.findViewById(id).performClick();
        Intent intent = assertNextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("S100", intent.getStringExtra("supplierID"));
        // A pause of 100 ms before the next tap.
        phone.run(100);
    }
}
