/*
 * Shows the details of one release, loaded from the server using the releaseID and projectID that
 * the launching intent supplies. onCreate sets the layout, binds the views, reads the extras,
 * attaches the user-story click handler and sends a single details request. The success callback
 * fills the twelve text views and keeps the release name in releaseName. Tapping the user-story
 * row passes that name and both ids to RoadMapReleaseUserStoryActivity. An Event of type 0 resets
 * VelteDexType to 0 and closes the screen.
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
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.model.more.etalm.RoadMapReleaseDetails;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoadMapReleaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_responsible)
    TextView tv_responsible;
    @BindView(R.id.tv_milestoneName)
    TextView tv_milestoneName;
    @BindView(R.id.tv_milestoneEndTime)
    TextView tv_milestoneEndTime;
    @BindView(R.id.tv_details_description)
    TextView tv_details_description;
    @BindView(R.id.tv_planBegin)
    TextView tv_planBegin;
    @BindView(R.id.tv_planEnd)
    TextView tv_planEnd;
    @BindView(R.id.tv_actualBegin)
    TextView tv_actualBegin;
    @BindView(R.id.tv_actualEnd)
    TextView tv_actualEnd;
    @BindView(R.id.tv_productCount)
    TextView tv_productCount;
    @BindView(R.id.tv_userStoryCount)
    TextView tv_userStoryCount;
    @BindView(R.id.relative_userStory)
    RelativeLayout relative_userStory;

    /**
     * releaseID and projectID are replaced in initView by the intent extras, which are null if
     * absent.
     */
    public String releaseID = "";
    public String projectID = "";
    /**
     * Stays empty until the details response arrives, so an early tap on the user-story row
     * forwards an empty name.
     */
    public String releaseName = "";

    @Override
    public void reload() {

    }

    /**
     * Must run before initData, because the request reads releaseID from here.
     */
    public void initView() {
        this.setTitle(R.string.alm_release_details);
        quickBackImage.setVisibility(View.VISIBLE);
        releaseID = this.getIntent().getStringExtra("releaseID");
        projectID = this.getIntent().getStringExtra("projectID");
    }

    public void initListener() {
        relative_userStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RoadMapReleaseUserStoryActivity.class);
                // The release name travels under the key "name", not "releaseName".
                i.putExtra("name", releaseName);
                i.putExtra("releaseID", releaseID);
                i.putExtra("projectID", projectID);
                startActivity(i);
            }
        });
    }

    public void initData() {
        // The base query map comes from Constant under the "almOpenRelease" key, and the release
        // id is added to it.
        Map map = Constant.queryMap(context, "almOpenRelease");
        map.put("releaseID", releaseID);

        GlobalAPIALM.getReleaseDetails(map, new HttpCallback<CallModel<RoadMapReleaseDetails>>() {
            @Override
            public void onSuccess(CallModel<RoadMapReleaseDetails> result) {
                // Kept so the user-story screen receives the release name.
                releaseName = result.data.name;
                tv_title.setText(result.data.name);
                tv_state.setText(result.data.statusName);
                tv_responsible.setText(result.data.responserName);
                tv_milestoneName.setText(result.data.milestoneName);
                tv_milestoneEndTime.setText(result.data.milestoneEndTime);
                tv_details_description.setText(result.data.desc);
                tv_planBegin.setText(result.data.planBegin);
                tv_planEnd.setText(result.data.planEnd);
                tv_actualBegin.setText(result.data.actualBegin);
                tv_actualEnd.setText(result.data.actualEnd);
                tv_productCount.setText(result.data.productCount);
                tv_userStoryCount.setText(result.data.userStoryCount);
                dimissProgressDialog();
            }

            // Neither failure callback changes anything, so the views keep the text they had.
            @Override
            public void onError(int code, CallModel<RoadMapReleaseDetails> result) {

            }

            @Override
            public void onException(int code, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_road_map_release);
        // Binding comes after setContentLayout so the ids exist, and before initView and
        // initListener, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
        // This is the only place the details are requested.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Events of any other type are ignored; type 0 resets the shared type and closes this
        // screen.
        if (event.getType() == 0) {
            VelteDexType.setVelteDexType(0);
            finish();
        }
    }
}
