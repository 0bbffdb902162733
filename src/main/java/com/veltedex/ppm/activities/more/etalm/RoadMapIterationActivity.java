/*
 * Shows the details of one iteration, loaded from the server using the springID and projectID that
 * the launching intent supplies. onCreate sets the layout, binds the views, reads the extras,
 * attaches two click handlers and then sends the details request. The success callback fills every
 * text view and keeps the iteration name in springName, which the work-item row later forwards.
 * Tapping the project name opens ProjectDetailsActivity under request code 99, and a result of 100
 * sets VelteDexType to 1. An Event of type 0 resets VelteDexType to 0 and closes the screen.
 */
package com.veltedex.ppm.activities.more.etalm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.project.ProjectDetailsActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.model.more.etalm.RoadMapIterationDetails;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoadMapIterationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.text_project_name)
    TextView text_project_name;
    @BindView(R.id.tv_publication)
    TextView tv_publication;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_details_description)
    TextView tv_details_description;
    @BindView(R.id.tv_planBegin)
    TextView tv_planBegin;
    @BindView(R.id.tv_planEnd)
    TextView tv_planEnd;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_founder)
    TextView tv_founder;
    @BindView(R.id.tv_creatTime)
    TextView tv_creatTime;
    @BindView(R.id.tv_productWorkItem)
    TextView tv_productWorkItem;
    @BindView(R.id.relative_workItem)
    RelativeLayout relative_workItem;

    /**
     * The empty defaults hold only until initView, which replaces springID and projectID with the
     * intent extras; a missing extra leaves null, because getStringExtra returns null.
     */
    public String springID = "";
    /**
     * Stays empty until the first successful response, so a tap on the work-item row before then
     * forwards an empty name.
     */
    public String springName = "";
    public String projectID = "";

    /**
     * Repeats the details request; a successful response overwrites every text view and
     * springName.
     */
    @Override
    public void reload() {
        initData();
    }

    /**
     * Must run before initData, because the request reads springID from here.
     */
    public void initView() {
        this.setTitle(R.string.alm_iteration_details);
        quickBackImage.setVisibility(View.VISIBLE);
        springID = this.getIntent().getStringExtra("springID");
        projectID = this.getIntent().getStringExtra("projectID");
    }

    public void initListener() {
        text_project_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Project is built from the name currently on screen, so before the response
                // arrives it carries whatever text the layout holds.
                Project project = new Project(projectID, text_project_name.getText().toString());
                Intent i = new Intent(context, ProjectDetailsActivity.class);
                i.putExtra("mProject", project);
                // Type 0 is set before leaving; onActivityResult switches it to 1 only when the
                // project screen returns result 100.
                VelteDexType.setVelteDexType(0);
                // Request code 99 is what onActivityResult checks for.
                startActivityForResult(i, 99);
            }
        });

        relative_workItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RoadMapIterationWorkItemActivity.class);
                // Forwards the name from the most recent successful response.
                i.putExtra("springName", springName);
                i.putExtra("springID", springID);
                i.putExtra("projectID", projectID);
                startActivity(i);
            }
        });
    }

    public void initData() {
        // The base query map comes from Constant under the "almOpenSpringPlan" key, and the
        // iteration id is added to it.
        Map map = Constant.queryMap(context, "almOpenSpringPlan");
        map.put("springID", springID);
        GlobalAPIALM.getIterationDetails(map, new HttpCallback<CallModel<RoadMapIterationDetails>>() {

            @Override
            public void onSuccess(CallModel<RoadMapIterationDetails> result) {
                // Kept in a field so the work-item screen can show the iteration name.
                springName = result.data.name;
                tv_title.setText(result.data.name);
                text_project_name.setText(result.data.projectName);
                tv_publication.setText(result.data.schedule);
                tv_state.setText(result.data.statusName);
                tv_details_description.setText(result.data.desc);
                tv_planBegin.setText(result.data.startTime);
                tv_planEnd.setText(result.data.endTime);
                tv_duration.setText(result.data.dayTime);
                tv_founder.setText(result.data.createByName);
                tv_creatTime.setText(result.data.createTime);
                tv_productWorkItem.setText(result.data.productWorkItem);
                dimissProgressDialog();
            }

            // Neither failure callback changes anything, so the views keep their previous text.
            @Override
            public void onError(int code, CallModel<RoadMapIterationDetails> result) {

            }

            @Override
            public void onException(int code, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound ids would not be found.
        setContentLayout(R.layout.activity_road_map_iteration);
        ButterKnife.bind(this);
        // initView and initListener use the bound views, and initData needs springID, so this
        // order matters.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; any other result leaves
        // VelteDexType unchanged.
        if (requestCode == 99 && resultCode == 100) {
            VelteDexType.setVelteDexType(1);
        }
    }

    /**
     * EventBus delivers this on the main thread, so finish() and the static type update run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Events of any other type are ignored.
        if (event.getType() == 0) {
            VelteDexType.setVelteDexType(0);
            finish();
        }
    }
}
