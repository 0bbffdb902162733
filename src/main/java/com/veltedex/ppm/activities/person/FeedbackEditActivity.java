/*
 * Creates a new feedback form, edits an existing one, or applies an action to one; isEditForm and
 * action pick the mode. initView loads the form for that mode, builds the editable fields and
 * activities into llWrapper, and shows the button bar. save validates those same views, builds a
 * save request for the same mode and posts it. save does nothing until initView's request has
 * filled formResult. After a successful save it shows a toast for a new form or reopens
 * FeedbackDetailActivity, posts an event and finishes.
 */
package com.veltedex.ppm.activities.person;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.form.FormLogView;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.SchemaActivityView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FeedbackEditActivity extends FormEditActivity{

    /**
     * Schema id for creating feedback. initView assigns it before any request, and the new-form
     * branch sends it as schemaID.
     */
    String feedbackSchemaId;

    @Override
    public void onBackPressed() {
        // The back key and the title-bar back button both go through confirmLeave with the same
        // detail action name.
        confirmLeave("com.veltedex.ppm.activity.FeedbackDetail");
    }

    @OnClick(R.id.common_left)
    @Override
    public void back() {
        confirmLeave("com.veltedex.ppm.activity.FeedbackDetail");
    }

    @Override
    public void save(View view) {
        // formResult stays null until initView's request succeeds, so a save before then is
        // ignored.
        if (formResult == null) {
            return;
        }
        if (FormUtils.validate(this,formResult.actionPropertyList, formResult.activities, llWrapper)) {
            // Field values are read from the views in llWrapper and merged with activity data by
            // putActivities. Common info from Constant.getInfo is then added, and putAll
            // overwrites any key with the same name.
            Map<String, Object> param = putActivities(FormUtils.getParameters(formResult.actionPropertyList, llWrapper));
            param.putAll(Constant.getInfo(context, param));
            String operation = null;
            /**
             * “编辑”: 用于保存“正在编辑的表单”
             * "newForm"/"newSimpleForm": 用于保存“新建表单”。
             * “处理”：用于应用“action”中(“activityTemplate” 为 null时，有ID时，无ID时)的内容，到当前的“正在编辑的表单”
             */
            if(isEditForm) {
                // Edit mode saves the existing form with actionType 0 and an isEditForm flag.
                operation = "simpleFormSave";
                param.put("schemaID", form.category + "");
                param.put("id", form.id + "");
                param.put("actionType", "0");
                param.put("isEditForm", "true");
            } else {
                if (action != null) {
                    // Action mode saves the existing form with the chosen action's id and
                    // actionType 1.
                    operation = "simpleFormSave";
                    param.put("schemaID", form.category + "");
                    param.put("id", form.id + "");
                    param.put("actionID", action.id + "");
                    param.put("actionType", "1");
                } else {
                    // New mode has no form id yet, so it sends the fixed feedback schema and the
                    // formID returned when the new form was opened.
                    operation = "newSimpleFormSave";
                    param.put("schemaID", feedbackSchemaId + "");
                    param.put("formID", formResult.formID + "");
                    param.put("actionType", "0");
                }

            }
            param.put("operation", operation);
            // The dialog is dismissed only in the failure callbacks. On success the activity
            // finishes instead.
            showProgressDialog(true);
            GlobalAPIHome.saveForm(param, new HttpCallback<CallModel>() {

                @Override
                public void onSuccess(CallModel result) {

                    // Example: isEditForm false and action null means a new feedback, so only a
                    // toast is shown. Edit or action mode opens the detail screen with the same
                    // form extra.
                    if(!isEditForm && action==null){
                        ToastShow.MidToast(getResources().getString(R.string.app_feedback_success));
                    }else{
                        Intent intent = new Intent(FeedbackEditActivity.this, FeedbackDetailActivity.class);
                        intent.putExtra("form", form);
                        startActivity(intent);
                    }
                    // An Event with code 49 is posted after every successful save, in all three
                    // modes, before finish.
                    EventBus.getDefault().post(new Event(49));
                    finish();
                }

                @Override
                public void onError(int status, CallModel t) {
                    dimissProgressDialog();

                    // On failure the screen moves to its network-error state and the activity
                    // stays open.
                    setNetworkError();
                }

                @Override
                public void onException(int status, Throwable th) {
                    dimissProgressDialog();

                    setNetworkError();
                }
            });
        }
    }
    @Override
    public String getProjectId() {
        // Reads formID from the loaded form, so it needs initView's request to have succeeded
        // first.
        return String.valueOf(formResult.formID);
    }

    @Override
    public void initView() {
        // Assigned first so the new-form branch below can send it.
        feedbackSchemaId = "49";
        Map<String, Object> param;
        String operation = null;
        String paramKey;
        String paramValue;
        if(isEditForm){
            // 编辑表单
            operation = "simpleFormEdit";
            // Edit mode opens the existing form by its category and id.
            param = Constant.queryMap(context, operation);
            param.put("schemaID", form.category + "");
            param.put("id", form.id + "");
        } else {
            if (action == null) {
                //新建表单
                operation = "simpleFormNew";
                // New mode sends only the feedback schema, through paramKey and paramValue.
                param = Constant.queryMap(context, operation);
                paramKey = "schemaID";
                paramValue = feedbackSchemaId;
            } else {
                //处理表单
                operation = "simpleFormChange";
                // Action mode sends the form's category and id, plus the action id under actionID.
                param = Constant.queryMap(context, "simpleFormChange");
                param.put("schemaID", form.category + "");
                param.put("id", form.id + "");
                paramKey = "actionID";
                paramValue = action.id + "";
            }
            // Both non-edit branches set paramKey and paramValue, so this put runs in every
            // non-edit case.
            param.put( paramKey, paramValue );
        }
        // All three modes load through simpleFormOpen; only the parameters differ.
        GlobalAPIHome.simpleFormOpen(param, new HttpCallback<CallModel<FormResult>>() {

            @Override
            public void onSuccess(CallModel<FormResult> result) {
                setSuccess();
                formResult = result.data;
                View views = FormUtils.getEditFormUI(FeedbackEditActivity.this, formResult.actionPropertyList);
                llWrapper.addView(views);
                // The flags follow the mode. The first is true only for a new form, the second for
                // edit, and the third when an action is applied.
                schemaActivityView = new SchemaActivityView(FeedbackEditActivity.this,
                        formResult.activities, action == null && !isEditForm, isEditForm, action != null);
                llWrapper.addView(schemaActivityView);
                // The save buttons appear only after the form has loaded.
                llBtnWraper.setVisibility(View.VISIBLE);
                if (formResult.actionList != null) {
                    formResult.actionList.size();
                }

                // The approval log is added only when editing or applying an action; a new form
                // shows none.
                if(isEditForm || action!= null) {
                    FormLogView printerView = new FormLogView(FeedbackEditActivity.this, formResult.approvalNodeList);
                    llWrapper.addView(printerView);
                }
            }

            @Override
            public void onError(int status, CallModel<FormResult> result) {
                setNetworkError();
            }

            @Override
            public void onException(int status, Throwable th) {
                setNetworkError();
            }
        });
    }
}
