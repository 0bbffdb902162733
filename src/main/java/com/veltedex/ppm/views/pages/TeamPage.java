/*
 * Shows a team dashboard in a fragment. initData asks GlobalAPITeam for the team module data of
 * the current teamId, and setTeam turns the reply into the header text, a two-column grid of
 * summary bars and up to three chart sections. teamId is shared state: choosing a team in the
 * selection dialog overwrites it and reloads the page, and the grid, info and personnel click
 * handlers read it to build their intents. setTeam calls mAdapter, so initView must run before any
 * reply arrives. checkAppBadge switches the dynamic icon from a stored preference and runs again
 * when event type 994 is posted.
 */
package com.veltedex.ppm.views.pages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.dynamic.DynamicActivity;
import com.veltedex.ppm.activities.team.TeamInfoActivity;
import com.veltedex.ppm.activities.team.TeamTaskActivity;
import com.veltedex.ppm.activities.team.TeamUserActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPITeam;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.project.ProjectCommonItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ProgressBarItem;
import com.veltedex.ppm.model.team.TeamDescribe;
import com.veltedex.ppm.model.team.TeamDetails;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.getIntUtil;
import com.veltedex.ppm.views.shared.ChartLineView;
import com.veltedex.ppm.views.shared.ChartPieView;
import com.veltedex.ppm.views.shared.ProgressbarSortView;
import com.zhouyou.view.segmentedbar.Segment;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamPage extends BaseFragment {
    /**
     * Backing list for the grid, the same instance handed to the adapter in initView; setTeam
     * clears and refills it in place and then notifies the adapter, so it must not be replaced
     * with a new list.
     */
    public List<ProjectCommonItem> teamHeadList = new ArrayList<>();

    @BindView(R.id.common_left)
    public ImageView imageChange;

    @BindView(R.id.right_image_first)
    public ImageView imageDynamic;

    @BindView(R.id.right_image_second)
    public ImageView imageUser;

    @BindView(R.id.team_des)
    public TextView teamDes;

    @BindView(R.id.team_info)
    RelativeLayout teamInfo;

    public BaseQuickAdapter<ProjectCommonItem, BaseViewHolder> mAdapter;

    @BindView(R.id.recyclerTeam)
    RecyclerView recyclerTeam;

    @BindView(R.id.linear_personnel)
    public LinearLayout linear_personnel;

    @BindView(R.id.linear_chart_type)
    public LinearLayout linear_chart_type;

    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.linear_chart_source)
    public LinearLayout linear_chart_source;
    @BindView(R.id.text_year_workload)
    public TextView text_year_workload;
    @BindView(R.id.linear_workload)
    public LinearLayout linear_workload;
    @BindView(R.id.linear_actual_workload)
    public LinearLayout linear_actual_workload;
    @BindView(R.id.linear_allocation_workload)
    public LinearLayout linear_allocation_workload;
    @BindView(R.id.linear_view_allocation_workload)
    public LinearLayout linear_view_allocation_workload;
    @BindView(R.id.linear_rate)
    public LinearLayout linear_rate;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    @BindView(R.id.text_year_rate)
    public TextView text_year_rate;
    @BindView(R.id.linear_rate_chart)
    public LinearLayout linear_rate_chart;
    @BindView(R.id.relative_task)
    public RelativeLayout relative_task;
    @BindView(R.id.linear_content)
    public LinearLayout linear_content;

    /**
     * Null until a team is picked in the dialog or setTeam stores the server's team id; while
     * null, requests go out without departmentID and the id-dependent clicks do nothing.
     */
    public String teamId;
    public String teamName;
    /**
     * Set only by setTeam; teamUserClick reads isTeamUser from it.
     */
    public TeamDetails.TeamPower teamPower;
    /**
     * Kept whole because the task screen receives this object as an extra, not just the id.
     */
    public TeamDescribe teamDescribe;

    @Override
    public int getLayoutId() {
        return R.layout.page_team;
    }

    @Override
    public void initData() {
        // The progress dialog is dismissed in all three callbacks, so it closes whether the
        // request succeeds, returns an error or throws.
        mContext.showProgressDialog(true);
        Map map = Constant.queryMap(mContext,"teamModule");
        // With no teamId, departmentID is left out and the server chooses the team; setTeam then
        // adopts that team's id.
        if(teamId != null){ map.put("departmentID",teamId);}
        GlobalAPITeam.getTeamModule(map, new HttpCallback<CallModel<TeamDetails>>() {
            @Override
            public void onException(int status, Throwable e) {
                mContext.dimissProgressDialog();
            }

            @Override
            public void onError(int status, CallModel<TeamDetails> error) {
                mContext.dimissProgressDialog();
            }

            @Override
            public void onSuccess(CallModel<TeamDetails> userModelCallModel) {
                mContext.dimissProgressDialog();
                // Only success updates the page; on error or exception the previously shown
                // content stays as it was.
                setTeam(userModelCallModel.data);
            }
        });
    }

    @Override
    public void initListener() {
        imageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AppSwitchTreeResult.EntriesBean> list = new ArrayList<>();
                // Preselects the current team in the dialog; Integer.valueOf throws
                // NumberFormatException if teamId is not numeric.
                if (StringUtils.isNotBlank(teamId)) {
                    list.add(new AppSwitchTreeResult.EntriesBean(Integer.valueOf(teamId)));
                }
                final MonitorSelectDialog dialog = new MonitorSelectDialog(mContext, list, 3);
                dialog.show();
                dialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(List<AppSwitchTreeResult.EntriesBean> monitorList) {
                        // Only the first chosen entry is used: its id replaces teamId and initData
                        // reloads the page before the dialog closes.
                        AppSwitchTreeResult.EntriesBean model = monitorList.get(0);
                        teamId = model.getId() + "";
                        initData();
                        dialog.dismiss();
                    }
                });
            }
        });
        imageDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,DynamicActivity.class));
            }
        });

        teamInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeamInfoActivity.class);
                // Without a team id the info screen starts with no "id" extra.
                if (teamId != null && teamId.length() > 0) {
                    intent.putExtra("id", Integer.valueOf(teamId));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        checkAppBadge();
        // Two equal columns, filled row by row top to bottom.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerTeam.setLayoutManager(linearLayoutManager);
        mAdapter = new BaseQuickAdapter<ProjectCommonItem, BaseViewHolder>(R.layout.item_progressbar_commonm, teamHeadList) {
            protected void convertItem(BaseViewHolder helper, final ProjectCommonItem item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.count, item.getCount());
                helper.setText(R.id.unit, item.getUnit());
                SegmentedBarView segmentedbar = helper.getView(R.id.segmentedbar);
                final ArrayList<Segment> segments ;
                // The staff use rate item draws one bar from its own percentage, truncated by
                // intValue, in the item's colour; every other key stacks one segment per sub item.
                if(item.getKey().equals("departmentStaffUseRate")){
                    segments = Constant.getSegments(new Double(item.getProgressBarPercentage()).intValue(),item.getColor());
                }else {
                    segments = new ArrayList<>();
                    int datauim = 0;
                    float scale = 0f;
                    // A grey bar of width 100 is added when there are no sub items, or when the
                    // only sub item's rounded percentage is 0; in the second case the loop below
                    // still appends that item's zero-width segment after the grey one.
                    if(item.getItems().size() == 0){
                        segments.addAll(Constant.getSegments(100, "#F2F2F2"));
                    }
                    if(item.getItems().size() == 1 && getIntUtil.ceilInt(new Double(item.getItems().get(0).getPercenter()).doubleValue()) == 0){
                        segments.addAll(Constant.getSegments(100, "#F2F2F2"));
                    }
                    // Java evaluates the arguments left to right, so each segment starts at the
                    // old scale and ends at the scale after adding datauim; widths of 31 and 50
                    // give segments 0–31 and 31–81.
                    for(ProgressBarItem model : item.getItems()){
                        datauim = getIntUtil.ceilInt(new Double(model.getPercenter()));
                        segments.add(new Segment(scale, scale += datauim, model.getName(), Color.parseColor(model.getColor())));
                    }
                }
                segmentedbar.setSegments(segments);
                segmentedbar.setSegmentSideRule(0);//设置是否都是带或不带弧度以及左右不同
                // Only the staff and task items get the right arrow, matching the two keys the
                // click handler below can open.
                switch (item.getKey()){
                    case "departmentStaff":
                    case "departmentTask":
                        Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_special);
                        // setCompoundDrawables draws using the drawable's own bounds, so they have
                        // to be set first or the arrow would not be sized.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView)helper.getView(R.id.name)).setCompoundDrawables(null, null, drawable, null);
                        ((TextView)helper.getView(R.id.name)).setCompoundDrawablePadding(20);
                        break;
                }
                helper.setText(R.id.bottomDescription, item.getBottomDescription());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent stays null for any other key or when no team id is known, and
                        // nothing is started then.
                        Intent intent = null;
                        switch (item.getKey()){
                            case "departmentStaff":
                                if(teamId != null && teamId.length()>0) {
                                    intent = new Intent(mContext, TeamUserActivity.class);
                                    intent.putExtra("id", Integer.valueOf(teamId));
                                }
                                break;
                            case "departmentTask":
                                if(teamId != null && teamId.length()>0) {
                                    intent = new Intent(mContext, TeamTaskActivity.class);
                                    // The task screen receives the whole teamDescribe from the
                                    // last load rather than the numeric id.
                                    intent.putExtra("team", teamDescribe);
                                }
                                break;
                        }
                        if(intent != null){
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, ProjectCommonItem item) {
                // The adapter's convert simply delegates to convertItem.
                convertItem(helper, item);
            }
        };
        recyclerTeam.setAdapter(mAdapter);
    }

    @OnClick(R.id.relative_personnel)
    public void teamUserClick(){
        // Opens the user screen only when a team id is known and the loaded permissions allow team
        // users.
        if(teamId != null && teamId.length()>0 && teamPower.isTeamUser) {
            Intent intent = new Intent(mContext, TeamUserActivity.class);
            intent.putExtra("id", Integer.valueOf(teamId));
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Any other event type is ignored here.
        if (event.getType() == 994) {
            checkAppBadge();
        }
    }
    /**
     * Reads the stored "appBadge" count and shows the dot icon only when it parses to a positive
     * number; a missing or non-numeric value leaves count at 0.
     */
    public void checkAppBadge(){
        int count = 0;
        try {
            count = Integer.valueOf(mContext.getPreferences("appBadge"));
        }catch (Exception e){};//解析失败时保持默认值0
        // The normal icon is set first so that a badge count that has dropped to 0 removes an
        // earlier dot.
        imageDynamic.setImageResource(R.drawable.icon_dynamic_normal);
        if(count > 0){
            imageDynamic.setImageResource(R.drawable.icon_dynamic_dot);
        }
    }

    /**
     * Applies a successful team reply: header and title, permissions, the grid items and the
     * personnel, workload and usage rate sections, each shown or hidden by the reply.
     */
    public void setTeam(TeamDetails userModel) {
        teamDescribe = userModel.team;
        teamPower = userModel.power;
        collapsingToolbarLayout.setTitle(teamDescribe.name);
        // teamId is overwritten with the server's id, so later clicks and reloads use the team
        // that was actually loaded.
        teamId = teamDescribe.id;
        teamName = teamDescribe.name;
        // An empty superior shows only the manager; otherwise the text reads manager, two spaces,
        // the superior department label, a colon and the superior's name.
        if(teamDescribe.superior.equals("")) {
            teamDes.setText(teamDescribe.manager);
        }else{
            teamDes.setText(teamDescribe.manager + "  " + getString(R.string.superior_department) + ": "+ teamDescribe.superior);
        }

        teamHeadList.clear();
        if (userModel.teamHeader != null) {
            teamHeadList.addAll(userModel.teamHeader);
        }
        mAdapter.notifyDataSetChanged();

        // Visibility of the whole dashboard body comes from the isTeamDashboard permission through
        // getViewPower.
        linear_content.setVisibility(mContext.getViewPower(userModel.power.isTeamDashboard));
        //人员分布
        linear_personnel.setVisibility(mContext.getViewPower(userModel.power.isTeamUser));
        if(userModel.staffDistribute != null){
            linear_personnel.setVisibility(mContext.getViewPower(userModel.power.isTeamUser));
            // Old charts are removed before new ones are added so that a reload replaces them
            // instead of stacking them.
            linear_chart_type.removeAllViews();
            ChartPieView chartPieView = new ChartPieView(mContext, userModel.staffDistribute.typeTotal,userModel.staffDistribute.staffType);
            linear_chart_type.addView(chartPieView);
            linear_chart_source.removeAllViews();
            ChartPieView chartPieView2 = new ChartPieView(mContext, userModel.staffDistribute.sourceTotal,userModel.staffDistribute.staffSource);
            linear_chart_source.addView(chartPieView2);
        }else{
            // Without staff distribution data the personnel section is hidden, whatever the
            // permission says.
            linear_personnel.setVisibility(View.GONE);
        }

        //工作量
        if(userModel.workDistribute != null){
            linear_workload.setVisibility(View.VISIBLE);
            // The year label uses DateUtils.year followed by the localized year word.
            text_year_workload.setText(DateUtils.year + getString(R.string.year));

            // Cleared before each rebuild, as with the charts, so reloading does not duplicate the
            // sort views.
            linear_actual_workload.removeAllViews();
            ProgressbarSortView progressbarSortView = new ProgressbarSortView(mContext, userModel.workDistribute.actualWork);
            linear_actual_workload.addView(progressbarSortView);

            linear_allocation_workload.removeAllViews();
            ProgressbarSortView progressbarSortView2 = new ProgressbarSortView(mContext, userModel.workDistribute.allotWork);
            linear_allocation_workload.addView(progressbarSortView2);

            // Boolean.valueOf returns true only for the text "true" in any case, so a missing or
            // other value shows the allocation workload view and only "true" hides it.
            if(Boolean.valueOf(mContext.getPreferences("canPPMSE"))){
                linear_view_allocation_workload.setVisibility(View.GONE);
            }else{
                linear_view_allocation_workload.setVisibility(View.VISIBLE);
            }
        }else{
            linear_workload.setVisibility(View.GONE);
        }

        //资源使用率
        if(userModel.resourceUseRate != null){
            linear_rate.setVisibility(View.VISIBLE);
            // useRateStr is shown exactly as received; no rate is worked out on the client.
            tv_rate.setText(userModel.resourceUseRate.useRateStr);
            text_year_rate.setText(DateUtils.year + getString(R.string.year));
            linear_rate_chart.removeAllViews();
            // One line chart is built from three series: the months, the available values and the
            // actual values.
            ChartLineView chartLineView = new ChartLineView(mContext, userModel.resourceUseRate.months,userModel.resourceUseRate.avilables,userModel.resourceUseRate.actuals);
            linear_rate_chart.addView(chartLineView);
        }else{
            // Without usage rate data the whole rate section is hidden.
            linear_rate.setVisibility(View.GONE);
        }
    }

}
