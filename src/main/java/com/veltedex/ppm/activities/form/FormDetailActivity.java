/*
 * Shows one work order's details: it loads the order from the server, builds views for its fields,
 * attachments, activities and approval log, and lets the user follow it, comment on it and pick an
 * action. onCreate reads the form from the launching intent. initView then builds the comment
 * adapter, initListener wires clicks and an adapter observer, and initData fetches the FormResult
 * whose category, modified stamp and action list the later requests read. The shared
 * dynamicDataList feeds the comment adapter, and both sendComment and initData replace or refill
 * it. Choosing an action may first ask the server whether the form changed since it was loaded;
 * the code then starts the chosen screen and closes this one.
 */
package com.veltedex.ppm.activities.form;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.dialog.shared.AlertInputDialog;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.model.home.ApproveAction;
import com.veltedex.ppm.model.home.Message;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.form.FormLogView;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.ActionSheet;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Purpose: 工单基础的详情抽象界面
 */
@SuppressWarnings("ALL")
public class FormDetailActivity extends BaseActivity {


    @BindView(R.id.sv_form_parent)
    protected LinearLayout formParent;

    @BindView(R.id.ll_wrap_label)
    protected LinearLayout ll_wrap_label;

    @BindView(R.id.ll_comment_icon)
    protected LinearLayout commentView;

    @BindView(R.id.checkbox_attention)
    protected CheckBox checkBoxAttention;

    @BindView(R.id.ll_form_handle)
    public LinearLayout formHandle;

    @BindView(R.id.ll_toggle_attention)
    protected LinearLayout attention;

    @BindView(R.id.ll_dynamic_data)
    protected LinearLayout dynamicDataView;

    @BindView(R.id.tv_no_people_comment)
    public TextView noCommentMessage;

    @BindView(R.id.tv_all_comments)
    public TextView allComments;

    @BindView(R.id.ll_comments)
    protected ListView commentsListView;

    @BindView(R.id.iv_handle)
    ImageView handleImage;

    protected CommentAdapter commentAdapter;

    /**
     * Server change stamp from the last successful initData. It stays empty until a load returns
     * one, and while it is empty showActionSheet skips the checkModified request.
     */
    public String modified="";

    /**
     * Backing list for commentAdapter. sendComment replaces the reference, and initData clears and
     * refills whichever list the field currently holds.
     */
    protected List<DynamicDataBean> dynamicDataList = new ArrayList<>();

    private List<ApproveAction> approveActionList;

    /**
     * Set only in initData's success callback. toggleAttention, sendComment,
     * checkModifiedThenStart, confirmUnlock and showActionSheet read it, so they assume a load has
     * completed.
     */
    public FormResult mFormResult;
    /**
     * Read from the launching intent's "form" extra in onCreate; its id and category identify the
     * record in every request.
     */
    protected Form form;
    private String attachmentCount;

    /**
     * Snapshot of the global VelteDexType, taken in initView and written back in onActivityResult.
     */
    private int currentVelteDexType=0;

    private void initView() {
        currentVelteDexType = VelteDexType.getVelteDexType();
        // Type 4 hides the comment entry and uses a different handle icon.
        if (VelteDexType.getVelteDexType() == 4) {
            commentView.setVisibility(View.GONE);
            handleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.form_handle_etkm));
        }
        dynamicDataView.setVisibility(View.GONE);
        // The adapter receives the form, so form must already be read from the intent when this
        // runs.
        commentAdapter = new CommentAdapter(this, dynamicDataList, form);
        commentsListView.setAdapter(commentAdapter);
        // The background of allComments must be a GradientDrawable for this cast to succeed; it is
        // then tinted with getBaseColor.
        GradientDrawable mDrawable = (GradientDrawable) allComments.getBackground();
        mDrawable.setColor(ContextCompat.getColor(context, getBaseColor()));
    }


    @OnClick(R.id.checkbox_attention)
    public void toggleAttention(View view) {
        Map<String, String> map = Constant.queryMap(context, "toggleAttention");
        // Category 72 maps to object type "301", 90 maps to "90" and any other category maps to
        // "30". For example, category 49 sends objectType "30" with objectSubType "49".
        map.put("objectType", mFormResult.category == 72 ? "301" : mFormResult.category == 90 ? "90" : "30");
        map.put("objectSubType", "" + mFormResult.category);

        // objectId is sent only when a form was passed in.
        if (form != null) {
            map.put("objectId", String.valueOf(((Form) form).id));
        }

        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                // The server's isAttention value decides the new checkbox state.
                showAttention(checkBoxAttention, callModel.isAttention);

            }

            @Override
            public void onError(int errorCode, CallModel errorModel) {
                // A CheckBox flips its checked state before its click listener runs, so passing
                // the negation restores the state from before the click.
                showAttention(checkBoxAttention, !checkBoxAttention.isChecked());
                setSuccess();
            }

            @Override
            public void onException(int code, Throwable e) {
                // Same rollback as onError.
                showAttention(checkBoxAttention, !checkBoxAttention.isChecked());
                setSuccess();
            }
        });


    }

    /**
     * Posts the text as a TOPIC message on this form, using the same objectType mapping as
     * toggleAttention. On failure the input dialog stays open so the text is not lost.
     */
    protected void sendComment(final Dialog dialog, String value) {
        Map<String, String> map = Constant.queryMap(context, "sendMessage");
        map.put("content", value);
        map.put("msgType", "" + Message.TOPIC);
        map.put("objectId", "" + form.id);
        map.put("objectType", mFormResult.category == 72 ? "301" : mFormResult.category == 90 ? "90" : "30");
        map.put("objectSubType", "" + mFormResult.category);
        GlobalAPIDynamic.sendMessage(map, new HttpCallback<CallModel<List<DynamicDataBean>>>() {

            @Override
            public void onError(int errorCode, CallModel<List<DynamicDataBean>> errorModel) {
                setSuccess();
            }

            @Override
            public void onException(int code, Throwable e) {
                setSuccess();
            }

            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> callModel) {
                // The server's list holds the new entries and the old ones are appended after
                // them. For example, a response of [n1] with an existing list of [a, b] gives [n1,
                // a, b], which becomes the new backing list.
                callModel.data.addAll(dynamicDataList);
                dynamicDataList = callModel.data;
                commentAdapter.setData(dynamicDataList);
                // notifyDataSetChanged also fires the observer from initListener, which updates
                // the count label and the empty message.
                commentAdapter.notifyDataSetChanged();
                dialog.cancel();

            }
        });
    }

    /**
     * Sends the stored modified stamp so the server can reject the action if the form changed
     * since loading. Only a success starts the target and finishes this screen.
     */
    protected void checkModifiedThenStart(final Intent mIntent) {
        showProgressDialog(true);
        Map<String, String> map = Constant.queryMap(context, "checkModified");
        map.put("modified", "" + modified);
        map.put("schemaID", "" + mFormResult.category);
        map.put("formID", "" + form.id);
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {

            @Override
            public void onError(int errorCode, CallModel errorModel) {
                dimissProgressDialog();
                setSuccess();
                // Shows the server's errorDesc. Confirming reloads the form, so a later attempt
                // sends the fresh stamp.
                new AppAlertDialog(FormDetailActivity.this)
                        .builder()
                        .setTitle(getResources().getString(R.string.hint))
                        .setMessage(errorModel.errorDesc)
                        .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog(true);
                                initData();
                            }
                        })
                        .show();
            }

            @Override
            public void onException(int code, Throwable e) {
                // On exception only the progress dialog is dismissed and the user stays on this
                // screen.
                dimissProgressDialog();
                setSuccess();
            }

            @Override
            public void onSuccess(CallModel callModel) {
                dimissProgressDialog();
                startActivity(mIntent);
                finish();
            }
        });
    }

    protected void confirmUnlock(final Action action) {
        // After confirmation, sends the unlock action as a handleForm request. The screen stays
        // open, and success is reported only by a toast built from the action name.
        new AppAlertDialog(this)
                .builder()
                .setTitle(getResources().getString(R.string.hint))
                .setMessage(getResources().getString(R.string.unlock))
                .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = Constant.queryMap(context, "handleForm");
                        map.put("actionID", "" + action.id);
                        map.put("schemaID", "" + mFormResult.category);
                        map.put("formID", "" + form.id);
                        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {

                            @Override
                            public void onError(int errorCode, CallModel errorModel) {
                                setSuccess();
                            }

                            @Override
                            public void onException(int code, Throwable e) {
                                setSuccess();
                            }

                            @Override
                            public void onSuccess(CallModel callModel) {
                                ToastShow.MidToast(String.format(getString(R.string.format_success).toString(), action.name));
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    protected void showActionSheet(final String actionName) {
        // Labels are built in actionList order, so the position the sheet reports indexes straight
        // back into actionList.
        List<String> list = new ArrayList<>();
        final List actions = this.mFormResult.actionList;
        for (int i = 0; i < actions.size(); i++) {
            list.add(((Action) actions.get(i)).name);
        }

        String[] itemArr = new String[list.size()];
        list.toArray(itemArr);
        ActionSheet.getActionSheet(this, itemArr, new ActionSheet.OnItemClick() {

            @Override
            public void itemClick(String item, int position) {
                Intent intent = new Intent();
                // actionName becomes the intent action, so the target activity is resolved through
                // intent filters. The form and the chosen action travel as Serializable extras.
                intent.setAction(actionName);
                Action action = (Action) actions.get(position);
                intent.putExtra("form", FormDetailActivity.this.form);
                intent.putExtra("action", (Serializable) actions.get(position));

                // Id 100000 unlocks in place and 100001 opens the target without a modification
                // check. Any other id is checked first when a modified stamp is known.
                if(action.id==100000){
                    confirmUnlock(action);
                }else if(action.id==100001){
                    startActivity(intent);
                    finish();
                }else{
                    if(modified!=null&&modified.length()>0){
                        checkModifiedThenStart(intent);
                    }else{
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }).show();
    }

    public void handleForm() {
        // Opens the action sheet with the form edit screen's intent action as the target.
        showActionSheet("com.veltedex.ppm.activity.FormEdit");
    }


    public void initData() {
        // Fetches the form by schema and id. Both error paths only dismiss the progress dialog and
        // leave the previous content on screen.
        Map<String, String> map = Constant.queryMap(context, "simpleFormOpen");
        map.put("schemaID", "" + form.category);
        map.put("id", "" + form.id);
        GlobalAPIHome.simpleFormOpen(map, new HttpCallback<CallModel<FormResult>>() {
            @Override
            public void onError(int errorCode, CallModel<FormResult> errorModel) {
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(CallModel<FormResult> callModel) {
                mFormResult = callModel.data;
                setTitle(mFormResult.title);
                // A null stamp keeps the previous value.
                if(mFormResult.modified!=null){
                    modified=mFormResult.modified;
                }
                // The container is cleared first so a reload doesn't duplicate views.
                ll_wrap_label.removeAllViews();
                // Properties are added in two passes around a spacer: editFlag 1 first, then every
                // other one. For example, flags [0, 1, 0] give the second property, the spacer,
                // then the first and third.
                for (int i = 0; i < mFormResult.actionPropertyList.size(); i++) {
                    ActionProperty mActionProperty = mFormResult.actionPropertyList.get(i);
                    if (mActionProperty.editFlag == 1)
                        ll_wrap_label.addView(FormUtils.getViewFormUI(context, mActionProperty));
                }
                ll_wrap_label.addView(getFormSpaceView());
                for (int i = 0; i < mFormResult.actionPropertyList.size(); i++) {
                    ActionProperty mActionProperty = mFormResult.actionPropertyList.get(i);
                    if (mActionProperty.editFlag != 1) {
                        ll_wrap_label.addView(FormUtils.getViewFormUI(context, mActionProperty));
                    }
                }

                if (mFormResult.attachments != null) {
                    AttachmentView mAttachmentView = new AttachmentView(context, mFormResult.attachments);
                    ll_wrap_label.addView(mAttachmentView);
                }

                // Activities are skipped for category 72, and approval logs are skipped for
                // category 49.
                if (mFormResult.category != 72 && mFormResult.activities != null && mFormResult.activities.size() > 0) {
                    SchemaActivityView mSchemaActivityView = new SchemaActivityView(context, mFormResult.activities, false, false, false);
                    ll_wrap_label.addView(mSchemaActivityView);
                }

                if (mFormResult.category != 49 &&mFormResult.approvalNodeList !=null&& mFormResult.approvalNodeList.size() > 0) {
                    FormLogView mFormLogView = new FormLogView(context, mFormResult.approvalNodeList);
                    ll_wrap_label.addView(mFormLogView);
                }


                // Trends are copied into the existing list rather than replacing it. When trends
                // is null the dynamic section stays hidden, as initView left it.
                if (mFormResult.trends != null) {
                    dynamicDataView.setVisibility(View.VISIBLE);
                    dynamicDataList.clear();
                    dynamicDataList.addAll(mFormResult.trends);
                    commentAdapter.setData(dynamicDataList);
                    commentAdapter.notifyDataSetChanged();
                    if (dynamicDataList.size() == 0 || dynamicDataList == null) {
                        noCommentMessage.setVisibility(View.VISIBLE);
                    }
                }


                // setSuccess and dismissing the progress dialog come last, so the loading state
                // ends only after all views are built.
                showAttention(checkBoxAttention, mFormResult.isAttention);
                setSuccess();
                dimissProgressDialog();
            }
        });
    }

    /**
     * Must run after initView, because it registers an observer on commentAdapter.
     */
    public void initListener() {

        commentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getString(R.string.comment);
                String hint = getString(R.string.write_comments);
                String buttonText = getResources().getString(R.string.send);
                // The dialog hands its text to sendComment, which closes the dialog only after the
                // server accepts the message.
                AlertInputDialog.showInputDialog(FormDetailActivity.this, new AlertInputDialog.OnInputFinished() {
                                    @Override
                                    public void onFinished(Dialog dialog, String input) {
                                        sendComment(dialog, input);
                                    }
                                },
                        title, hint, buttonText, true);
            }
        });
        formHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleForm();
            }
        });

        // Runs on each notifyDataSetChanged. For example, 3 items shows the label followed by "
        // (3)" and hides the empty message, while 0 items shows the bare label and the message.
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int comments = commentAdapter.getCount();
                if (comments > 0) {
                    allComments.setText(getString(R.string.all_dynamic) + " (" + comments + ")");
                    noCommentMessage.setVisibility(View.GONE);
                } else {
                    allComments.setText(getString(R.string.all_dynamic));
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Writes back the type captured in initView, undoing any change to the global value made
        // while another activity was in front.
        VelteDexType.setVelteDexType(currentVelteDexType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before use, form is read before initView passes it to the
        // adapter, and initListener needs the adapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_form_detail);
        ButterKnife.bind(this);
        form = (Form) getIntent().getSerializableExtra("form");
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Event type 501 triggers a reload with the progress dialog shown; the MAIN thread mode
        // lets the handler touch views.
        if (event.getType() == 501) {
            showProgressDialog(true);
            initData();
        }
    }

    @Override
    public void reload() {
        // Shows the loading state through setStartLoading rather than the progress dialog, then
        // refetches.
        setStartLoading();
        initData();
    }

}
