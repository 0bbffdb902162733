/*
 * Displays a project's form fields and its attention checkbox inside ProjectInfoActivity, and runs
 * whichever project action the user picks. initView reads the host activity and its mFormResult,
 * and initData then renders actionPropertyList and the attention state from that data. An action
 * whose id is -1 goes through a confirmation dialog and then either the resources dialog (for
 * pause or close) or a direct status-change request. Any other action starts an implicit intent
 * that carries the project, subType and the chosen Action. A successful status change posts Event
 * 1005, and a successful attention toggle posts Event 1007 with the updated project.
 */
package com.veltedex.ppm.fragment.project;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.project.ProjectInfoActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.dialog.stkm.ProjectResourcesDialog;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.ActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ProjectInfoFragment extends BaseFragment {

    /**
     * Set in initView from getActivity(), so the host must be a ProjectInfoActivity or the cast
     * throws ClassCastException.
     */
    public ProjectInfoActivity parentActivity;

    /**
     * Copied from the host in initView and replaced by updataFragment; initData reads it, so it
     * must be non-null before rendering.
     */
    public FormResult formResult;

    @BindView(R.id.ll_wrap_label)
    public LinearLayout ll_wrap_label;

    @BindView(R.id.checkbox_attention)
    protected CheckBox checkBoxAttention;

    @BindView(R.id.ll_toggle_attention)
    LinearLayout attention;

    @BindView(R.id.ll_form_handle)
    LinearLayout layoutHandle;

    /**
     * Sends a status change named by action.tostatusName for the host's current project; a null
     * name shows the failure toast and sends no request.
     */
    private void operationProject(final Action action) {
        String toStatusName = action.tostatusName;
        if (toStatusName == null) {
            ToastShow.MidToast(String.format(getString(R.string.format_fail).toString(), action.name));
            return;
        }
        // The target status name goes into the query map, so the server decides the transition;
        // projectID is appended as a string.
        Map<String, String> map = Constant.queryMap(parentActivity, toStatusName);
        map.put("projectID", parentActivity.mProject.projectID + "");
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onException(int jobId, Throwable e) {

            }

            @Override
            public void onError(int jobId, CallModel data) {
                ToastShow.MidToast(String.format(getString(R.string.format_fail).toString(), action.name));
            }

            @Override
            public void onSuccess(CallModel data) {
                ToastShow.MidToast(String.format(getString(R.string.format_success).toString(), action.name));
                // Event 1005 lets subscribers elsewhere refresh after the status change; this
                // fragment's own subscriber ignores events.
                EventBus.getDefault().post(new Event(1005));
            }
        });
    }

    /**
     * Reached from the action sheet only for actions with id -1; the message is text_sure followed
     * by the action name and a question mark.
     */
    protected void showConfirmDialog(final Action action) {
        new AppAlertDialog(parentActivity)
                .builder()
                .setTitle(getResources().getString(R.string.hint))
                .setMessage(getResources().getString(R.string.text_sure) + action.name + "?")
                .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pausing or closing a project first asks about its resources; every other
                        // status name is sent straight away.
                        if ("pauseProject".equals(action.tostatusName) || "closerProject".equals(action.tostatusName)) {
                            showResourcesDialog(action);
                        } else {
                            operationProject(action);
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Lists the form's actions by name and reacts to the picked one; a null or empty actionList
     * shows a no-permission toast instead.
     */
    protected void showActionSheet(final String intentAction) {
        List<String> list = new ArrayList<>();
        if (formResult.actionList != null && formResult.actionList.size() > 0) {
            final List<Action> actions = formResult.actionList;
            // Names are added in actionList order, so the index passed to itemClick maps back to
            // the same Action in actions.
            for (int i = 0; i < actions.size(); i++) {
                list.add(actions.get(i).name);
            }
            String[] strings = new String[list.size()];
            list.toArray(strings);
            ActionSheet actionSheet = ActionSheet.getActionSheet(parentActivity, strings, new ActionSheet.OnItemClick() {
                @Override
                public void itemClick(String name, int index) {
                    Intent intent = new Intent();
                    intent.setAction(intentAction);
                    Action action = actions.get(index);
                    // An id of -1 marks an action handled here by a status change rather than by
                    // opening another screen, so no intent is started for it.
                    if (action.id == -1) {
                        showConfirmDialog(action);
                        return;
                    }
                    // The intent has an action string but no component, so the activity that
                    // receives it is resolved by that action.
                    intent.putExtra("project", parentActivity.mProject);
                    intent.putExtra("subType", parentActivity.subType);
                    intent.putExtra("action", action);
                    startActivity(intent);
                }
            });
            actionSheet.setCancelable(true);
            actionSheet.setCanceledOnTouchOutside(true);
            actionSheet.show();
        } else {
            ToastShow.MidToast(getString(R.string.no_permission));
        }
    }

    /**
     * Lets the user decide about project resources before a pause or close. isNext true only posts
     * Event 1005 and sends no request here; false falls through to operationProject.
     */
    protected void showResourcesDialog(final Action action) {
        ProjectResourcesDialog dialog = new ProjectResourcesDialog(parentActivity, parentActivity.mProject.projectID, action.tostatusName);
        dialog.setOnSelectFinished(new ProjectResourcesDialog.OnSelectFinished() {
            @Override
            public void onFinished(boolean isNext) {
                if (isNext) {
                    EventBus.getDefault().post(new Event(1005));
                } else {
                    operationProject(action);
                }
            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_info;
    }

    @OnClick(R.id.ll_form_handle)
    public void handleForm(View view) {
        // This action string becomes the implicit intent's action for every non -1 action picked
        // from the sheet.
        showActionSheet("com.veltedex.ppm.activity.ProjectInfoEdit");
    }

    @Override
    public void initData() {
        // Clearing first makes updataFragment replace the rendered form instead of appending a
        // second copy.
        ll_wrap_label.removeAllViews();
        ll_wrap_label.addView(FormUtils.getViewFormUI(parentActivity, formResult.actionPropertyList));
        showAttention(checkBoxAttention, formResult.isAttention);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        parentActivity = (ProjectInfoActivity) getActivity();
        formResult = parentActivity.mFormResult;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding must come before initView and initData, which use the bound views; initData also
        // depends on formResult being set by initView.
        ButterKnife.bind(this, getView());
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @OnClick(R.id.checkbox_attention)
    public void toggleAttention(View view) {
        // The checkbox is re-set from the server's isAttention on success. On error or exception
        // the tap is undone.
        Map<String, String> map = Constant.queryMap(parentActivity, "toggleAttention");
        // The object is identified by the host's projectID field, typed as 50, and sub-typed by
        // the form's category.
        map.put("objectId", parentActivity.projectID + "");
        map.put("objectType", String.valueOf(50));
        map.put("objectSubType", String.valueOf(formResult.category));
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {

            @Override
            public void onException(int jobId, Throwable e) {
                showAttention(checkBoxAttention, !checkBoxAttention.isChecked());
            }

            @Override
            public void onError(int jobId, CallModel data) {
                showAttention(checkBoxAttention, !checkBoxAttention.isChecked());
            }

            @Override
            public void onSuccess(CallModel data) {
                showAttention(checkBoxAttention, data.isAttention);
                // Storing the server's value on the shared mProject keeps the project object
                // posted with Event 1007 in step with the checkbox.
                parentActivity.mProject.projectAttention = data.isAttention;
                EventBus.getDefault().post(new Event(1007, parentActivity.mProject));
            }
        });
    }

    /**
     * Replaces the form data and re-renders it; views must already be bound, so call it only after
     * onActivityCreated has run.
     */
    public void updataFragment(FormResult formResult) {
        this.formResult = formResult;
        initData();
    }

}
