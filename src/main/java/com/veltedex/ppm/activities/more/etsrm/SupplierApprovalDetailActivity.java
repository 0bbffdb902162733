/*
 * Opens one supplier approval form, whose ID comes from the "supplierID" intent extra, and shows
 * its fields, attachments, activity history and comments. supplierApprovalDetail stays null until
 * the detail request succeeds; commenting and the attention toggle both need its category, so
 * until then they do nothing or undo the tap. commentList is shared with CommentAdapter, and a
 * DataSetObserver on the adapter keeps the comment count label and the empty-comments message in
 * step whenever the list changes.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.dynamic.CommentAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.dialog.shared.AlertInputDialog;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.home.Message;
import com.veltedex.ppm.model.more.etsrm.SupplierApprovalDetail;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;
import com.veltedex.ppm.views.shared.VelteDexListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplierApprovalDetailActivity extends BaseActivity {
    /**
     * Form ID for this screen, read from the intent in initView and sent with every request.
     */
    public String supplierID;
    @BindView(R.id.ll_wrap_label)
    protected LinearLayout ll_wrap_label;
    @BindView(R.id.checkbox_attention)
    CheckBox checkBoxAttention;
    @BindView(R.id.ll_comments)
    VelteDexListView commentsListView;
    @BindView(R.id.tv_all_comments)
    TextView allComments;
    @BindView(R.id.tv_no_people_comment)
    TextView noCommentMessage;
    protected CommentAdapter commentAdapter;
    /**
     * Starts as the list the adapter was built with; sendComment replaces it, so from then on it
     * reaches the adapter through setData.
     */
    private List<DynamicDataBean> commentList = new ArrayList<>();
    /**
     * Detail returned by initData; null until that request succeeds.
     */
    private SupplierApprovalDetail supplierApprovalDetail;

    /**
     * Posts the comment against this form and shows the returned entries first, followed by the
     * comments already shown. The dialog is closed only when the post succeeds; otherwise it stays
     * open.
     */
    protected void sendComment(final Dialog dialog, String comment) {
        if (supplierApprovalDetail == null) {
            return;
        }
        Map map = Constant.queryMap(context, "sendMessage");
        map.put("content", comment);
        map.put("msgType", "" + Message.TOPIC);
        map.put("objectId", supplierID);
        map.put("objectType", "30");
        map.put("objectSubType", supplierApprovalDetail.data.category);
        GlobalAPIDynamic.sendMessage(map, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> model) {
                // Appending the old list to the response and then switching to the response list
                // gives the combined order; e.g. two shown comments plus one returned become the
                // returned one followed by the two old ones.
                model.data.addAll(commentList);
                commentList = model.data;
                // setData is needed because commentList now points at a different list than the
                // adapter was given; the notify fires the observer that updates the count label.
                commentAdapter.setData(commentList);
                commentAdapter.notifyDataSetChanged();
                dialog.cancel();
            }

            @Override
            public void onError(int statusCode, CallModel<List<DynamicDataBean>> data) {
                setSuccess();
            }

            @Override
            public void onException(int status, Throwable error) {

            }
        });
    }

    @OnClick(R.id.ll_comment_icon)
    void clickDiscuss(View view) {
        String inputTitle = context.getString(R.string.write_comments);
        String inputContent = context.getString(R.string.write_comments);
        String okBtnLabel = context.getString(R.string.send);
        AlertInputDialog.showInputDialog(context, new AlertInputDialog.OnInputFinished() {
            @Override
            public void onFinished(Dialog dialog, String comment) { // 发送评论
                sendComment(dialog, comment);
            }
        }, inputTitle, inputContent, okBtnLabel, true);
    }

    /**
     * Requests the form and fills ll_wrap_label in order: form fields, attachments, then the
     * activity view only when there are activities.
     */
    public void initData() {
        Map map = Constant.queryMap(context, "simpleFormOpen");
        map.put("schemaID", "107");
        map.put("formID", "" + supplierID);
        GlobalAPISupplier.getSupplierApprovalDetails(map, new HttpCallback<SupplierApprovalDetail>() {
            @Override
            public void onSuccess(SupplierApprovalDetail detail) {
                supplierApprovalDetail = detail;
                setTitle(detail.data.title);
                showAttention(checkBoxAttention, detail.data.isAttention);
                ll_wrap_label.addView(FormUtils.getViewFormUI(context, detail.data.actionPropertyList));
                AttachmentView attachmentView = new AttachmentView(context, detail.data.attachments);
                ll_wrap_label.addView(attachmentView);
                if (detail.data.activities != null && detail.data.activities.size() > 0) {
                    SchemaActivityView activityView = new SchemaActivityView(context, detail.data.activities, false, false, false);
                    ll_wrap_label.addView(activityView);
                }
                // Refills the shared list in place so the adapter keeps the same reference; the
                // notify fires the observer that updates the count label.
                commentList.clear();
                commentList.addAll(detail.data.trends);
                commentAdapter.notifyDataSetChanged();
                if (commentList.size() == 0 || commentList == null) {
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
                // The label's background has to be a GradientDrawable for this cast; its fill is
                // set to colorSRM.
                GradientDrawable allComment = (GradientDrawable) allComments.getBackground();
                allComment.setColor(ContextCompat.getColor(context, R.color.colorSRM));
            }

            @Override
            public void onError(int statusCode, SupplierApprovalDetail data) {

            }

            @Override
            public void onException(int status, Throwable error) {
                setNetworkError();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to come before initListener and initData, as it reads supplierID and
        // creates the adapter both of them use.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_supplier_approval_detail);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @OnClick(R.id.checkbox_attention)
    public void toggleAttention(View view) {
        if (supplierApprovalDetail == null) {
            checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            return;
        }
        Map map = Constant.queryMap(context, "toggleAttention");
        map.put("objectId", supplierID);
        map.put("objectType", String.valueOf(30));
        map.put("objectSubType", supplierApprovalDetail.data.category);
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel data) {
                // On success the server's isAttention value decides what is shown, not the local
                // tap.
                showAttention(checkBoxAttention, data.isAttention);
            }

            @Override
            public void onError(int statusCode, CallModel data) {
                checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            }

            @Override
            public void onException(int status, Throwable error) {
                checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            }
        });
    }

    public void initView() {
        supplierID = getIntent().getStringExtra("supplierID");
        quickBackImage.setVisibility(View.VISIBLE);
        // Built over commentList, so changes to that list appear once the adapter is notified.
        commentAdapter = new CommentAdapter((BaseActivity) context, commentList, null);
        commentsListView.setAdapter(commentAdapter);
    }

    public void initListener() {
        // Example: with 3 comments the label reads the all_dynamic text followed by " (3)" and the
        // empty message is hidden; with none it shows the bare text and the message.
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int count = commentAdapter.getCount();
                String allString = context.getString(R.string.all_dynamic);
                if (count > 0) {
                    allComments.setText(allString + " (" + count + ")");
                    noCommentMessage.setVisibility(View.GONE);
                } else {
                    allComments.setText(allString);
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void reload() {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }
}
