/*
 * Robolectric tests cover the More tab's app menu and the KM screens: feedback, the knowledge
 * base, project documents and attachment download. They use the same pattern as the ALM tests: the
 * stub is primed per operation, an activity is opened, requests are awaited, and the UI and the
 * started intents are checked. The attachment tests grant storage permissions first and check what
 * is written under MyUtils.getFileSaveDir, where a file is named by id, an underscore and its base
 * name.
 */
package com.veltedex.ppm.activities.more;

import static com.veltedex.ppm.Backend.answeredWithoutError;
import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.assertNextStarted;
import static com.veltedex.ppm.Backend.formSentTo;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.latestDialogView;
import static com.veltedex.ppm.Backend.pickDropDownItem;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.tapText;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;
import host.Phone;

/** The More tab's apps menu and the KM screens: knowledge base, project documents, feedback, attachments. */
@RunWith(RobolectricTestRunner.class)
public class KmScreensTest {

    /**
     * Deliberately left without its closing brace. Tests append either "}" or extra project fields
     * plus "}". It holds folder 11 and viewable file 12.
     */
    private static final String DOCUMENTS = "{\"errorCode\":0,\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},\"data\":["
            + "{\"id\":11,\"name\":\"制度\",\"folder\":true,\"count\":2},"
            + "{\"id\":12,\"name\":\"手册.pdf\",\"size\":\"2048\",\"canView\":true,\"submitBy\":\"张三\",\"lastUpdateTime\":\"2024-01-02\"}]";

    /**
     * Assigned by each test. stopServer reads it afterwards.
     */
    private Phone phone;

    @After
    public void stopServer() {
        phone.server.stop();
    }

    @Test
    public void moreTabShowsTheServersAppMenusAndOpensTheChosenApp() throws Exception {
        // Menu ids 4, 6 and 99: id 4 opens feedback, id 99 gives the no-permission toast, and id 6
        // switches the main screen's tab.
        phone = Backend.signedInPhone("applicationMenus", "{\"errorCode\":0,\"entries\":[{\"name\":\"知识与协作\",\"menus\":["
                + "{\"id\":4,\"name\":\"意见反馈\",\"image\":\"icon_app_docs\"},{\"id\":6,\"name\":\"团队管理\"},{\"id\":99,\"name\":\"工时统计\"}]}]}");
        Activity main = phone.open(intent(MainActivity.class));
        answeredWithoutError(phone, "appBottomMenus");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_menu);
        // Child 4 of the bottom radio group is the More tab, whose content loads applicationMenus.
        tabs.getChildAt(4).performClick();
        phone.run(200);
        answeredWithoutError(phone, "applicationMenus");
        assertNotNull(shown(main, "知识与协作"));

        tapText(main, "意见反馈");
        assertEquals(ETKMFeedBackActivity.class.getName(), assertNextStarted().getComponent().getClassName());
        tapText(main, "工时统计");
        assertEquals(main.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        tapText(main, "团队管理");
        phone.run(300);
        // Team management switches the bottom tab and shows no toast of its own, so the only toast
        // counted is the no-permission one.
        assertEquals(3, tabs.getCheckedRadioButtonId());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackListsTheFeedbacksOpensOneAddsAndFiltersByView() throws Exception {
        phone = Backend.signedInPhone("getFeedBacks", "{\"errorCode\":0,\"funs\":{\"canNew\":true},\"pageInfo\":{\"currentPage\":1,\"pageCount\":1},"
                + "\"entries\":[{\"id\":\"901\",\"name\":\"无法登录\",\"subName\":\"张三\",\"status\":\"处理中\"}],"
                + "\"extra\":{\"views\":[{\"name\":\"我提交的\",\"searchView\":\"mine\"},{\"name\":\"全部反馈\",\"searchView\":\"all\"}]}}");
        Activity feedback = phone.open(intent(ETKMFeedBackActivity.class));
        BackendServer.Call call = answeredWithoutError(phone, "getFeedBacks");
        // The first load sends queryType 2 and the second view, "all", whose name becomes the
        // filter label.
        assertEquals("2", call.param("queryType"));
        assertEquals("all", call.param("view"));
        assertEquals("全部反馈", text(feedback, R.id.text_filter));
        assertNotNull(shown(feedback, "处理中"));

        tapText(feedback, "无法登录");
        Form form = formSentTo(assertNextStarted(), FeedbackDetailActivity.class);
        assertEquals(901, form.id);
        // The feedback opens as a form with id 901 and category 49.
        assertEquals(49, form.category);
        // With canNew true, the right image opens a new feedback form.
        feedback.findViewById(R.id.common_right_image).performClick();
        assertEquals(FeedbackEditActivity.class.getName(), assertNextStarted().getComponent().getClassName());

        phone.server.clearCalls();
        // Picking item 0 of the view filter reloads with "mine".
        pickDropDownItem(feedback.getWindow().getDecorView(), 0, 0);
        assertEquals("mine", phone.server.awaitOperation("getFeedBacks", 5000).param("view"));
    }

    @Test
    public void feedbackSearchedWhileTypingListsEachFeedbackOnce() throws Exception {
        // The answer has empty funs and extra and no pageInfo.
        phone = Backend.signedInPhone("getFeedBacks", "{\"errorCode\":0,\"funs\":{},\"extra\":{},\"entries\":[{\"id\":\"901\",\"name\":\"无法登录\"}]}");
        Activity feedback = phone.open(intent(ETKMFeedBackActivity.class));
        answeredWithoutError(phone, "getFeedBacks");
        phone.server.clearCalls();
        EditText search = feedback.findViewById(R.id.et_search);
        search.setText("无");
        search.setText("无法");
        // Each keystroke sends its own search, so this waits for both. Still one row afterwards
        // means the second answer replaces the list instead of adding to it.
        phone.server.awaitCall(2, 5000);
        phone.run(300);
        assertEquals(1, ((RecyclerView) feedback.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void knowledgeBaseOpensFoldersGoesBackUpAndOpensADocument() throws Exception {
        phone = Backend.signedInPhone("wikiDocuments", DOCUMENTS + "}");
        Activity knowledge = phone.open(intent(ETKMKnowledgeActivity.class));
        // The root load sends an empty folderID, and the path shows the root label.
        assertEquals("", answeredWithoutError(phone, "wikiDocuments").param("folderID"));
        assertEquals(knowledge.getString(R.string.km_root), text(knowledge, R.id.tv_path));

        phone.server.clearCalls();
        tapText(knowledge, "制度");
        assertEquals("11", answeredWithoutError(phone, "wikiDocuments").param("folderID"));
        // Opening folder 11 appends " / " and the folder name to the path.
        assertEquals(knowledge.getString(R.string.km_root) + " / 制度", text(knowledge, R.id.tv_path));

        tapText(knowledge, "手册.pdf");
        Intent open = assertNextStarted();
        assertEquals(AttachmentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, ((Accessory) open.getSerializableExtra("attachment")).getId());
        // The knowledge base opens documents with docType 1. Project documents use 3, and the
        // attachment screen's own download sends 0.
        assertEquals(1, open.getIntExtra("docType", 0));

        phone.server.clearCalls();
        // Back inside a folder reloads the parent folder instead of finishing the screen.
        knowledge.onBackPressed();
        assertEquals("", answeredWithoutError(phone, "wikiDocuments").param("folderID"));
        assertEquals(knowledge.getString(R.string.km_root), text(knowledge, R.id.tv_path));
        assertFalse(knowledge.isFinishing());
    }

    @Test
    public void projectDocumentsListTheCallersProjectOrTheOneTheServerNames() throws Exception {
        // The documents answer also names project P2, for when the caller gives none. The projects
        // answer offers P3 in the switch dialog.
        phone = Backend.signedInPhone("projectDocuments", DOCUMENTS + ",\"projectID\":\"P2\",\"projectName\":\"数据中台\"}",
                "projects", "{\"errorCode\":0,\"entries\":[{\"projectID\":\"P3\",\"name\":\"运维平台\"}]}");
        Intent fromProject = intent(ETKMProjectDocsActivity.class);
        fromProject.putExtra("project", new Project("P1", "移动平台"));
        // showChange false hides the change-project button.
        fromProject.putExtra("showChange", false);
        Activity docs = phone.open(fromProject);
        assertEquals("P1", answeredWithoutError(phone, "projectDocuments").param("projectID"));
        assertEquals("移动平台", text(docs, R.id.tv_path));
        assertEquals(View.GONE, docs.findViewById(R.id.common_right_tv).getVisibility());
        tapText(docs, "手册.pdf");
        assertEquals(3, assertNextStarted().getIntExtra("docType", 0));

        phone.server.clearCalls();
        Intent fromMenu = intent(ETKMProjectDocsActivity.class);
        fromMenu.putExtra("showChange", true);
        Activity chosen = phone.open(fromMenu);
        // With no project extra, the request omits projectID, and the path shows the project the
        // answer names.
        assertNull(answeredWithoutError(phone, "projectDocuments").param("projectID"));
        assertEquals("数据中台", text(chosen, R.id.tv_path));
        assertEquals(chosen.getString(R.string.km_change_project), text(chosen, R.id.common_right_tv));
        assertTrue(chosen.findViewById(R.id.common_right_tv).isShown());

        phone.server.clearCalls();
        chosen.findViewById(R.id.common_right_tv).performClick();
        // The change button asks for projects with queryType 3. Choosing one reloads the documents
        // for it.
        assertEquals("3", answeredWithoutError(phone, "projects").param("queryType"));
        tapText(latestDialogView(), "运维平台");
        assertEquals("P3", answeredWithoutError(phone, "projectDocuments").param("projectID"));
        assertEquals("运维平台", text(chosen, R.id.tv_path));
    }

    @Test
    public void anAttachmentIsDownloadedThenOpenedOrReportedMissing() throws Exception {
        phone = Backend.signedInPhone("download", "%PDF 手册");
        // Permission to read and write external storage is granted up front.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity attachment = phone.open(attachmentIntent(12, "docs/手册.pdf"));
        BackendServer.Call download = phone.server.awaitOperation("download", 5000);
        assertEquals("12", download.param("documentID"));
        assertEquals("0", download.param("docType"));
        Intent viewer = null;
        // Polls up to 100 times, each time advancing the main looper 50 ms and sleeping 50 ms of
        // real time. That gives the download up to about 10 seconds to finish and start the
        // viewer.
        for (int i = 0; i < 100 && viewer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            viewer = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull("no viewer started", viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The saved name drops the folder part of the name: "docs/手册.pdf" with id 12 becomes
        // "12_手册.pdf".
        File saved = new File(MyUtils.getFileSaveDir(app()) + "12_手册.pdf");
        assertEquals("%PDF 手册", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // Once the viewer is started, the attachment screen finishes.
        assertTrue(attachment.isFinishing());
    }

    @Test
    public void anEmptyDownloadIsReportedAsAMissingFile() throws Exception {
        // An empty body counts as a missing file. The screen shows file_not_found and stays open.
        phone = Backend.signedInPhone("download", "");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity attachment = phone.open(attachmentIntent(13, "空文件.doc"));
        phone.server.awaitOperation("download", 5000);
        phone.run(300);
        assertEquals(attachment.getString(R.string.file_not_found), text(attachment, R.id.tv_open_attachment_info));
        assertTrue(attachment.findViewById(R.id.ll_can_not_open_view).isShown());
        assertFalse(attachment.isFinishing());
    }

    @Test
    public void anAttachmentThatCannotBeWrittenIsReportedMissing() throws Exception {
        phone = Backend.signedInPhone("download", "%PDF 报告");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A folder where the download's part file goes: the file cannot be opened for writing.
        assertTrue(new File(MyUtils.getFileSaveDir(app()) + "14_报告.pdf.part").mkdirs());
        // Attachment 14 writes to "14_报告.pdf.part", which is now a folder.
        Activity attachment = phone.open(attachmentIntent(14, "报告.pdf"));
        phone.server.awaitOperation("download", 5000);
        // Waits up to 50 × 100 ms for the can-not-open view.
        for (int i = 0; i < 50 && !attachment.findViewById(R.id.ll_can_not_open_view).isShown(); i++) {
            phone.run(100);
        }
        assertEquals(attachment.getString(R.string.file_not_found), text(attachment, R.id.tv_open_attachment_info));
        // The failed write leaves no final file behind.
        assertFalse(new File(MyUtils.getFileSaveDir(app()) + "14_报告.pdf").exists());
    }

    /**
     * Builds the intent the attachment screen reads: an Accessory holding only the id and name it
     * downloads.
     */
    private Intent attachmentIntent(int id, String name) {
        Accessory accessory = new Accessory();
        accessory.setId(id);
        accessory.setName(name);
        Intent intent = intent(AttachmentDetailActivity.class);
        intent.putExtra("attachment", accessory);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
