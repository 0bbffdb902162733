/*
 * Shows one supplier's details and its comment thread, and lets the user follow or unfollow the
 * supplier, post a comment, or open its performance, outsourcing and contract lists. onCreate
 * binds the views first, then initView reads supplierID and creates commentAdapter, then
 * initListener registers an observer on that adapter, then initData fetches the details; the
 * observer step needs the adapter to exist already. The detail response fills the header figures,
 * the attention checkbox, the form and attachment views and commentList, which backs
 * commentAdapter. toggleAttention and sendComment both read supplierDetail.category, so they do
 * nothing useful until a detail request has succeeded.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.app.Dialog;
import android.content.Intent;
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
import com.veltedex.ppm.model.more.etsrm.SupplierDetail;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.shared.VelteDexListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplierDetailActivity extends BaseActivity {

    @BindView(R.id.score) TextView tvScore;
    @BindView(R.id.person) TextView tvPerson;
    @BindView(R.id.money) TextView tvMoney;

    @BindView(R.id.ll_wrap_label) LinearLayout ll_wrap_label;

    @BindView(R.id.checkbox_attention) CheckBox checkBoxAttention;
    @BindView(R.id.ll_comments) VelteDexListView commentsListView;
    @BindView(R.id.tv_all_comments) TextView allComments;
    @BindView(R.id.tv_no_people_comment) TextView noCommentMessage;

    /**
     * Read once from the launching intent's "supplierID" extra, then sent with every request and
     * passed on to each sub-screen under the same key.
     */
    private String supplierID;
    /**
     * Stays null until the first successful detail response; the attention and comment handlers
     * test it because they need its category.
     */
    private SupplierDetail supplierDetail;

    protected CommentAdapter commentAdapter;
    /**
     * The same list object is handed to the adapter in initView, so onSuccess refreshes comments
     * by clearing and refilling this list instead of replacing it.
     */
    private List<DynamicDataBean> commentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_supplier_detail);
        // Must come before initView and initListener, which touch the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * An event of type 0 closes this screen; SupplierListActivity reacts to the same type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    public void reload() {
        initData();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        supplierID = getIntent().getStringExtra("supplierID");
        quickBackImage.setVisibility(View.VISIBLE);
        // The adapter wraps commentList itself, so later changes to that list show once
        // notifyDataSetChanged is called.
        commentAdapter = new CommentAdapter(((BaseActivity) context), commentList, null);
        commentsListView.setAdapter(commentAdapter);
    }


    /**
     * 初始化监听
     */
    public void initListener() {
        // Runs after every notifyDataSetChanged on the adapter, so the header and the empty-state
        // text follow the comment count. For example, 3 comments give the all_dynamic label
        // followed by " (3)" and hide noCommentMessage; 0 comments give the bare label and show
        // it.
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int commentNum = commentAdapter.getCount();
                String allMark = context.getString(R.string.all_dynamic);
                if (commentNum > 0) {
                    allComments.setText(allMark + " (" + commentNum + ")");
                    noCommentMessage.setVisibility(View.GONE);
                } else {
                    allComments.setText(allMark);
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The request carries the supplier id and an objectType; the same objectType value is sent
        // by toggleAttention and sendComment.
        Map map = Constant.queryMap(context, "supplierDetails");
        map.put("supplierID", "" + supplierID);
        map.put("objectType", "201");
        GlobalAPISupplier.getSupplierDetails(map, new HttpCallback<SupplierDetail>() {
            @Override
            public void onError(int code, SupplierDetail model) {
            }

            @Override
            public void onException(int code, Throwable cause) {
                // Only an exception switches the screen to its network-error state; onError leaves
                // the screen as it is.
                setNetworkError();
            }

            @Override
            public void onSuccess(SupplierDetail model) {
                SupplierDetailActivity.this.supplierDetail = model;
                tvScore.setText(supplierDetail.data.score);
                tvPerson.setText(supplierDetail.data.countUser);
                // Contract money is shown behind a ￥ sign; score and person count are shown as
                // received.
                tvMoney.setText("￥" + supplierDetail.data.contractMoney);
                showAttention(checkBoxAttention, model.isAttention);


                setTitle(model.title);
                // The form view and the attachment view are appended to ll_wrap_label, after any
                // children it already holds.
                View viewFormUI = FormUtils.getViewFormUI(context, model.actionPropertyList);
                ll_wrap_label.addView(viewFormUI);
                AttachmentView attachmentView = new AttachmentView(context, model.attachments);
                ll_wrap_label.addView(attachmentView);

                // Clearing and refilling keeps the adapter's list instance, and
                // notifyDataSetChanged then triggers the count observer registered in
                // initListener.
                commentList.clear();
                commentList.addAll(supplierDetail.trends);
                commentAdapter.notifyDataSetChanged();
                if (commentList.size() == 0 || commentList == null) {
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
                // The background of allComments must be a GradientDrawable, or this cast throws
                // ClassCastException.
                GradientDrawable gradientDrawable = (GradientDrawable) allComments.getBackground();
                gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorSRM));
            }
        });
    }

    /**
     * 关注/取关
     */
    @OnClick(R.id.checkbox_attention)
    public void toggleAttention(View view) {
        // The click has already flipped the checkbox; with no details loaded yet the flip is
        // undone and no request is sent.
        if (supplierDetail == null) {
            checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            return;
        }
        Map map = Constant.queryMap(context, "toggleAttention");
        map.put("objectId", supplierID);
        map.put("objectType", String.valueOf(201));
        map.put("objectSubType", supplierDetail.category);

        // On error or exception the checkbox is flipped back to its state before the click; on
        // success it is set from the server's isAttention instead.
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onError(int code, CallModel model) {
                checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            }

            @Override
            public void onSuccess(CallModel model) {
                showAttention(checkBoxAttention, model.isAttention);
            }

            @Override
            public void onException(int code, Throwable cause) {
                checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            }
        });
    }

    @OnClick(R.id.ll_comment_icon)
    void clickDiscuss(View view) {
        String title = context.getString(R.string.write_comments);
        String hint = context.getString(R.string.write_comments);
        String posBtnName = context.getString(R.string.send);
        AlertInputDialog.showInputDialog(context, new AlertInputDialog.OnInputFinished() {
            @Override
            public void onFinished(final Dialog dialog, String result) {
                sendComment(dialog, result);
            }
        }, title, hint, posBtnName, true);
    }

    /**
     * 考核
     */
    @OnClick(R.id.linear_score)
    public void goPerformance(View view) {
        // goPerformance, goOutsourced and goContract each open their screen with supplierID under
        // the "supplierID" extra.
        Intent intent = new Intent(context, SupplierPerformanceActivity.class);
        intent.putExtra("supplierID", supplierID);
        startActivity(intent);
    }

    /**
     * 外包
     */
    @OnClick(R.id.linear_person)
    public void goOutsourced(View view) {
        Intent intent = new Intent(context, OutsourceListActivity.class);
        intent.putExtra("supplierID", supplierID);
        startActivity(intent);
    }

    /**
     * 合同
     */
    @OnClick(R.id.linear_money)
    public void goContract(View view) {
        Intent intent = new Intent(context, ContractListActivity.class);
        intent.putExtra("supplierID", supplierID);
        startActivity(intent);
    }

    /**
     * Posts the text as a Message.TOPIC message on this supplier; it returns at once if the
     * details have not loaded, because it needs the category.
     */
    protected void sendComment(final Dialog dialog, String comment) {
        if (supplierDetail == null) {
            return;
        }
        Map map = Constant.queryMap(context, "sendMessage");
        map.put("content", comment);
        map.put("msgType", "" + Message.TOPIC);
        map.put("objectId", supplierID);
        map.put("objectType", "201");
        map.put("objectSubType", supplierDetail.category);
        GlobalAPIDynamic.sendMessage(map, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onError(int code, CallModel<List<DynamicDataBean>> model) {
                setSuccess();
            }

            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> model) {
                // The server's returned items go in front of the existing ones: with [A, B] shown
                // and [C] returned, the list becomes [C, A, B]. commentList then points at that
                // new list and setData gives it to the adapter, so later refreshes still use the
                // list the adapter holds.
                model.data.addAll(commentList);
                commentList = model.data;
                commentAdapter.setData(commentList);
                commentAdapter.notifyDataSetChanged();
                // The dialog closes only here, so after a failed send it stays open with the typed
                // text.
                dialog.cancel();
            }

            @Override
            public void onException(int code, Throwable cause) {

            }
        });
    }
}
