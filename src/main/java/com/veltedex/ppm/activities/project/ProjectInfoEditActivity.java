/*
 * Loads a project form definition from the server, shows it, and sends the entered values back in
 * one of three modes. initView and save pick the mode the same way: edit when isEditForm is true,
 * otherwise action mode when an action is set, otherwise a new standalone project under a
 * portfolio. initView's callback stores formResult, and save does nothing until it is set.
 * portfolioId is captured in initView and reused by save in new mode. A successful save posts
 * event 1005 and closes the screen.
 */
package com.veltedex.ppm.activities.project;

import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProjectInfoEditActivity extends FormEditActivity {

    /**
     * Set only in the new-project branch of initView and read only in the matching branch of save;
     * it is 0 when the intent carries no portfolioID extra.
     */
    int portfolioId;

    @Override
    protected void confirmLeave(String state) {
        // The state argument is ignored; leaving always shows the same app_don_save prompt, just
        // as the back key does.
        String content = getResources().getText(R.string.app_don_save).toString();
        ToastShow.switchAccount(ProjectInfoEditActivity.this, content);
    }

    @Override
    public void initView() {
        // The save button is made visible only in action mode; in the other modes it keeps
        // whatever visibility the layout gives it.
        if (action != null) {
            btnSaveForm.setVisibility(View.VISIBLE);
        }

        String title = "";
        Map<String, String> map = null;
        // Edit wins over action mode here and in save, so an edit with an action set still loads
        // projectInfoEdit.
        if (isEditForm) {
            title = getString(R.string.edit);
            map = Constant.queryMap(context, "projectInfoEdit");
            // Edit mode needs project to be non-null, since its projectID is read directly.
            map.put("projectID", project.projectID);

        } else if (action == null) {
            //单独新增 项目数据
            title = getString(R.string.new_form);
            map = Constant.queryMap(context, "projectNew");
            // The assignment inside the expression stores the id for save as well as sending it.
            map.put("portfolioID", "" + (portfolioId = getIntent().getIntExtra("portfolioID", 0)));
            map.put("schemaID", "" + schemaId);
        } else {
            title = action.name;
            map = Constant.queryMap(context, "processProject");
            // In action mode the action id is sent as schemaID and the project id as formID.
            map.put("schemaID", "" + action.id);
            map.put("formID", project.projectID);
        }

        setTitle(title);

        GlobalAPIApplication.getProjectInfo(map, new HttpCallback<FormResult>() {
            @Override
            public void onSuccess(FormResult model) {
                formResult = model;
                // Fields with actField sys03 get editFlag 0 before the form view is built from the
                // list, so the change is in place when FormUtils reads it.
                if (isEditForm) {
                    for (ActionProperty actionProperty : formResult.actionPropertyList) {
                        if (StringUtils.isNotBlank(actionProperty.actField) && actionProperty.actField.equals("sys03")) {
                            actionProperty.editFlag = 0;
                        }
                    }
                }

                // Clearing first keeps a second load from stacking a new form under the old one.
                llWrapper.removeAllViews();
                View view = FormUtils.getEditFormUI(ProjectInfoEditActivity.this, formResult.actionPropertyList);
                llWrapper.addView(view);

                if (formResult.attachments != null && formResult.attachments.size() > 0) {
                    AttachmentView attachmentView = new AttachmentView(ProjectInfoEditActivity.this, formResult.attachments);
                    llWrapper.addView(attachmentView);
                }

                if (formResult.activities != null && formResult.activities.size() > 0) {
                    // The first flag is true only for a new standalone project; the next two pass
                    // isEditForm and whether an action is set, and in edit with an action both are
                    // true.
                    schemaActivityView = new SchemaActivityView(ProjectInfoEditActivity.this,
                            formResult.activities, (action == null && !isEditForm) ? true : false,
                            isEditForm, action != null ? true : false);
                    llWrapper.addView(schemaActivityView);
                }
            }

            // Failures leave formResult as it was, so if no load has succeeded, save returns at
            // its first check.
            @Override
            public void onError(int code, FormResult model) {

            }

            @Override
            public void onException(int code, Throwable e) {

            }
        });

    }

    @Override
    @OnClick(R.id.btn_form_save)
    public void save(View v) {
        if (formResult == null) {
            return;
        }
        // Nothing is collected or sent unless validation passes over the fields, the activities
        // and the shown views.
        if (!FormUtils.validate(ProjectInfoEditActivity.this, formResult.actionPropertyList, formResult.activities, llWrapper)) {
            return;
        }
        Map<String, Object> param = FormUtils.getParameters(formResult.actionPropertyList, llWrapper);
        Map<String, String> map = putActivities(param);
        // The values from Constant.getInfo are merged over the form values, so on a shared key
        // they win.
        map.putAll(Constant.getInfo(context, map));

        if (isEditForm) {
            map.put("operation", "projectInfoSave");
            // schemaID comes from the loaded form's category, not from the id used to request it.
            map.put("schemaID", "" + formResult.category);
            map.put("projectID", project.projectID);
            map.put("actionType", "0");
            map.put("isEditForm", "true");

        } else if (action != null) {

            map.put("operation", "newSimpleFormSave");
            map.put("schemaID", "" + action.id);
            // formID comes from the loaded form, not from the project.
            map.put("formID", formResult.formID + "");
            map.put("actionType", "0");

        } else {
            map.put("operation", "projectInfoSave");
            map.put("portfolioID", "" + portfolioId);
            map.put("isNew", String.valueOf(true));
            map.put("schemaID", "" + formResult.category);
            map.put("formID", formResult.formID + "");
            map.put("actionType", "0");
        }
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel model) {
                // The event carries project even in new mode, then the screen closes; on error or
                // exception it stays open with the entered values.
                EventBus.getDefault().post(new Event(1005, project));
                finish();
            }

            @Override
            public void onError(int code, CallModel model) {

            }

            @Override
            public void onException(int code, Throwable e) {

            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//是否触发按键为back键
        // The back key is consumed and asks first; only a confirm closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String content = getResources().getText(R.string.app_don_save).toString();
            ToastShow.switchAccount(ProjectInfoEditActivity.this, content);
            return true;
        } else {
            // Every key except back goes through the normal handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
