/*
 * Edits an expense sheet in one of three modes chosen from inherited state: an existing form
 * (isEditForm), an approval step (action set), or a new sheet for the current project. initView
 * fetches details with a mode-specific query map and builds editable fields, the editable
 * ExpenseView and, for existing forms, attachments and the approval log into llWrapper. save
 * validates the fields, merges field values, activities, expense rows and Constant.getInfo into
 * one parameter map, adds the mode's operation keys and posts it through GlobalAPI.commonAPI. save
 * does nothing until initView's success callback has set formResult, which is also where
 * expenseView is created.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.ActionExpense;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.form.FormLogView;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;
import com.veltedex.ppm.views.mine.ExpenseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExpenseEditActivity extends FormEditActivity {
    /**
     * Created in initView's success callback and read by fillExpenseParams; it is null before the
     * details load.
     */
    ExpenseView expenseView;

    /**
     * Flattens the expense rows into parallel lists, one entry per row in the same order, and
     * stores each list as one string from listToString under its own key. For two rows, one with
     * id 5 and one with a null id, detailId holds "5" then "0". description, comment, chkBillFlag,
     * expenseID and taskID get an empty entry per row, so every list has the same length.
     */
    protected Map<String, Object> fillExpenseParams(Map<String, Object> map) {
        List<ActionExpense> actionExpenses = expenseView.getActionExpenses();
        // hidTotalAmount carries the row count, not a sum of amounts.
        map.put("hidTotalAmount", String.valueOf(actionExpenses.size()));
        List<String> detailId = new ArrayList<String>();
        List<String> expenseName = new ArrayList<String>();
        List<String> address = new ArrayList<String>();
        List<String> endTime = new ArrayList<String>();
        List<String> expenseType = new ArrayList<String>();
        List<String> amount = new ArrayList<String>();
        List<String> expenseCode = new ArrayList<String>();
        List<String> description = new ArrayList<String>();
        List<String> comment = new ArrayList<String>();
        List<String> chkBillFlag = new ArrayList<String>();
        List<String> expenseID = new ArrayList<String>();
        List<String> taskID = new ArrayList<String>();
        for (ActionExpense expense : actionExpenses) {
            detailId.add(expense.id != null ? "" + expense.id : "0");
            expenseName.add("" + expense.name);
            // A null address id or end time becomes an empty entry rather than being skipped,
            // which keeps later rows aligned across the lists.
            address.add(expense.addressID == null ? "" : "" + expense.addressID);
            endTime.add(expense.endTime != null ? "" + expense.endTime : "");
            expenseType.add("" + expense.expenseType);
            amount.add("" + expense.amount);
            expenseCode.add("" + expense.expenseCode);
            description.add("");
            comment.add("");
            chkBillFlag.add("");
            expenseID.add("");
            taskID.add("");
        }
        map.put("detailId", listToString(detailId));
        map.put("name", listToString(expenseName));
        map.put("address", listToString(address));
        map.put("endTime", listToString(endTime));
        map.put("expenseType", listToString(expenseType));
        map.put("amount", listToString(amount));
        map.put("expenseCode", listToString(expenseCode));
        map.put("description", listToString(description));
        map.put("comment", listToString(comment));
        map.put("chkBillFlag", listToString(chkBillFlag));
        map.put("expenseID", listToString(expenseID));
        map.put("taskID", listToString(taskID));

        // deleteID is added only when ExpenseView reports a non-null list; an empty list still
        // adds the key.
        List<String> deleteID = new ArrayList<String>();
        if (expenseView.getExpenseId() != null) {
            for (int i = 0; i < expenseView.getExpenseId().size(); i++) {
                deleteID.add("" + expenseView.getExpenseId().get(i));
            }
            map.put("deleteID", listToString(deleteID));
        }
        return map;
    }

    @Override
    @OnClick(R.id.common_left)
    public void back() {
        // Uses the same confirmation target as onBackPressed, so the header button and the system
        // back key leave the same way.
        confirmLeave("com.veltedex.ppm.activity.ExpensDetail");
    }

    @Override
    public void initView() {
        setTitle(titleName + getString(R.string.expense));
        // Mode precedence: isEditForm wins over an approval action, and only when neither holds is
        // a new sheet opened, which needs project and schemaId.
        Map<String, Object> hashMap = new HashMap<>();
        if (isEditForm) {
            hashMap.putAll(Constant.queryMap(context, "openExpense"));
            hashMap.put("sheetId", "" + form.id);
        } else if (action != null) {
            // The approval mode sends the form id twice, as sheetId and idStr, together with its
            // category as schemaID and the action id.
            hashMap.putAll(Constant.queryMap(context, "openApprovalExpense"));
            hashMap.put("sheetId", "" + form.id);
            hashMap.put("schemaID", "" + form.category);
            hashMap.put("idStr", "" + form.id);
            hashMap.put("actionID", action.id + "");
        } else {
            hashMap.putAll(Constant.queryMap(context, "newExpense"));
            hashMap.put("referenceID", project.projectID);
            hashMap.put("schemaID", schemaId + "");
        }
        GlobalAPIMine.getExpenseDetails(hashMap, new HttpCallback<FormResult>() {
            @Override
            public void onError(int i, FormResult formResult) {
                dimissProgressDialog();
                // No fields are built on failure, so on a first load formResult stays null and
                // save returns at once.
                setNetworkError();
            }

            @Override
            public void onException(int i, Throwable throwable) {
                setNetworkError();
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(FormResult result) {
                formResult = result;
                modified = formResult.modified;
                // Cleared because initView also runs again after the error code handled in save,
                // and the rebuilt sections must not pile onto the old ones.
                llWrapper.removeAllViews();
                for (ActionProperty property : formResult.actionPropertyList) {
                    if (property.editFlag == 1) {
                        llWrapper.addView(FormUtils.getEditFormUI(context, property));
                    }
                }
                for (ActionProperty property : formResult.actionPropertyList) {
                    if (StringUtils.isNotBlank(property.actField) && property.actField.equals("referenceID")) {
                        llWrapper.addView(FormUtils.getEditFormUI(context, property));
                    }
                }
                llWrapper.addView(getFormSpaceView());
                // Created with true, where the detail screen passes false; this instance is the
                // one fillExpenseParams later reads.
                expenseView = new ExpenseView(context, formResult.expenseDetail, true, formResult.showAddress);
                llWrapper.addView(expenseView);
                llWrapper.addView(getFormSpaceView());

                for (ActionProperty property : formResult.actionPropertyList) {
                    if (property.editFlag != 1 && StringUtils.isNotBlank(property.actField) && !property.actField.equals("referenceID")) {
                        llWrapper.addView(FormUtils.getEditFormUI(context, property));
                    }
                }
                // Attachments and the approval log are added only for an existing form or an
                // approval step, so a new sheet omits them.
                if (isEditForm || action != null) {
                    AttachmentView attachmentView = new AttachmentView(context, formResult.attachments);
                    llWrapper.addView(attachmentView);
                }
                // The first flag is true only with no action and no existing form, the second for
                // an existing form, the third whenever an action is set.
                schemaActivityView = new SchemaActivityView(context, formResult.activities, action == null && !isEditForm, isEditForm, action != null);
                llWrapper.addView(schemaActivityView);
                if (isEditForm || action != null) {
                    FormLogView logView = new FormLogView(context, formResult.approvalNodeList);
                    llWrapper.addView(logView);
                }
                llWrapper.addView(getFormSpaceView());
                // The button row becomes visible only after the form has been built.
                llBtnWraper.setVisibility(View.VISIBLE);
                dimissProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmLeave("com.veltedex.ppm.activity.ExpensDetail");
    }

    @Override
    @OnClick(R.id.btn_form_save)
    public void save(View view) {
        // Ignoring clicks before the details load also guarantees that expenseView exists for
        // fillExpenseParams.
        if (formResult == null) {
            return;
        }
        if (FormUtils.validate(this, formResult.actionPropertyList, formResult.activities, llWrapper)) {
            // Each step returns the map for the next. Constant.getInfo is merged with putAll and
            // the mode keys are put after it, so those later values replace any same-named entries
            // added earlier.
            Map<String, Object> map = FormUtils.getParameters(formResult.actionPropertyList, llWrapper);
            map = putActivities(map);
            map = fillExpenseParams(map);
            map.putAll(Constant.getInfo(context, map));
            if (isEditForm) {
                map.put("operation", "saveExpense");
                map.put("schemaID", "" + form.category);
                map.put("id", "" + form.id);
                map.put("actionType", "0");
                map.put("isEditForm", "true");
            } else if (action != null) {
                map.put("operation", "simpleFormSave");
                map.put("schemaID", "" + form.category);
                map.put("id", "" + form.id);
                map.put("actionID", "" + action.id);
                map.put("actionType", "1");
            } else {
                map.put("operation", "saveNewExpense");
                map.put("isNew", String.valueOf(true));
                // A new sheet takes its schema and form ids from the loaded result, while the
                // other modes use the form passed in.
                map.put("schemaID", "" + formResult.category);
                map.put("formID", "" + formResult.formID);
                map.put("actionType", "0");
                map.put("projectID", String.valueOf(project.projectID));
            }
            // modified is the value from the most recent load, so a reload after the handled error
            // code refreshes it before the next save.
            map.put("modified", "" + modified);
            showProgressDialog(true);
            GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
                @Override
                public void onError(int i, CallModel model) {
                    // the form was modified elsewhere in the meantime
                    if (i == 100002) {
                        // For this code an existing form reloads in place, and the early return
                        // skips the dismiss below because the reload's own callbacks dismiss the
                        // new progress dialog. The other modes open the detail screen and finish.
                        // Any other error code only dismisses the dialog.
                        ExpenseEditActivity.this.setSuccess();
                        Event event = new Event(1);
                        EventBus.getDefault().post(event);
                        if (isEditForm) {
                            llWrapper.removeAllViews();
                            showProgressDialog(true);
                            initView();
                            return;
                        } else {
                            Intent intent = new Intent(context, ExpenseDetailActivity.class);
                            intent.putExtra("form", form);
                            startActivity(intent);
                            finish();
                        }
                    }
                    dimissProgressDialog();
                }

                @Override
                public void onException(int i, Throwable throwable) {
                    setNetworkError();
                    dimissProgressDialog();
                }

                @Override
                public void onSuccess(CallModel model) {
                    // Event 1 is posted here and on the handled error path. After that, an
                    // existing form opens its detail screen, a new sheet reports result code 1 to
                    // its caller, and an approval step just closes.
                    EventBus.getDefault().post(new Event(1));
                    if (isEditForm) {
                        Intent intent = new Intent(context, ExpenseDetailActivity.class);
                        intent.putExtra("form", form);
                        startActivity(intent);
                    } else {
                        if (action == null) {
                            setResult(1);
                        }
                    }
                    ToastShow.MidToast(R.string.successful);
                    EventBus.getDefault().post(new Event(120));
                    finish();
                }
            });
        }
    }
}
