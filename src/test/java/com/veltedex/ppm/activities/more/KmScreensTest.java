package com.veltedex.ppm.activities.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.person.FeedbackDetailActivity;
import com.veltedex.ppm.activities.person.FeedbackEditActivity;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.activities.more.etkm.AttachmentDetailActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMFeedBackActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMKnowledgeActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMProjectDocsActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Accessory;
import com.veltedex.ppm.utils.shared.MyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.Phone;

/** The More tab's apps menu and the KM screens: knowledge base, project documents, feedback, attachments. */
@RunWith(RobolectricTestRunner.class)
public class KmScreensTest {

    private static final String DOCUMENTS = "{\"errorCode\":0,\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},\"data\":["
            + "{\"id\":11,\"name\":\"制度\",\"folder\":true,\"count\":2},"
            + "{\"id\":12,\"name\":\"手册.pdf\",\"size\":\"2048\",\"canView\":true,\"submitBy\":\"张三\",\"lastUpdateTime\":\"2024-01-02\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    @Test
    public void moreTabShowsTheServersAppMenusAndOpensTheChosenApp() throws Exception {
        phone = Backend.phone("applicationMenus", "{\"errorCode\":0,\"entries\":[{\"name\":\"知识与协作\",\"menus\":["
                + "{\"id\":4,\"name\":\"意见反馈\",\"image\":\"icon_app_docs\"},{\"id\":6,\"name\":\"团队管理\"},{\"id\":99,\"name\":\"工时统计\"}]}]}");
        Backend.signedIn(phone);
        Activity main = phone.open(new Intent(app, MainActivity.class));
        answered("appBottomMenus");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_menu);
        tabs.getChildAt(4).performClick();
        phone.run(200);
        answered("applicationMenus");
        assertNotNull(shown(main, "知识与协作"));

        click(main, "意见反馈");
        assertEquals(ETKMFeedBackActivity.class.getName(), next().getComponent().getClassName());
        click(main, "工时统计");
        assertEquals(main.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        click(main, "团队管理");
        phone.run(300);
        assertEquals(3, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void feedbackListsTheFeedbacksOpensOneAddsAndFiltersByView() throws Exception {
        phone = Backend.phone("getFeedBacks", "{\"errorCode\":0,\"funs\":{\"canNew\":true},\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},"
                + "\"entries\":[{\"id\":\"901\",\"name\":\"无法登录\",\"subName\":\"张三\",\"status\":\"处理中\"}],"
                + "\"extra\":{\"views\":[{\"name\":\"我提交的\",\"searchView\":\"mine\"},{\"name\":\"全部反馈\",\"searchView\":\"all\"}]}}");
        Backend.signedIn(phone);
        Activity feedback = phone.open(new Intent(app, ETKMFeedBackActivity.class));
        BackendServer.Call call = answered("getFeedBacks");
        assertEquals("2", call.param("queryType"));
        assertEquals("all", call.param("view"));
        assertEquals("全部反馈", text(feedback, R.id.text_filter));
        assertNotNull(shown(feedback, "处理中"));

        click(feedback, "无法登录");
        Form form = form(next(), FeedbackDetailActivity.class);
        assertEquals(901, form.id);
        assertEquals(49, form.category);
        feedback.findViewById(R.id.common_right_image).performClick();
        assertEquals(FeedbackEditActivity.class.getName(), next().getComponent().getClassName());

        phone.server.clearCalls();
        pick(feedback.getWindow().getDecorView(), 0);
        assertEquals("mine", phone.server.awaitOperation("getFeedBacks", 5000).param("view"));
    }

    @Test
    public void knowledgeBaseOpensFoldersGoesBackUpAndOpensADocument() throws Exception {
        phone = Backend.phone("wikiDocuments", DOCUMENTS + "}");
        Backend.signedIn(phone);
        Activity knowledge = phone.open(new Intent(app, ETKMKnowledgeActivity.class));
        assertEquals("", answered("wikiDocuments").param("folderID"));
        assertEquals(knowledge.getString(R.string.km_root), text(knowledge, R.id.tv_path));

        phone.server.clearCalls();
        click(knowledge, "制度");
        assertEquals("11", answered("wikiDocuments").param("folderID"));
        assertEquals(knowledge.getString(R.string.km_root) + " / 制度", text(knowledge, R.id.tv_path));

        click(knowledge, "手册.pdf");
        Intent open = next();
        assertEquals(AttachmentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, ((Accessory) open.getSerializableExtra("attachment")).getId());
        assertEquals(1, open.getIntExtra("docType", 0));

        phone.server.clearCalls();
        knowledge.onBackPressed();
        assertEquals("", answered("wikiDocuments").param("folderID"));
        assertEquals(knowledge.getString(R.string.km_root), text(knowledge, R.id.tv_path));
        assertFalse(knowledge.isFinishing());
    }

    @Test
    public void projectDocumentsListTheCallersProjectOrTheOneTheServerNames() throws Exception {
        phone = Backend.phone("projectDocuments", DOCUMENTS + ",\"projectID\":\"P2\",\"projectName\":\"数据中台\"}",
                "projects", "{\"errorCode\":0,\"entries\":[{\"projectID\":\"P3\",\"name\":\"运维平台\"}]}");
        Backend.signedIn(phone);
        Intent fromProject = new Intent(app, ETKMProjectDocsActivity.class);
        fromProject.putExtra("project", new Project("P1", "移动平台"));
        fromProject.putExtra("showChange", false);
        Activity docs = phone.open(fromProject);
        assertEquals("P1", answered("projectDocuments").param("projectID"));
        assertEquals("移动平台", text(docs, R.id.tv_path));
        assertEquals(View.GONE, docs.findViewById(R.id.common_right_tv).getVisibility());
        click(docs, "手册.pdf");
        assertEquals(3, next().getIntExtra("docType", 0));

        phone.server.clearCalls();
        Intent fromMenu = new Intent(app, ETKMProjectDocsActivity.class);
        fromMenu.putExtra("showChange", true);
        Activity chosen = phone.open(fromMenu);
        assertNull(answered("projectDocuments").param("projectID"));
        assertEquals("数据中台", text(chosen, R.id.tv_path));
        assertEquals(chosen.getString(R.string.km_change_project), text(chosen, R.id.common_right_tv));
        assertTrue(chosen.findViewById(R.id.common_right_tv).isShown());

        phone.server.clearCalls();
        chosen.findViewById(R.id.common_right_tv).performClick();
        assertEquals("3", answered("projects").param("queryType"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "运维平台");
        assertEquals("P3", answered("projectDocuments").param("projectID"));
        assertEquals("运维平台", text(chosen, R.id.tv_path));
    }

    @Test
    public void anAttachmentIsDownloadedThenOpenedOrReportedMissing() throws Exception {
        phone = Backend.phone("download", "%PDF 手册");
        Backend.signedIn(phone);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity attachment = phone.open(attachmentIntent(12, "docs/手册.pdf"));
        BackendServer.Call download = phone.server.awaitOperation("download", 5000);
        assertEquals("12", download.param("documentID"));
        assertEquals("0", download.param("docType"));
        Intent viewer = null;
        for (int i = 0; i < 100 && viewer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            viewer = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no viewer started", viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        File saved = new File(MyUtils.getFileSaveDir(app) + "12_手册.pdf");
        assertEquals("%PDF 手册", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertTrue(attachment.isFinishing());
    }

    @Test
    public void anEmptyDownloadIsReportedAsAMissingFile() throws Exception {
        phone = Backend.phone("download", "");
        Backend.signedIn(phone);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity attachment = phone.open(attachmentIntent(13, "空文件.doc"));
        phone.server.awaitOperation("download", 5000);
        phone.run(300);
        assertEquals(attachment.getString(R.string.file_not_found), text(attachment, R.id.tv_open_attachment_info));
        assertTrue(attachment.findViewById(R.id.ll_can_not_open_view).isShown());
        assertFalse(attachment.isFinishing());
    }

    private Intent attachmentIntent(int id, String name) {
        Accessory accessory = new Accessory();
        accessory.setId(id);
        accessory.setName(name);
        Intent intent = new Intent(app, AttachmentDetailActivity.class);
        intent.putExtra("attachment", accessory);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // ---------------------------------------------------------------- helpers

    private BackendServer.Call answered(String operation) throws Exception {
        BackendServer.Call call = phone.server.awaitOperation(operation, 5000);
        assertNotNull(operation + " not asked", call);
        phone.run(300);
        assertEquals(operation + " left an error", View.GONE, phone.current().findViewById(R.id.base_error).getVisibility());
        return call;
    }

    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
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
        click(activity.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " not shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Chooses an option of the first drop-down list under the view, as a tap on its row does. */
    private static void pick(View root, int position) {
        ListView popup = lists(root, new ArrayList<ListView>()).get(0);
        popup.performItemClick(null, position, position);
    }

    private static List<ListView> lists(View view, List<ListView> into) {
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
