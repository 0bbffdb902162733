package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.view.View;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.form.FormUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The approval form of a milestone, filled in or processed. Two ways in:
 * - MilepostDetailActivity, for a milestone that needs approval and has no review yet: extras
 *   "form" (category = the approval schema), "projectID" and, for a new milestone, "milepostID".
 *   A new approval form opens under the project (simpleFormNew), and saving it completes the
 *   milestone (milestoneComplete).
 * - The action sheet of MilepostActionDetail, through Constant.ACTION_MILEPOST_EDIT, with "form"
 *   and "action": the form is edited (action 100001) or processed as in FormEditActivity.
 * Every successful save posts Event 200, which reloads the milestone screens.
 */
public class MilepostActionEdit extends FormEditActivity {

    private String projectID;
    private String milepostID;

    @Override
    public void initView() {
        // FormEditActivity.onCreate calls initView once it has read its own extras; this screen's
        // extras are read here for that reason.
        projectID = getIntent().getStringExtra("projectID");
        milepostID = getIntent().getStringExtra("milepostID");
        if (action == null) {
            // simpleFormNew of FormEditActivity: the approval schema under the milestone's project.
            project = new Project();
            project.projectID = projectID;
            schemaId = form.category;
            titleName = getString(R.string.mine_milepost_approval);
            setTitle(titleName);
        }
        super.initView();
    }

    @Override
    public void onBackPressed() {
        confirmLeave("com.veltedex.ppm.activity.MilepostActionDetail");
    }

    @Override
    public void back() {
        confirmLeave("com.veltedex.ppm.activity.MilepostActionDetail");
    }

    @Override
    public void save(View view) {
        if (FormUtils.validate(this, formResult.actionPropertyList, formResult.activities, llWrapper)) {
            Map<String, Object> map = FormUtils.getParameters(formResult.actionPropertyList, llWrapper);
            map = putActivities(map);
            map.putAll(Constant.getInfo(context, map));
            if (isEditForm) {
                map.put("operation", "simpleFormSave");
                map.put("schemaID", "" + form.category);
                map.put("id", "" + form.id);
                map.put("actionType", ActionType.EDIT_SAVE);
                map.put("isEditForm", "true");
            } else if (action != null) {
                map.put("operation", "simpleFormSave");
                map.put("schemaID", "" + form.category);
                map.put("id", "" + form.id);
                map.put("actionID", "" + action.id);
                map.put("actionType", ActionType.PROCESSED);
            } else {
                map.put("operation", "milestoneComplete");
                map.put("schemaID", "" + schemaId);
                map.put("id", "" + form.id);
                map.put("formID", "" + formResult.formID);
                map.put("actionType", ActionType.NEW_SAVE);
                map.put("projectID", "" + projectID);
                if (milepostID != null) {
                    map.put("milepostID", milepostID);
                }
            }
            map.put("modified", "" + modified);
            showProgressDialog(true);
            HttpCallback<CallModel> callback = new HttpCallback<CallModel>() {
                @Override
                public void onSuccess(CallModel callModel) {
                    if (isEditForm) {
                        showDetail();
                    }
                    EventBus.getDefault().post(new Event(Event.HOME_REFRESH));
                    EventBus.getDefault().post(new Event(Event.MILESTONE_REFRESH));
                    ToastShow.MidToast(R.string.successful);
                    dimissProgressDialog();
                    finish();
                }

                @Override
                public void onError(int code, CallModel callModel) {
                    setSuccess();
                    dimissProgressDialog();
                    // The form was changed elsewhere: an edit reloads, an action shows the form as
                    // it now is.
                    if (code == Constant.REFRESH_CODE) {
                        EventBus.getDefault().post(new Event(Event.HOME_REFRESH));
                        if (isEditForm) {
                            showProgressDialog(true);
                            initView();
                        } else if (action != null) {
                            showDetail();
                            finish();
                        }
                    }
                }

                @Override
                public void onException(int code, Throwable e) {
                    setSuccess();
                    dimissProgressDialog();
                }
            };
            if (action == null) {
                GlobalAPIMine.milestoneComplete(map, callback);
            } else {
                GlobalAPIHome.saveForm(map, callback);
            }
        }
    }

    private void showDetail() {
        Intent intent = new Intent(this, MilepostActionDetail.class);
        intent.putExtra("form", form);
        startActivity(intent);
    }
}
