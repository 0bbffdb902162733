/*
 * Shows one feedback form read-only. initData hides the comment and dynamic-data views, then
 * requests the form by its schema category and id through simpleFormOpen. On success it appends
 * the form's fields, attachments, activities and approval log into ll_wrap_label. The only action
 * offered from this screen is one fixed action name passed to showActionSheet. The progress dialog
 * is dismissed in the success, error and exception callbacks alike.
 */
package com.veltedex.ppm.activities.person;

import android.view.View;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.form.FormLogView;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;

import java.util.Map;

public class FeedbackDetailActivity extends FormDetailActivity {

    @Override
    public void handleForm() {
        //动作写死
        String actionName = "com.veltedex.ppm.activity.FeedbackEdit";
        // The action sheet always gets this one fixed action name, whatever form was loaded.
        showActionSheet(actionName);
    }

    @Override
    public void initData() {
        // Bottom padding comes from a dimension resource in pixels, truncated to int by the cast.
        ll_wrap_label.setPadding(0,0,0,(int)getResources().getDimension(R.dimen.linear_padding_bottom));
        commentView.setVisibility(View.GONE);
        dynamicDataView.setVisibility(View.GONE);

        // queryMap gives the base parameters for the simpleFormOpen operation. Concatenating with
        // "" turns the category and id into strings, so a null becomes the text "null".
        Map<String, Object> param = Constant.queryMap(context, "simpleFormOpen");
        param.put("schemaID", form.category + "");
        param.put("id", form.id + "");

        GlobalAPIHome.simpleFormOpen(param, new HttpCallback<CallModel<FormResult>>() {

            @Override
            public void onSuccess(CallModel<FormResult> result) {
                mFormResult = result.data;

                // If the server sends no modified value, the earlier one is kept.
                if(mFormResult.modified != null)
                    modified = mFormResult.modified;
                // Views are appended as fields, attachments, activities, then approval log, and
                // that is the order they appear on screen.
                ll_wrap_label.addView(FormUtils.getViewFormUI(FeedbackDetailActivity.this, mFormResult.actionPropertyList));
                AttachmentView attachmentView =new AttachmentView(FeedbackDetailActivity.this, mFormResult.attachments);
                SchemaActivityView schemaActivityView = new SchemaActivityView(
                        FeedbackDetailActivity.this,
                        mFormResult.activities, false, false, false);
                ll_wrap_label.addView(attachmentView);
                ll_wrap_label.addView(schemaActivityView);

                setTitle(mFormResult.title);
                showAttention(checkBoxAttention, mFormResult.isAttention);
                FormLogView printerView = new FormLogView(FeedbackDetailActivity.this, mFormResult.approvalNodeList);
                // The approval log goes last, after the title and the attention checkbox have been
                // set from the same result.
                ll_wrap_label.addView(printerView);
                // On success the progress dialog is dismissed after every view has been added.
                setSuccess();
                dimissProgressDialog();
            }

            @Override
            public void onError(int status, CallModel<FormResult> result) {
                // Failures only close the dialog: no views are added and setSuccess is not called.
                dimissProgressDialog();
            }

            @Override
            public void onException(int status, Throwable th) {
                dimissProgressDialog();
            }
        });
    }
}
