/*
 * Shows a project's information and its comments as two switchable fragments under one title.
 * onCreate binds the views, reads the project ID, the project and the display flags from the
 * intent, wires the two radio buttons and fetches the project form. The first successful fetch
 * creates both fragments, adds the info fragment and selects a tab. Later fetches push the new
 * form into the fragments already added. Tab changes hide the current fragment and show or add the
 * chosen one, with mIndex tracking which is visible.
 */
package com.veltedex.ppm.activities.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.fragment.project.ProjectCommentFragment;
import com.veltedex.ppm.fragment.project.ProjectInfoFragment;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectInfoActivity extends BaseActivity {
    @BindView(R.id.rg_menu)
    RadioGroup radioGroup;
    @BindView(R.id.linear_radiogroup)
    LinearLayout linearTop;
    private ProjectInfoFragment projectInfoFragment;
    private ProjectCommentFragment projectCommentFragment;
    public String projectID;
    public Project mProject;
    public FormResult mFormResult;
    /**
     * Index 0 is the info fragment and index 1 the comment fragment, matching the radio buttons
     * and mIndex; the array stays null until the first successful fetch.
     */
    public Fragment mFragments[];
    public boolean powerInfo, powerComment;
    public int subType = 1;
    /**
     * Starts at 0 because the info fragment is the one added first.
     */
    public int mIndex = 0;
    public boolean showComment = false;

    private void initView() {
        projectID = getIntent().getStringExtra("projectID");
        mProject = (Project) getIntent().getSerializableExtra("project");
        showComment = getIntent().getBooleanExtra("showComment", false);
        powerInfo = getIntent().getBooleanExtra("powerInfo", true);
        powerComment = getIntent().getBooleanExtra("powerComment", true);
        // The tab bar is hidden when either permission flag is false; both flags default to true
        // when absent from the intent.
        if (!powerInfo || !powerComment) {
            linearTop.setVisibility(View.GONE);
        }
    }

    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                // Any other checked id is ignored.
                switch (radioButtonId) {
                    case R.id.rb_1:
                        setIndexSelected(0);
                        break;
                    case R.id.rb_2:
                        setIndexSelected(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_project_info);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event mEvent) {
        switch (mEvent.getType()) {
            // Type 1005 fetches the form again, while type 1006 only replaces mProject without
            // touching the screen.
            case 1005:
                initData();
                break;
            case 1006:
                mProject = (Project) mEvent.getTag();
                break;
        }
    }

    @Override
    public void reload() {
        initData();
    }

    public void initData() {
        Map<String, Object> map = Constant.queryMap(context, "openProjectInfo");
        map.put("projectID", projectID);
        GlobalAPIApplication.getProjectInfo(map, new HttpCallback<FormResult>() {

            @Override
            public void onError(int errorCode, FormResult result) {
                setDataError();
            }

            @Override
            public void onException(int exceptionCode, Throwable t) {
                setNetworkError();
            }

            @Override
            public void onSuccess(FormResult mFormResult) {
                // Stored before setFragment, which passes this field to fragments that already
                // exist.
                ProjectInfoActivity.this.mFormResult = mFormResult;
                setTitle(ProjectInfoActivity.this.mFormResult.title);
                setFragment();
                dimissProgressDialog();
            }

        });
    }

    public void setFragment() {
        // A null mFragments marks the first successful fetch; later fetches take the update
        // branch.
        if (mFragments == null) {
            projectInfoFragment = new ProjectInfoFragment();
            projectCommentFragment = new ProjectCommentFragment();
            mFragments = new Fragment[]{projectInfoFragment, projectCommentFragment};

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, projectInfoFragment)
                    .commitAllowingStateLoss();
            // Checking rb_1 leaves the info fragment showing, since setIndexSelected returns early
            // when index 0 is already current; with showComment set, checking rb_2 then switches
            // to the comment fragment.
            radioGroup.check(R.id.rb_1);
            if (showComment) {
                radioGroup.check(R.id.rb_2);
            }
        } else {
            projectInfoFragment.updataFragment(mFormResult);
            // The comment fragment is created up front but added only when its tab is first shown,
            // so it is updated only once it has been added.
            if (projectCommentFragment.isAdded())
                projectCommentFragment.updataFragment(mFormResult);
        }
    }

    private void setIndexSelected(int index) {
        // Choosing the tab already showing does nothing, so no transaction hides and shows the
        // same fragment.
        if (mIndex == index) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.hide(mFragments[mIndex]);
        // The first visit to a tab adds its fragment to the container; later visits only show it,
        // so each fragment keeps its state between switches.
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.fragment_content, mFragments[index])
                    .show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of the change possibly being lost on restore.
        ft.commitAllowingStateLoss();
        mIndex = index;
    }

}
