/*
 * Shows one milestone's details, fetched from the server by the phase ID and the optional project
 * ID passed in the launching intent, and routes taps to the project page, the approval screens or
 * the trace screen. onCreate binds the views, reads the extras and then requests the detail. The
 * success callback stores the response in detailsResults and milepostDetail, which getMilepost and
 * the click handlers read. Each click handler returns early while milepostDetail is still null,
 * and here doApproval is reached only through handlers that check it first. Event-bus messages of
 * type 100 or 200 trigger a fresh request, which rebuilds the whole screen.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.MilepostDetail;
import com.veltedex.ppm.model.mine.MilepostDetailsResults;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.mine.DeliverablesView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MilepostDetailActivity extends BaseActivity{
    @BindView(R.id.layout_approve)
    LinearLayout traceLayout;
    @BindView(R.id.image_approve)
    ImageView traceImage;
    @BindView(R.id.text_reviewName)
    TextView reviewName;
    @BindView(R.id.rl_reviewName)
    RelativeLayout rl_reviewName;
    @BindView(R.id.milepostDelivery)
    LinearLayout milepostDelivery;
    @BindView(R.id.tv_details_title)
    TextView tv_details_title;// 标题
    @BindView(R.id.tv_details_description)
    TextView tv_details_description;// 说明
    @BindView(R.id.tv_details_planBeginTime)
    TextView tv_details_planBeginTime; // 计划开始时间
    @BindView(R.id.tv_details_planEndTime)
    TextView textPlanEndTime;
    @BindView(R.id.tv_datails_projectName)
    TextView tv_datails_projectName;// 项目名称
    @BindView(R.id.tv_details_users)
    TextView tv_details_users; // 负责人
    /**
     * Null until the first successful response; the click handlers use that null as their
     * not-yet-loaded guard.
     */
    MilepostDetail milepostDetail;
    String phaseId;
    /**
     * Optional extra; each response overwrites it with the project ID the server returned, so
     * later reloads send projectID even when the intent had none.
     */
    String projectId;
    @BindView(R.id.scroll_milepost)
    ScrollView scrollViewMilepost;
    @BindView(R.id.text_track)
    TextView textTrack;
    /**
     * Whole response wrapper: getMilepost reads reviewName and showTrack from it, and doApproval
     * reads reviewName, formID, schemaID and data.idStr.
     */
    MilepostDetailsResults detailsResults;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * A new instance is built on every load; getMilepost empties the container first so reloads do
     * not stack copies.
     */
    DeliverablesView deliverablesView;
    
    /**
     * The event handler below calls this to refetch from the server instead of reusing the cached
     * detail.
     */
    @Override
    public void reload() {
        requestDetail();
    }
    
    void readIntentExtras() {
        // Extra keys are case-sensitive: the phase uses "phaseID" while the project uses
        // "projectId".
        phaseId = getIntent().getStringExtra("phaseID");
        projectId = getIntent().getStringExtra("projectId");
        setTitle(R.string.milestone_Detail);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_milepost_detail);
        // Binding has to come before requestDetail, because the response callback writes into the
        // bound views.
        ButterKnife.bind(this);
        readIntentExtras();
        requestDetail();
    }
    
    void requestDetail() {
        Map map = Constant.queryMap(context, "milestoneDetail");
        // Concatenating with "" turns a null phase ID into the text "null" instead of throwing,
        // while projectID is added only when it is known.
        map.put("phaseID", phaseId + "");
        if (projectId != null)
            map.put("projectID", projectId + "");
        GlobalAPIMine.milestoneDetails(map, new HttpCallback<MilepostDetailsResults>() {
            @Override
            public void onSuccess(final MilepostDetailsResults result) {
                detailsResults = result;
                milepostDetail = result.data;
                projectId = milepostDetail.projectId;
                // statusName comes on the wrapper, so it is copied onto the detail object, which
                // is also what the trace screen receives as its extra.
                milepostDetail.statusName = result.statusName;
                getMilepost();
                dimissProgressDialog();
            }
            
            @Override
            public void onError(int code, MilepostDetailsResults t) {
            }
            
            @Override
            public void onException(int code, Throwable e) {
            }
            
        });
        
    }
    
    @OnClick(R.id.tv_datails_projectName)
    void clickProject(View view) {
        if (milepostDetail == null)
            return;
        // Concatenating with "" converts whatever type getProjectId returns into the string
        // Project.clickProject is given.
        Project.clickProject(this, milepostDetail.getProjectId() + "", milepostDetail.getProjectName());
    }
    
    @OnClick(R.id.rl_reviewName)
    void reviewNameClick(View view) {
        if (milepostDetail == null)
            return;
        doApproval();
    }
    
    @OnClick(R.id.layout_approve)
    public void trace(View view) {
        if (milepostDetail == null)
            return;
        // One button serves two actions, and getMilepost labels it to match: "complete" with an
        // icon when approval is needed, "track" otherwise.
        if (milepostDetail.isNeedApproval) {
            doApproval();
        } else {
            Intent i = new Intent(this, MilestoneTraceActivity.class);
            i.putExtra("detail", milepostDetail);
            startActivity(i);
        }
    }
    
    public void doApproval() {
        Intent intent;
        // A non-blank reviewer name opens MilepostActionDetail; a null, empty or whitespace-only
        // one opens MilepostActionEdit.
        if (StringUtils.isNotBlank(detailsResults.reviewName)) {
            intent = new Intent(this, MilepostActionDetail.class);
        } else {
            intent = new Intent(this, MilepostActionEdit.class);
        }
        Form f = new Form();
        // With no formID the milestone's idStr is used instead; whichever is chosen must parse as
        // an integer or Integer.valueOf throws NumberFormatException. Example: formID null and
        // idStr "42" give id 42.
        f.id = Integer.valueOf(detailsResults.formID == null ? detailsResults.data.idStr : detailsResults.formID);// 审批表单id
        f.category = Integer.valueOf(detailsResults.schemaID);// 审批表单类型
        intent.putExtra("form", f);
        intent.putExtra("projectID", milepostDetail.getProjectId());
        
        // milepostID is passed only for new milestones.
        if (milepostDetail.isNew) {
            intent.putExtra("milepostID", milepostDetail.idStr);
        }
        
        startActivity(intent);
    }
    
    public void getMilepost() {
        tv_datails_projectName.setText(milepostDetail.getProjectName());
        tv_details_planBeginTime.setText(milepostDetail.getPlanEndTime());
        textPlanEndTime.setText(DateUtils.dateToString(milepostDetail.getActualEndTime()));
        tv_state.setText(milepostDetail.statusName);
        tv_details_description.setText(milepostDetail.getDescription());
        tv_details_title.setText(milepostDetail.getName());
        tv_details_users.setText(milepostDetail.getResponseName());
        reviewName.setText(detailsResults.reviewName);
        milepostDelivery.removeAllViews();
        deliverablesView = new DeliverablesView(this, milepostDetail.workproductList);
        milepostDelivery.addView(deliverablesView);
        
        // When showTrack is false, both the action bar and the reviewer row are hidden and the
        // scroll view's padding is removed. When it is true, the bar is shown and the reviewer row
        // keeps whatever visibility it already had.
        if (detailsResults.showTrack) {
            traceLayout.setVisibility(View.VISIBLE);
            if (milepostDetail.isNeedApproval) {
                traceImage.setVisibility(View.VISIBLE);
                textTrack.setText(getString(R.string.complete));
            } else {
                traceImage.setVisibility(View.GONE);
                textTrack.setText(getString(R.string.track));
            }
        } else {
            traceLayout.setVisibility(View.GONE);
            rl_reviewName.setVisibility(View.GONE);
            scrollViewMilepost.setPadding(0, 0, 0, 0);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        int type = event.getType();
        // Types 100 and 200 both reload and every other type is ignored; MilestoneTraceActivity
        // posts 200 after a successful save, so this screen refreshes when the user comes back to
        // it.
        switch (type) {
            case 100:
                reload();
                break;
            case 200:
                reload();
                break;
        }
    }
}
