/*
 * Shows a read-only expense sheet. initData fetches its details with the "openExpense" query map
 * plus the sheet id. The success callback rebuilds ll_wrap_label from the returned FormResult in a
 * fixed order: fields with edit flag 1, the referenceID field, a spacer, the non-editable
 * ExpenseView, a spacer, the remaining fields, attachments, activities and the approval log. It
 * then fills the comment list. handleForm opens the inherited action sheet with an action string,
 * and any activity result reloads everything through initData.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.view.View;

import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.form.FormLogView;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;
import com.veltedex.ppm.views.mine.ExpenseView;

import java.util.Map;

public class ExpenseDetailActivity extends FormDetailActivity {

    @Override
    public void handleForm() {
        showActionSheet("com.veltedex.ppm.activity.ExpensEdit");

    }

    @Override
    public void initData() {
        // The inherited form must already be set, because its id becomes the sheetId added to the
        // query map that Constant returns for "openExpense".
        Map<String,Object> hashMap = Constant.queryMap(context,"openExpense");
        hashMap.put("sheetId",""+form.id);
        GlobalAPIMine.getExpenseDetails(hashMap, new HttpCallback<FormResult>() {
            @Override
            public void onError(int i, FormResult formResult) {
                // Errors and exceptions only dismiss the progress dialog, so whatever was shown
                // before stays in place.
                dimissProgressDialog();
            }

            @Override
            public void onException(int i, Throwable throwable) {
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(FormResult mFormResult) {
                ExpenseDetailActivity.this.mFormResult = mFormResult;
                setTitle(ExpenseDetailActivity.this.mFormResult.title);
                // When the server returns no modified value, the previously held one is kept.
                if(ExpenseDetailActivity.this.mFormResult.modified!=null){
                    modified = ExpenseDetailActivity.this.mFormResult.modified;
                }
                // Cleared first because initData runs again after every activity result, and
                // adding without clearing would duplicate every section.
                ll_wrap_label.removeAllViews();
                for(ActionProperty property : ExpenseDetailActivity.this.mFormResult.actionPropertyList){
                    if(property.editFlag == 1){
                        ll_wrap_label.addView(FormUtils.getViewFormUI(context,property));
                    }
                }
                // Runs over all properties regardless of edit flag, picking only those whose
                // actField is exactly "referenceID".
                for(ActionProperty property : ExpenseDetailActivity.this.mFormResult.actionPropertyList){
                    if(StringUtils.isNotBlank(property.actField)&& property.actField.equals("referenceID")){
                        ll_wrap_label.addView(FormUtils.getViewFormUI(context,property));
                    }
                }
                ll_wrap_label.addView(getFormSpaceView());
                ExpenseView expenseView = new ExpenseView(context, ExpenseDetailActivity.this.mFormResult.expenseDetail, false,ExpenseDetailActivity.this.mFormResult.showAddress);
                ll_wrap_label.addView(expenseView);
                ll_wrap_label.addView(getFormSpaceView());
                // Shows the fields the two loops above did not pick; a field whose actField is
                // blank and whose edit flag is not 1 is not displayed at all.
                for(ActionProperty property : ExpenseDetailActivity.this.mFormResult.actionPropertyList){
                    if(property.editFlag != 1&&StringUtils.isNotBlank(property.actField) && !property.actField.equals("referenceID")){
                        ll_wrap_label.addView(FormUtils.getViewFormUI(context,property));
                    }
                }
                AttachmentView attachmentView =  new AttachmentView(context, ExpenseDetailActivity.this.mFormResult.attachments);
                ll_wrap_label.addView(attachmentView);
                SchemaActivityView activitiesView = new SchemaActivityView(context, ExpenseDetailActivity.this.mFormResult.activities,false,false,false);
                ll_wrap_label.addView(activitiesView);
                FormLogView logView = new FormLogView(context, ExpenseDetailActivity.this.mFormResult.approvalNodeList);
                ll_wrap_label.addView(logView);

                dynamicDataView.setVisibility(View.VISIBLE);
                showAttention(checkBoxAttention, ExpenseDetailActivity.this.mFormResult.isAttention);
                dynamicDataList = ExpenseDetailActivity.this.mFormResult.trends;
                commentAdapter.setData(dynamicDataList);
                commentAdapter.notifyDataSetChanged();
                // The empty-comment message is shown when trends is null or has no entries.
                if(dynamicDataList==null||dynamicDataList.size()==0){
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
                // setSuccess is reached only on this path, never from the error or exception
                // callbacks.
                ExpenseDetailActivity.this.setSuccess();
                dimissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of request or result code, so returning from any screen, including
        // the editor, refreshes the sheet.
        initData();
    }
}
