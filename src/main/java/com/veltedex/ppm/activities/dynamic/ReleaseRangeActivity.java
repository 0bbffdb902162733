/*
 * Lets the user pick where an item is published, by project or by department. Each of the two rows
 * opens a selection dialog preloaded with lists passed in the Intent. Choosing finishes the
 * activity with result code 1 and checkedProjects, or with result code 2 and checkedDepartments,
 * so the caller tells the two choices apart by code.
 */
package com.veltedex.ppm.activities.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseRangeActivity extends BaseActivity {
    @BindView(R.id.rl_newnotice_choice1)
    RelativeLayout rl_newnotice_choice1;
    @BindView(R.id.rl_newnotice_choice2)
    RelativeLayout rl_newnotice_choice2;
    /**
     * Preselections read from the Intent in initView; they are null when the extra is absent and
     * are passed to the dialogs as they are.
     */
    private List<Project> checkedProjects;
    private List<AppSwitchTreeResult.EntriesBean> checkedDepartments;

    public void initListener() {
        rl_newnotice_choice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProjectSelectDialog dialog = new ProjectSelectDialog(ReleaseRangeActivity.this.context, checkedProjects, String.valueOf(1), true);
                dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(List<Project> projects) {
                        // A null selection only closes the dialog and keeps this screen open
                        // without a result.
                        if (projects != null) {
                            setResult(1,new Intent().putExtra("checkedProjects", (Serializable) projects));
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rl_newnotice_choice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MonitorSelectDialog dialog = new MonitorSelectDialog(ReleaseRangeActivity.this.context,  true, checkedDepartments, 4);
                dialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {

                    @Override
                    public void onFinished(List<AppSwitchTreeResult.EntriesBean> departments) {
                        // Unlike the project branch, this one sets a result and finishes even when
                        // departments is null.
                        checkedDepartments = departments;
                        dialog.dismiss();
                        // Read from the Intent as departmentList but returned under the key
                        // checkedDepartments.
                        setResult(2,new Intent().putExtra("checkedDepartments", (Serializable) checkedDepartments));
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

    public void initView() {
        setTitle(R.string.publish_range);
        setSuccess();
        // Unchecked casts: the caller must store these extras as serializable lists of the
        // matching element types.
        checkedProjects = (List<Project>) getIntent().getSerializableExtra("checkedProjects");
        checkedDepartments = (List<AppSwitchTreeResult.EntriesBean>) getIntent().getSerializableExtra("departmentList");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_release_range);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * No data is fetched here, so there is nothing to reload.
     */
    @Override
    public void reload() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }
}
