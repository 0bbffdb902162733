/*
 * Shows one deliverable's details and comment feed, lets the user post comments, and opens the
 * tracking screen. onCreate binds the views, then initView reads the intent extras and attaches an
 * empty comment adapter. initListener then hooks the adapter, and initData fetches the details. A
 * successful fetch stores deliverableDetails and deliverable and calls initByIdValue to fill the
 * screen. Comments sent later are merged into the same dynamicDataList. An event of type 100
 * either re-fetches or closes the screen, depending on isProject.
 */
package com.veltedex.ppm.activities.mine;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.AlertInputDialog;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.home.Message;
import com.veltedex.ppm.model.mine.Deliverable;
import com.veltedex.ppm.model.mine.DeliverableDetails;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.mine.ReviewsView;
import com.veltedex.ppm.views.shared.VelteDexListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliverableDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_uwp_title)
    TextView title;
    @BindView(R.id.tv_uwp_describe)
    TextView tv_uwp_describe;
    @BindView(R.id.tv_uwp_projectName)
    TextView tv_uwp_projectName;
    @BindView(R.id.tv_uwp_lifevalue)
    TextView tv_uwp_lifevalue;
    @BindView(R.id.tv_uwp_users)
    TextView tv_uwp_users;
    @BindView(R.id.tv_uwp_enum05)
    TextView tv_uwp_enum05;
    @BindView(R.id.ll_dynamic_data)
    protected LinearLayout dynamicDataView;

    @BindView(R.id.linear_attachment)
    LinearLayout linear_attachment;
    @BindView(R.id.ll_comments)
    VelteDexListView commentsListView;
    @BindView(R.id.tv_all_comments)
    TextView allComments;
    @BindView(R.id.tv_no_people_comment)
    TextView noCommentMessage;
    @BindView(R.id.ll_form_track)
    LinearLayout linearTrace;

    /**
     * Kept across reloads so the reviews block is built once and reused after each clear of
     * linear_attachment.
     */
    ReviewsView reviewsView;

    DeliverableDetails deliverableDetails;
    Deliverable deliverable;
    Project project;
    boolean isProject;
    int deliverableId;

    /**
     * Backing list for commentAdapter: starts empty in initView, is replaced by the server's
     * trends on each load, and grows as comments are sent.
     */
    List<DynamicDataBean> dynamicDataList;
    protected CommentAdapter commentAdapter;



    /**
     * Needs deliverable and deliverableDetails to be set, which only the success path of initData
     * does before calling this.
     */
    private void initByIdValue() {
        title.setText(deliverable.name);
        tv_uwp_describe.setText(deliverable.getDescription());
        tv_uwp_projectName.setText(deliverable.getProjectName());
        tv_uwp_lifevalue.setText(deliverable.milestoneName);
        tv_uwp_users.setText(deliverable.responserName);
        // enum05 is parsed as an integer: 0 shows the unfinished label and any other value shows
        // the completed label.
        int enum05 = Integer.valueOf(deliverable.enum05);
        tv_uwp_enum05.setText(getString((enum05 == 0) ? R.string.unfinishedtask : R.string.completed));
        // Clears the attachment and reviews views added by a previous load so a reload does not
        // stack duplicates.
        linear_attachment.removeAllViews();
        AttachmentView attachmentView = new AttachmentView(this, deliverable.attachments);
        linear_attachment.addView(attachmentView);

        // The reviews view is built only on the first load. Later loads keep this instance and the
        // reviews it was given then, and add it back after the clear above.
        if (reviewsView == null) {
            reviewsView = new ReviewsView(this);
            reviewsView.deliveableLayout(deliverableDetails.reviews);
        }
        linear_attachment.addView(reviewsView);

        // Replacing the list and notifying the adapter fires the observer from initListener, so
        // the comment header count and empty message update here.
        dynamicDataList = deliverableDetails.trends;
        commentAdapter.setData(dynamicDataList);
        commentAdapter.notifyDataSetChanged();
        ((GradientDrawable) allComments.getBackground()).setColor(ContextCompat.getColor(context, R.color.colorPPM));
        // The tracking row is shown only when the deliverable allows tracking; otherwise it takes
        // no space.
        linearTrace.setVisibility(deliverable.canTrace ? View.VISIBLE : View.GONE);
    }


    /**
     * Opens a text input dialog with a send button and hands the dialog and entered text to
     * sendComment.
     */
    @OnClick(R.id.ll_comment_icon)
    public void commentClick(View view) {
        String title = getString(R.string.comment);
        String hint = getString(R.string.write_comments);
        String confitm = getResources().getString(R.string.send);
        AlertInputDialog.showInputDialog(this, new AlertInputDialog.OnInputFinished() {
            @Override
            public void onFinished(Dialog window, String text) {
               sendComment(window, text);
            }
        }, title, hint, confitm, true);
    }

    /**
     * 发送评论
     * @param window
     * @param text
     */
    protected void sendComment(final Dialog window, final String text) {
        // Builds the send request around the current deliverable: its id as objectId, its category
        // as objectSubType, with the message typed as a topic.
        Map<String, String> params = Constant.queryMap(context, "sendMessage");
        params.put("content", text);
        params.put("msgType",""+Message.TOPIC); // 消息类型
        params.put("objectId",""+deliverable.getId());
        params.put("objectType","30");
        params.put("objectSubType",""+deliverable.getCategory());
        GlobalAPIDynamic.sendMessage(params, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> model) {
                // The server's returned items come first and the old ones follow. For example,
                // with new [c] and old [a, b], the list becomes [c, a, b].
                if (dynamicDataList != null) {
                    model.data.addAll(dynamicDataList);
                }
                dynamicDataList = model.data;
                commentAdapter.setData(dynamicDataList);
                commentAdapter.notifyDataSetChanged();
                // The input dialog is closed only on success. On exception or error it stays open
                // with the typed text.
                window.cancel();
            }

            @Override
            public void onException(int requestCode, Throwable throwable) {
                setSuccess();
            }

            @Override
            public void onError(int requestCode, CallModel<List<DynamicDataBean>> model) {
                setSuccess();
            }
        });

    }




    /**
     * Reloading simply repeats the details request.
     */
    @Override
    public void reload() {
        initData();
    }

    /**
     * Requests details for the id taken from the intent, which is 0 when the extra is absent. The
     * progress dialog is dismissed on every outcome.
     */
    public void initData() {
        Map<String, String> params = Constant.queryMap(context, "deliverablesDetails");
        params.put("formID",String.valueOf(deliverableId));
        GlobalAPIMine.myProductDetails(params, new HttpCallback<DeliverableDetails>() {
            @Override
            public void onSuccess(DeliverableDetails deliverableDetails) {
                dimissProgressDialog();
                // The dynamic-data section is made visible only once a load succeeds.
                dynamicDataView.setVisibility(View.VISIBLE);
                DeliverableDetailsActivity.this.deliverableDetails = deliverableDetails;
                deliverable = DeliverableDetailsActivity.this.deliverableDetails.data;
                initByIdValue();
            }

            @Override
            public void onException(int requestCode, Throwable throwable) {
                dimissProgressDialog();
            }

            @Override
            public void onError(int requestCode, DeliverableDetails deliverableDetails) {
                dimissProgressDialog();
            }
        });
    }


    /**
     * Opens the tracking screen, passing the loaded deliverable as an extra that
     * DeliverableTrackActivity reads back with getSerializableExtra.
     */
    @OnClick(R.id.ll_form_track)
    public void relyonClick(View view) {
        Intent intent = new Intent(this, DeliverableTrackActivity.class);
        intent.putExtra("deliverable", deliverable);
        startActivity(intent);
    }

    /**
     * Registers on the adapter created in initView, so it must run after initView.
     */
    public void initListener() {
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // With 3 comments the header reads the all-dynamic label followed by " (3)", and
                // the no-comment message is hidden. With 0 it shows the bare label and the
                // message.
                int count = commentAdapter.getCount();
                String comments = getResources().getString(R.string.all_dynamic);
                if (count > 0) {
                    allComments.setText(comments + " (" + count + ")");
                    noCommentMessage.setVisibility(View.GONE);
                } else {
                    allComments.setText(comments);
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_uwp_projectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project using the deliverable's project id turned into a string, plus
                // its name.
                Project.clickProject(DeliverableDetailsActivity.this,deliverable.getProjectID()+"", deliverable.getProjectName());
            }
        });


    }



    /**
     * Reads the intent extras and creates the comment adapter over an empty list, so the list view
     * has an adapter before any data arrives.
     */
    public void initView() {
        setTitle(R.string.deliverable_details);
        project = (Project) getIntent().getSerializableExtra("project");
        deliverableId = getIntent().getIntExtra("deliverableID",0);
        isProject = getIntent().getBooleanExtra("isProject", false);
        dynamicDataList = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, dynamicDataList, null);
        commentsListView.setAdapter(commentAdapter);
    }


    /**
     * 事件接受接口
     * @param event int 类型事件 request-reload
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Type 100 is posted by DeliverableTrackActivity after a successful save. Opened with
        // isProject the screen re-fetches under a progress dialog; otherwise it closes.
        if(event.getType() == 100){
            // 当前页面刷新
            if(isProject){
                showProgressDialog(true);
                initData();
            }else {
                finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: binding fills the view fields, initView creates the adapter that
        // initListener observes, and only then does initData start the request.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_deliverable_details);
        // 绑定参数
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

}
