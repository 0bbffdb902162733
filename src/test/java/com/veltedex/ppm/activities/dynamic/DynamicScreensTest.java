/*
 * Tests the dynamics hub, the reminders feed, bulletin detail, bulletin publishing and the
 * publish-range picker under Robolectric, with a BackendServer answering named operations from the
 * JSON constants. Screens are opened either by a plain intent or through Constant.getJumpActivity
 * with an object id and type. Most tests follow the same cycle: open a screen, await its
 * operation, run the phone's loop a few hundred milliseconds so the answer is drawn, clear
 * recorded calls, act, then await the request the action must send. The constants describe one
 * world, in which bulletin 11 appears in the list, in its detail and as the object of the single
 * reminder.
 */
package com.veltedex.ppm.activities.dynamic;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.assertNoErrorPage;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.utils.shared.Constant;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import host.Phone;

/** The dynamics hub, dynamic feeds, bulletins and their publishing. */
@RunWith(RobolectricTestRunner.class)
public class DynamicScreensTest {

    /**
     * Unread counts: 3 reminders, 0 followed and 120 bulletins. The hub test reads each badge from
     * these values.
     */
    private static final String UNREAD = "{\"errorCode\":0,\"data\":{\"unReadRemind\":3,\"unReadAttention\":0,\"unReadBullentin\":120}}";
    /**
     * A single deletable, pinned bulletin with id 11, a topRange of 1 and 7, and canNew true. The
     * hub test expects topRange to reach the detail screen as an int array and the add button to
     * be shown.
     */
    private static final String BULLETINS = "{\"errorCode\":0,\"data\":[{\"id\":11,\"title\":\"五一放假通知\",\"publisher\":\"行政部\","
            + "\"publishTime\":\"2024-04-28 10:00:00\",\"readStatus\":0,\"isTop\":1,\"canDelete\":true}],"
            + "\"topRange\":[1,7],\"canNew\":true,\"pageInfo\":{\"currentPage\":1,\"pageCount\":1}}";
    /**
     * Detail of bulletin 11. preID and nextID drive the previous and next buttons, and the test
     * expects previous disabled and next to ask for 12. The content holds one img tag, and the
     * departmentNames list is joined after the date.
     */
    private static final String BULLETIN_11 = "{\"errorCode\":0,\"data\":{\"preID\":\"\",\"nextID\":\"12\",\"bulletin\":{\"id\":11,"
            + "\"title\":\"五一放假通知\",\"publisher\":\"行政部\",\"publishTime\":\"2024-04-28 10:00:00\",\"content\":\"<p>五一放假三天</p><img src=\\\"/files/holiday.png\\\">\","
            + "\"projectNames\":[],\"departmentNames\":[\"行政部\",\"研发部\"],\"attaches\":[],\"readStatus\":0,\"isTop\":1}}}";
    /**
     * One reminder, t1, written by user 1002 and pointing at object 11 of type 4. Opening the
     * entry therefore leads to bulletin 11, and a reply to it is addressed to 1002.
     */
    private static final String REMINDERS = "{\"errorCode\":0,\"count\":1,\"data\":[{\"id\":\"t1\",\"content\":\"公告待阅读\","
            + "\"fromUserId\":\"1002\",\"fromUserDisplayName\":\"李四\",\"timeDesc\":\"5分钟前\",\"objectId\":11,\"objectType\":4,"
            + "\"objectSubType\":0,\"objectName\":\"五一放假通知\"}],\"pageInfo\":{\"currentPage\":1,\"pageCount\":1}}";
    /**
     * Two projects for the range picker; the publishing test ticks only the first, id 12.
     */
    private static final String PROJECTS = "{\"errorCode\":0,\"data\":[{\"projectID\":\"12\",\"name\":\"官网改版\"},"
            + "{\"projectID\":\"13\",\"name\":\"移动办公\"}]}";

    /**
     * Simulated device for the current test, assigned first in every test; its server's recorded
     * calls feed the assertions.
     */
    private Phone phone;

    @After
    public void stopServer() {
        // Runs after each test even when it fails, since JUnit always calls @After methods.
        phone.server.stop();
    }

    @Test
    public void theHubShowsUnreadCountsAndBulletinsAndOpensThem() throws Exception {
        phone = Backend.signedInPhone("dynamicUnReadData", UNREAD, "bulletinList", BULLETINS, "bulletinDetails", BULLETIN_11);
        // As MinePage, ProjectPage, CombinationPage, TeamPage and TeamActivity start it.
        Activity hub = phone.open(intent(DynamicActivity.class));
        // On opening, the hub asks for unread counts and the first bulletin page; each wait lasts
        // up to five seconds.
        phone.server.awaitOperation("dynamicUnReadData", 5000);
        BackendServer.Call list = phone.server.awaitOperation("bulletinList", 5000);
        assertEquals("1", list.param("currentPage"));
        phone.run(300);
        assertEquals("3", text(hub, R.id.tv_dynamic_remind_count));
        // With unReadAttention 0 that badge is not shown, while 120 unread bulletins display as
        // 99+.
        assertFalse(hub.findViewById(R.id.tv_dynamic_attention_count).isShown());
        assertEquals("99+", text(hub, R.id.tv_dynamic_bulletin_count));
        RecyclerView bulletins = (RecyclerView) hub.findViewById(R.id.recycler_view);
        assertEquals("五一放假通知", text(bulletins.getChildAt(0), R.id.tv_bulletin_title));
        assertEquals("行政部", text(bulletins.getChildAt(0), R.id.tv_bulletin_publisher));
        assertTrue(hub.findViewById(R.id.common_right_image).isShown());
        assertNoErrorPage(hub);

        // Tapping the row starts the detail with the bulletin id as a string and the list's
        // topRange as an int array.
        bulletins.getChildAt(0).performClick();
        Activity detail = phone.runUntil(BulletinDetailActivity.class, 3000);
        assertEquals("11", detail.getIntent().getStringExtra("bulletinID"));
        assertArrayEquals(new int[] {1, 7}, detail.getIntent().getIntArrayExtra("topRange"));
        detail.finish();

        hub.findViewById(R.id.rl_dynamic_remind).performClick();
        Activity reminders = phone.runUntil(DynamicListActivity.class, 3000);
        // The remind tile opens the list with type 3 and isAdd true. Type 3 is also the type the
        // reminders feed sends to myTrends.
        assertEquals(3, reminders.getIntent().getIntExtra("type", 0));
        assertTrue(reminders.getIntent().getBooleanExtra("isAdd", false));
        reminders.finish();

        hub.findViewById(R.id.common_right_image).performClick();
        assertNotNull(phone.runUntil(BulletinAddActivity.class, 3000));
    }

    @Test
    public void aBulletinTheUserMayDeleteIsDeletedFromItsSwipeMenu() throws Exception {
        phone = Backend.signedInPhone("dynamicUnReadData", UNREAD, "bulletinList", BULLETINS);
        Activity hub = phone.open(intent(DynamicActivity.class));
        phone.server.awaitOperation("bulletinList", 5000);
        phone.run(300);
        // Cleared so the dynamicUnReadData awaited at the end is the reload after deleting, not
        // the call made on opening.
        phone.server.clearCalls();
        SwipeMenuRecyclerView bulletins = (SwipeMenuRecyclerView) hub.findViewById(R.id.recycler_view);
        // The user swipes the row open; the next drawn frame (no drawing here) scrolls it to the end.
        bulletins.smoothOpenRightMenu(0);
        phone.run(500);
        bulletins.getChildAt(0).computeScroll();
        TextView delete = findText(bulletins.getChildAt(0), app().getString(R.string.delete));
        ((View) delete.getParent()).performClick();
        // Deleting asks for confirmation first; the positive button sends deleteBulletin for id
        // 11.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertEquals("11", phone.server.awaitOperation("deleteBulletin", 5000).param("bulletinID"));
        phone.run(300);
        // With its only bulletin gone, the adapter is empty and the empty-state layout shows.
        assertEquals(0, bulletins.getAdapter().getItemCount());
        assertTrue(hub.findViewById(R.id.linear_empty).isShown());
        assertNotNull(phone.server.awaitOperation("dynamicUnReadData", 5000));
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. A view is checked
     * before its children, and children in index order, so the first match in that order wins.
     * Returns null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aBulletinShowsItsTextMarksItselfReadAndTheHubReloads() throws Exception {
        phone = Backend.signedInPhone("dynamicUnReadData", UNREAD, "bulletinList", BULLETINS, "bulletinDetails", BULLETIN_11);
        phone.open(intent(DynamicActivity.class));
        phone.server.awaitOperation("bulletinList", 5000);
        phone.run(200);
        // Cleared after the hub's first load, so the bulletinList awaited later is the fetch the
        // hub makes again once the bulletin is read.
        phone.server.clearCalls();
        // As Constant.getJumpActivity opens a bulletin (objectType 4).
        Activity detail = phone.open(Constant.getJumpActivity(app(), "11", "0", "4", "0"));
        // The arguments 11, 0, 4 and 0 give object id 11 with object type 4, so the detail asks
        // bulletinDetails for bulletinID 11.
        BackendServer.Call open = phone.server.awaitOperation("bulletinDetails", 5000);
        assertEquals("11", open.param("bulletinID"));
        phone.run(300);
        assertEquals("五一放假通知", text(detail, R.id.bullentin_title));
        assertEquals("行政部", text(detail, R.id.tv_name));
        // The date line ends with the department names joined by a comma.
        assertTrue(text(detail, R.id.tv_date).endsWith("行政部,研发部"));
        assertTrue(text(detail, R.id.bull_tvdetail).startsWith("五一放假三天"));
        // The content's picture has its place in the text.
        Spanned content = (Spanned) ((TextView) detail.findViewById(R.id.bull_tvdetail)).getText();
        assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);
        // Previous is disabled and next is enabled, matching this answer's preID and nextID.
        assertFalse(detail.findViewById(R.id.bull_lastone).isEnabled());
        assertTrue(detail.findViewById(R.id.bull_article).isEnabled());
        assertNoErrorPage(detail);

        // Opening an unread bulletin sends setBulletinRead for its id.
        assertEquals("11", phone.server.awaitOperation("setBulletinRead", 5000).param("bulletinID"));
        // Event 1100: the hub fetches its list again.
        assertNotNull(phone.server.awaitOperation("bulletinList", 5000));

        phone.server.clearCalls();
        // The next button asks for bulletin 12, the answer's nextID.
        phone.click(R.id.bull_article);
        assertEquals("12", phone.server.awaitOperation("bulletinDetails", 5000).param("bulletinID"));
    }

    @Test
    public void theRemindersFeedShowsItsEntriesTakesAReplyAndOpensAnEntry() throws Exception {
        phone = Backend.signedInPhone("myTrends", REMINDERS, "bulletinDetails", BULLETIN_11,
                "answerComment", "{\"errorCode\":0,\"data\":[{\"id\":\"r1\",\"content\":\"收到\",\"fromUserId\":\"1001\","
                        + "\"fromUserDisplayName\":\"张三\",\"parentUserName\":\"李四\",\"timeDesc\":\"刚刚\"}]}");
        // As Constant.getJumpActivity opens the reminders (objectType 105).
        Activity feed = phone.open(Constant.getJumpActivity(app(), "1", "0", "105", "0"));
        BackendServer.Call trends = phone.server.awaitOperation("myTrends", 5000);
        // The reminders feed asks myTrends for type 3, starting from page 1.
        assertEquals("3", trends.param("type"));
        assertEquals("1", trends.param("currentPage"));
        phone.run(300);
        assertEquals(app().getString(R.string.dynamic_remind), text(feed, R.id.common_title_tv));
        // The feed shows an add button too; the publishing test uses it to reach
        // BulletinAddActivity.
        assertTrue(feed.findViewById(R.id.common_right_image).isShown());
        ListView list = (ListView) feed.findViewById(R.id.listView);
        View row = list.getChildAt(0);
        assertEquals("公告待阅读", text(row, R.id.dynamic_tvcontent));
        assertEquals("李四", text(row, R.id.dynamic_tvname));
        assertNoErrorPage(feed);

        // The comment count opens an input dialog. Confirming sends the text, the entry id t1 as
        // trendId and the entry author's 1002 as toUserId.
        row.findViewById(R.id.tv_comment_count).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("收到");
        input.findViewById(R.id.input_confirm).performClick();
        BackendServer.Call reply = phone.server.awaitOperation("answerComment", 5000);
        assertEquals("收到", reply.param("content"));
        assertEquals("t1", reply.param("trendId"));
        assertEquals("1002", reply.param("toUserId"));
        phone.run(300);
        // The reply returned in answerComment's data is placed under the first entry, so that
        // entry's nested list has one row.
        ListView replies = (ListView) list.getChildAt(0).findViewById(R.id.dynamic_lvlist);
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("收到", text(replies.getChildAt(0), R.id.dc_tvcontent));

        // linear_item opens the entry's object: type 4 with id 11 starts the bulletin detail for
        // 11.
        list.getChildAt(0).findViewById(R.id.linear_item).performClick();
        Activity bulletin = phone.runUntil(BulletinDetailActivity.class, 3000);
        assertEquals("11", bulletin.getIntent().getStringExtra("bulletinID"));
    }

    @Test
    public void aBulletinIsPublishedToTheProjectsChosenInTheRange() throws Exception {
        // Canned answers for the whole publishing flow: feed, projects, publish, and a single
        // template with id 4 whose HTML content fills the form.
        phone = Backend.signedInPhone("myTrends", REMINDERS, "projects", PROJECTS, "addBulletin", "{\"errorCode\":0}",
                "bulletinTemplates", "{\"errorCode\":0,\"data\":[{\"id\":4,\"name\":\"停电通知\",\"title\":\"停电通知\","
                        + "\"content\":\"<p>周五下午停电两小时</p>\"}]}");
        phone.open(Constant.getJumpActivity(app(), "1", "0", "105", "0"));
        phone.server.awaitOperation("myTrends", 5000);
        phone.run(200);
        phone.click(R.id.common_right_image);
        Activity add = phone.runUntil(BulletinAddActivity.class, 3000);
        assertNoErrorPage(add);
        // The add screen loads the templates when it opens; the template row is usable only after
        // the answer has been run.
        phone.server.awaitOperation("bulletinTemplates", 5000);
        phone.run(200);
        phone.click(R.id.rl_bulletin_template);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_btn_wrapper)).getChildAt(0).performClick();
        assertEquals("停电通知", text(add, R.id.et_add_title));
        assertEquals("周五下午停电两小时", text(add, R.id.et_add_content).trim());
        // Retyping the title shows that publish sends the current field, not the template's title.
        phone.type(R.id.et_add_title, "周五停电通知");

        phone.click(R.id.rl_newnotice_choice1);
        Activity range = phone.runUntil(ReleaseRangeActivity.class, 3000);
        // The first click opens the range screen. The same id clicked there opens the project
        // picker, which asks projects with queryType 1.
        phone.click(R.id.rl_newnotice_choice1);
        BackendServer.Call projects = phone.server.awaitOperation("projects", 5000);
        assertEquals("1", projects.param("queryType"));
        phone.run(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recycler_view);
        assertEquals("官网改版", text(rows.getChildAt(0), R.id.tv_title));
        rows.getChildAt(0).performClick();
        picker.findViewById(R.id.common_right_tv).performClick();
        // Confirming one ticked project finishes the range screen with result code 1. After a
        // short run, the add screen shows that project's name.
        assertEquals(1, shadowOf(range).getResultCode());
        phone.run(100);
        assertEquals("官网改版", text(add, R.id.tv_new_bulletin_show));

        phone.click(R.id.common_right_tv);
        BackendServer.Call publish = phone.server.awaitOperation("addBulletin", 5000);
        assertEquals("周五停电通知", publish.param("title"));
        // The content goes as HTML, which writes Chinese as character references.
        assertEquals("周五下午停电两小时", Html.fromHtml(publish.param("content")).toString().trim());
        // projectIds holds only the ticked project's id, 12. isTop is 0 and templateID is 4.
        assertEquals("12", publish.param("projectIds"));
        assertEquals("0", publish.param("isTop"));
        assertEquals("4", publish.param("templateID"));
        phone.run(300);
        assertEquals(app().getString(R.string.bulletin_publish_success), ShadowToast.getTextOfLatestToast());
        // On success a toast confirms publishing and the add screen finishes.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aBulletinWithoutReadersIsRefused() throws Exception {
        // No canned answers: with no range chosen, the screen must refuse before sending any
        // request.
        phone = Backend.signedInPhone();
        Activity add = phone.open(intent(BulletinAddActivity.class));
        phone.type(R.id.et_add_title, "周五停电通知");
        phone.type(R.id.et_add_content, "周五下午停电两小时");
        phone.click(R.id.common_right_tv);
        phone.run(200);
        // A 300 ms wait ending in null shows addBulletin was never sent. The toast names the
        // missing publish range, and the screen stays open.
        assertNull(phone.server.awaitOperation("addBulletin", 300));
        assertEquals(app().getString(R.string.empty, app().getString(R.string.publish_range)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theRangeReturnsTheDepartmentsTickedInTheTree() throws Exception {
        phone = Backend.signedInPhone("treeBeans", "{\"errorCode\":0,\"entries\":[{\"id\":31,\"name\":\"研发部\",\"canSelect\":true,\"hashChild\":false},"
                + "{\"id\":32,\"name\":\"市场部\",\"canSelect\":true,\"hashChild\":false}]}");
        // As BulletinAddActivity starts it before any range is chosen.
        Activity range = phone.open(intent(ReleaseRangeActivity.class)
                .putExtra("checkedProjects", (java.io.Serializable) null)
                .putExtra("departmentList", (java.io.Serializable) null));
        assertEquals(app().getString(R.string.publish_range), text(range, R.id.common_title_tv));
        // The second choice opens the department tree, asking treeBeans with queryType 4.
        phone.click(R.id.rl_newnotice_choice2);
        BackendServer.Call tree = phone.server.awaitOperation("treeBeans", 5000);
        assertEquals("4", tree.param("queryType"));
        phone.run(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recycler_view);
        assertEquals("市场部", text(rows.getChildAt(1), R.id.tv_department_name));
        // Only the second row, id 32, is ticked, so the result holds a single department.
        rows.getChildAt(1).findViewById(R.id.image_checkbox).performClick();
        picker.findViewById(R.id.common_right_tv).performClick();

        ShadowActivity result = shadowOf(range);
        // Departments come back with result code 2, where projects came with 1. The list travels
        // as the Serializable extra checkedDepartments, and the range screen finishes.
        assertEquals(2, result.getResultCode());
        List<AppSwitchTreeResult.EntriesBean> departments =
                (List<AppSwitchTreeResult.EntriesBean>) result.getResultIntent().getSerializableExtra("checkedDepartments");
        assertEquals(1, departments.size());
        assertEquals(32, departments.get(0).getId());
        assertTrue(range.isFinishing());
    }

    @Test
    public void aFailedLoadNeitherBreaksLoadMoreNorSkipsAPage() throws Exception {
        // pageCount 3 leaves pages after the first, so load-more still has somewhere to go.
        phone = Backend.signedInPhone("myTrends", REMINDERS.replace("\"pageCount\":1", "\"pageCount\":3"));
        // The feed opens offline and a load-more is tried. The phone then goes online and a
        // refresh is answered. The helper finally reports the page the feed asks for next,
        // expected to be 2, right after the refreshed first page.
        Backend.online(phone, false);
        Activity feed = phone.open(Constant.getJumpActivity(app(), "1", "0", "105", "0"));
        phone.run(500);
        SmartRefreshLayout more = (SmartRefreshLayout) feed.findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        Backend.online(phone, true);
        more.autoRefresh();
        Backend.runUntilAnswered(phone, "myTrends");
        assertEquals("2", Backend.pageAskedAfterAFailedLoadMore(phone, feed, "myTrends"));
    }

    @Test
    public void aReplyGoesOnlyUnderTheEntryOfTheFeedItWasMadeIn() throws Exception {
        phone = Backend.signedInPhone("myTrends", REMINDERS, "answerComment", "{\"errorCode\":0,\"data\":[{\"id\":\"r1\",\"content\":\"收到\"}]}");
        // Two feeds are opened over the same reminders; a reply made in the second must change
        // only the second's entry.
        Activity first = phone.open(Constant.getJumpActivity(app(), "1", "0", "105", "0"));
        Backend.runUntilAnswered(phone, "myTrends");
        // Cleared so the myTrends awaited next is the second feed's own load.
        phone.server.clearCalls();
        Activity second = phone.open(Constant.getJumpActivity(app(), "1", "0", "105", "0"));
        Backend.runUntilAnswered(phone, "myTrends");
        ((ListView) second.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.tv_comment_count).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("收到");
        input.findViewById(R.id.input_confirm).performClick();
        Backend.runUntilAnswered(phone, "answerComment");
        assertEquals(1, ((DynamicDataBean) ((ListView) second.findViewById(R.id.listView)).getAdapter().getItem(0)).getReplys().size());
        // The first feed's entry still has null replies, so the reply was not added to it.
        assertNull(((DynamicDataBean) ((ListView) first.findViewById(R.id.listView)).getAdapter().getItem(0)).getReplys());
    }
}
