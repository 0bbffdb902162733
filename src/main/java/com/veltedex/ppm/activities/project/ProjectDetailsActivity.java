/*
 * Shows one project's summary screen: a grid of headline figures with segmented progress bars, a
 * horizontal strip of milestones with details for the selected one, pie charts of work items and
 * approvals, and a follow toggle. onCreate binds the views, builds both lists in initView and then
 * requests the summary in initData. A successful reply first applies the permission flags and then
 * fills every section in setProject. Milestone details go through MyHandler, which takes the index
 * of a milestone in the static projectMilepostList as its message code. Taps open related project
 * screens, and bus events either refetch the summary or refresh the follow state.
 */
package com.veltedex.ppm.activities.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.ApprovalListActivity;
import com.veltedex.ppm.activities.more.etalm.ALMHomeActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMProjectDocsActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectCommonItem;
import com.veltedex.ppm.model.project.ProjectDetailResult;
import com.veltedex.ppm.model.project.ProjectMilepostDetail;
import com.veltedex.ppm.model.project.ProjectPower;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ProgressBarItem;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.getIntUtil;
import com.veltedex.ppm.views.shared.CenterLayoutManager;
import com.veltedex.ppm.views.shared.ChartPieView;
import com.zhouyou.view.segmentedbar.Segment;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目详情
 */

public class ProjectDetailsActivity extends BaseActivity {
    /**
     * Set to this activity in initView and used as the Context for intents and for the milestone
     * adapter.
     */
    Context activityContext;

    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.image_right) ImageView imageRight;
    @BindView(R.id.recyclerProject)
    RecyclerView recyclerProject;          //项目集合
    @BindView(R.id.linear_chart)
    LinearLayout linear_chart;          //圖表
    @BindView(R.id.linear_chart_approval)
    LinearLayout linear_chart_approval;
    @BindView(R.id.image_project_details)
    ImageView imageProjectDetails;     //项目信息
    @BindView(R.id.linear_content)
    LinearLayout linear_content;       //項目數據儀表板

    @BindView(R.id.relative_task)
    RelativeLayout relative_task;      //项目任务
    @BindView(R.id.relative_file)
    RelativeLayout relative_file;      //项目文件
    @BindView(R.id.linear_work_approval)
    LinearLayout linear_work_approval;      //工作項和審批圖表
    @BindView(R.id.linear_view_work_approval)
    LinearLayout linear_view_work_approval; //工作項和審批圖表佈局
    @BindView(R.id.linear_milepost)
    LinearLayout linear_milepost;           //里程碑的信息佈局
    @BindView(R.id.linear_milepost_content)
    LinearLayout linear_milepost_content;   //里程碑的信息佈局
    @BindView(R.id.linear_milepost_empty)
    LinearLayout linear_milepost_empty;     //里程碑为空
    @BindView(R.id.linear_milestone_workload)
    LinearLayout linear_milestone_workload; //里程碑的工作量圖表佈局數據
    @BindView(R.id.recyclerMilepost)
    RecyclerView recyclerMilepost;     //里程碑
    @BindView(R.id.project_details)
    TextView projectDetails;    //项目详情
    @BindView(R.id.name_current_milepost)
    TextView name_current_milepost;   //当前质量点
    @BindView(R.id.tv_delay_day)
    TextView tv_delay_day;
    @BindView(R.id.tv_plantime)
    TextView tv_plantime;    //计划
    @BindView(R.id.tv_productWork)
    TextView tv_productWork;    //任务
    @BindView(R.id.tv_productWork_plan)
    TextView tv_productWork_plan;    //任务计划
    @BindView(R.id.tv_milepost_work)
    TextView tv_milepost_work;    //工作量
    @BindView(R.id.tv_milepost_work_plan)
    TextView tv_milepost_work_plan;    //工作量计划
    @BindView(R.id.tv_approval_details)
    TextView tv_approval_details;    //审批详情的权限
    @BindView(R.id.tv_workItem_details)
    TextView tv_workItem_details;    //工作項權限
    @BindView(R.id.tv_milepost_details)
    TextView tv_milepost_details;    //质量点权限
    @BindView(R.id.checkbox_attention)
    protected CheckBox checkBoxAttention;
    @BindView(R.id.ll_comment_icon)
    LinearLayout ll_comment_icon;    //評論圖標

    @BindView(R.id.image_alm)
    ImageView image_alm;

    /**
     * Created in initView before any request is sent, because setProject and milestone taps post
     * to it.
     */
    private Handler mHandler;
    public String projectID;//项目ID
    /**
     * Whole reply of the last successful summary request; replaced on every refetch.
     */
    public ProjectDetailResult projectDetailResult;
    /**
     * Permission flags from that reply; null until the first successful request, yet read by the
     * info and comment click handlers.
     */
    public ProjectPower projectPower; //项目权限
    /**
     * Starts as the "mProject" intent extra and is replaced by the project in each summary reply;
     * passed to every screen opened from here.
     */
    private Project mProject;
    /**
     * Phase the reply marks as current; compared with each milestone so that milestone can be
     * preselected.
     */
    private int currentPhaseID;  //当前里程碑ID
    /**
     * Phase whose milestone shows the arrow; set on load and on each milestone tap, and read while
     * binding rows.
     */
    private int selectPhaseID; //选中的里程碑的ID

    /**
     * Filled from the canPPMEX preference in onCreate.
     */
    private Boolean ppmEX = false;

    /**
     * Backing list of the headline grid; cleared and refilled in place so mAdapter keeps pointing
     * at the same list.
     */
    public List<ProjectCommonItem> projectCommonList = new ArrayList<>();
    public BaseQuickAdapter<ProjectCommonItem, BaseViewHolder> mAdapter;
    /**
     * Static, so there is one list for the class rather than one per screen; the milestone adapter
     * holds it and MyHandler indexes it by message code.
     */
    public static List<ProjectMilepostDetail> projectMilepostList = new ArrayList<>();  //项目的里程碑
    public MilepostAdapter milepostAdapter;

    /**
     * Item view type ids; setProject tags every milestone with TYPE_1, and the milestone adapter
     * registers layouts for TYPE_1 and TYPE_2.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist. initView must
        // run before initData because the reply handler writes into the adapters and the handler
        // that initView creates.
        setContentLayout(R.layout.activity_project_details);
        ButterKnife.bind(this);
        ppmEX = Boolean.valueOf(getPreferences("canPPMEX"));
        // Resets what addLinearTop sets after a failed request, as reload also does before
        // refetching.
        clearLinearTop();
        initView();
        initListener();
        initData();
    }


    /**
     * Requests the project summary. The project ID is added only when mProject is known, so a
     * screen opened without the extra sends the map exactly as Constant.queryMap built it. On
     * error or exception the progress dialog is dismissed and addLinearTop is called instead of
     * filling the screen.
     */
    private void initData() {
        Map<String, String> map = Constant.queryMap(context, "projectItem");
        if (mProject != null) {
            map.put("projectID", mProject.projectID);
        }
        GlobalAPIApplication.getProjectSummary(map, new HttpCallback<CallModel<ProjectDetailResult>>() {

            @Override
            public void onSuccess(CallModel<ProjectDetailResult> model) {
                projectDetailResult = model.data;
                projectPower = model.data.power;
                // Must come before setProject, because the empty-milestone branch there may hide
                // tv_milepost_details after its permission flag has shown it.
                setProjectPower();
                setProject();
                dimissProgressDialog();
                setSuccess();
            }

            @Override
            public void onError(int code, CallModel<ProjectDetailResult> message) {
                addLinearTop();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable throwable) {
                addLinearTop();
                dimissProgressDialog();
            }
        });

    }

    /**
     * Fills every section from projectDetailResult, which must already be set. mProject is
     * replaced here so later taps carry the fetched project.
     */
    private void setProject() {
        mProject = projectDetailResult.project;
        collapsingToolbarLayout.setTitle(mProject.name);
        // Subtitle joins code, status name and managers with two spaces between each.
        projectDetails.setText(mProject.code + "  " + mProject.statusName + "  " + mProject.projectManagers);

        //项目的信息
        projectCommonList.clear();
        projectCommonList.addAll(projectDetailResult.projectHeader);
        // Tells the grid that its list changed in place.
        mAdapter.notifyDataSetChanged();
        //里程碑
        if (projectDetailResult.summaryMilestone != null) { //里程碑
            // A present milestone summary shows the section. A summary with a null list shows the
            // empty placeholder and hides the milestone permission label. A missing summary hides
            // the whole section.
            linear_milepost.setVisibility(View.VISIBLE);
            if (projectDetailResult.summaryMilestone.milestones != null) {
                linear_milepost_content.setVisibility(View.VISIBLE);
                linear_milepost_empty.setVisibility(View.GONE);
                //里程碑
                projectMilepostList.clear();
                projectMilepostList.addAll(projectDetailResult.summaryMilestone.milestones);
                // An empty but non-null list hides the whole section, just as a missing summary
                // does.
                if (projectMilepostList.size() == 0) {
                    linear_milepost.setVisibility(View.GONE);
                }
                currentPhaseID = projectDetailResult.summaryMilestone.currentPhaseID;
                selectPhaseID = projectDetailResult.summaryMilestone.currentPhaseID;

                // Selection defaults to the first milestone. The loop below then moves it to the
                // milestone whose phase equals the current one and posts that index, so its
                // details replace the first one's. For example, with phases 7, 8, 9 and current
                // phase 8, index 0 is posted first, then index 1, and the arrow ends on phase 8.
                if (projectMilepostList.size() > 0) {
                    selectPhaseID = projectMilepostList.get(0).getPhaseID();
                    mHandler.sendEmptyMessage(0);
                    recyclerMilepost.smoothScrollToPosition(0);
                }

                for (int i = 0; i < projectMilepostList.size(); i++) {
                    // Every milestone is tagged TYPE_1, the only type whose rows the adapter fills
                    // in.
                    projectMilepostList.get(i).setItemType(TYPE_1);
                    if (currentPhaseID == projectMilepostList.get(i).getPhaseID()) {
                        selectPhaseID = currentPhaseID;
                        mHandler.sendEmptyMessage(i);
                        recyclerMilepost.smoothScrollToPosition(i);   //設置當前里程碑為中心
                    }
                }
                milepostAdapter.notifyDataSetChanged();

            } else {
                tv_milepost_details.setVisibility(View.GONE);
                linear_milepost_content.setVisibility(View.GONE);
                linear_milepost_empty.setVisibility(View.VISIBLE);
            }
        } else {
            linear_milepost.setVisibility(View.GONE);
        }

        //工作項和審批的圖表
        if (projectDetailResult.projectWorkItems != null) {
            linear_work_approval.setVisibility(View.VISIBLE);
            // Old charts are removed before new ones are added, so a refetch does not stack pie
            // views.
            linear_chart.removeAllViews();
            if (projectDetailResult.projectWorkItems.workItem != null) {
                ChartPieView chartPieView = new ChartPieView(context, projectDetailResult.projectWorkItems.workTotal, projectDetailResult.projectWorkItems.workItem);
                linear_chart.addView(chartPieView);
            }
            linear_chart_approval.removeAllViews();
            if (projectDetailResult.projectWorkItems.approvalItem != null) {
                ChartPieView chartPieView = new ChartPieView(context, projectDetailResult.projectWorkItems.approvalTotal, projectDetailResult.projectWorkItems.approvalItem);
                linear_chart_approval.addView(chartPieView);
            }
            // The canPPMSE preference hides the chart layout for both work items and approvals,
            // while the enclosing section stays visible.
            if (!Boolean.valueOf(getPreferences("canPPMSE"))) {  //是否为发包方
                linear_view_work_approval.setVisibility(View.VISIBLE);
            } else {
                linear_view_work_approval.setVisibility(View.GONE);
            }
        } else {
            linear_work_approval.setVisibility(View.GONE);
        }

        // Runs on every reply, whatever the other sections contained.
        showAttention(checkBoxAttention, mProject.projectAttention);
    }

    /**
     * Wires the back arrow and the ALM icon; the other views are wired through ButterKnife
     * annotations.
     */
    public void initListener() {
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 is handed back to the caller before closing.
                setResult(100);
                finish();
            }
        });

        image_alm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets VelteDexType to 1, opens the ALM home for this project and closes this
                // screen.
                VelteDexType.setVelteDexType(1);
                Intent intent = new Intent(activityContext, ALMHomeActivity.class);
                intent.putExtra("mProject", mProject);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Creates the handler, reads the starting project and attaches both adapters to their lists,
     * which stay empty until setProject fills them.
     */
    public void initView() {
        mHandler = new MyHandler(ProjectDetailsActivity.this);
        activityContext = this;
        mProject = (Project) getIntent().getSerializableExtra("mProject");

        // Two-column vertical grid for the headline items.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerProject.setLayoutManager(layoutManager);
        recyclerProject.setAdapter(mAdapter = new BaseQuickAdapter<ProjectCommonItem, BaseViewHolder>(R.layout.item_progressbar_commonm, projectCommonList) {

            // Binds one headline item: name, count and unit, a segmented bar, and a click target
            // chosen by the item key.
            protected void bindCommonItem(BaseViewHolder holder, final ProjectCommonItem item) {
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.count, item.getCount());
                holder.setText(R.id.unit, item.getUnit());

                SegmentedBarView segmentedbar = holder.getView(R.id.segmentedbar);
                // The summaryProgress item gets one bar from Constant.getSegments, built from its
                // percentage truncated to an int and from its colour.
                if (item.getKey().equals("summaryProgress")) {
                    List<Segment> segments = Constant.getSegments(new Double(item.getProgressBarPercentage()).intValue(), item.getColor());
                    segmentedbar.setSegments(segments);
                    segmentedbar.setSegmentSideRule(0);
                } else {
                    // Any other key builds the bar from its items. Each segment begins where the
                    // previous one ended, and its width comes from getIntUtil.ceilInt of the
                    // item's share, coloured by the item's colour string. If ceilInt yields 40 and
                    // then 60, the segments span 0 to 40 and 40 to 100.
                    List<Segment> segments = new ArrayList<Segment>();
                    float start = 0;
                    if (item.getItems() != null) {
                        float end;
                        // An empty item list, or a single item whose share comes out as zero, gets
                        // a full grey placeholder so the bar is not blank. In the single-item case
                        // the zero-width segment is still appended after the placeholder.
                        if (item.getItems().size() == 0) {
                            segments.addAll(Constant.getSegments(100, "#F2F2F2"));
                        }
                        if (item.getItems().size() == 1) {
                            if (getIntUtil.ceilInt(new Double(item.getItems().get(0).getPercenter())) == 0) {
                                segments.addAll(Constant.getSegments(100, "#F2F2F2"));
                            }
                        }
                        for (ProgressBarItem barItem : item.getItems()) {
                            end = start + getIntUtil.ceilInt(new Double(barItem.getPercenter()));
                            segments.add(new Segment(start, end, barItem.getName(), Color.parseColor(barItem.getColor())));
                            start = end;
                        }

                        // With a null item list the bar is given no new segments.
                        segmentedbar.setSegments(segments);
                        segmentedbar.setSegmentSideRule(0);
                    }
                    // Items other than summaryProgress also get a right arrow beside their name.
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_special);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) holder.getView(R.id.name)).setCompoundDrawables(null, null, drawable, null);
                    ((TextView) holder.getView(R.id.name)).setCompoundDrawablePadding(20);

                }

                // The bottom description is set for every key.
                holder.setText(R.id.bottomDescription, item.getBottomDescription());
                //项目的详情点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only product, task and team items open a screen. summaryProgress and any
                        // other key leave intent null, so the tap does nothing. The product screen
                        // takes the project under "mProject", the other two under "project".
                        Intent intent = null;
                        switch (item.getKey()) {
                            case "summaryProgress":

                                break;
                            case "summaryProduct"://项目可交付物
                                intent = new Intent(mContext, ProjectDeliverableActivity.class);
                                intent.putExtra("mProject", mProject);
                                break;
                            case "summaryTask"://项目任务
                                intent = new Intent(mContext, ProjectTasksActivity.class);
                                intent.putExtra("operation", "taskList");
                                intent.putExtra("project", mProject);
                                break;
                            case "summaryTeam"://项目成员
                                intent = new Intent(mContext, ProjectTeamActivity.class);
                                intent.putExtra("project", mProject);
                                break;
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, ProjectCommonItem item) {
                bindCommonItem(helper, item);
            }

        });

        // CenterLayoutManager lets smoothScrollToPosition bring the chosen milestone to the middle
        // of the strip.
        recyclerMilepost.setLayoutManager(new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerMilepost.setAdapter(milepostAdapter = new MilepostAdapter(activityContext, projectMilepostList));

    }

    /**
     * Binds the milestone strip from projectMilepostList, with one layout for each registered
     * type.
     */
    public class MilepostAdapter extends BaseMultiItemQuickAdapter<ProjectMilepostDetail, BaseViewHolder> {
        public MilepostAdapter(Context context, List<ProjectMilepostDetail> list) {
            // The adapter keeps the static list itself, so setProject's clear and addAll appear
            // after notifyDataSetChanged.
            super(list);
            addItemType(TYPE_1, R.layout.item_project_milepost_common);
            addItemType(TYPE_2, R.layout.item_project_milepost_diamond);
        }

        /**
         * Only TYPE_1 rows get text, icon and arrow; a row of any other type still gets the click
         * listener below.
         */
        protected void bindMilepost(BaseViewHolder holder, final ProjectMilepostDetail item) {

            switch (holder.getItemViewType()) {
                case TYPE_1:
                    // The icon shape follows position: the first row gets start, the last row gets
                    // end, and the others get center. The colour comes from getImgType: 1 is red,
                    // 2 is gray and anything else is green. A single milestone sits at position 0,
                    // so it gets a start icon.
                    holder.setText(R.id.name, item.getSeq());
                    if (holder.getLayoutPosition() == 0) {    //第一個
                        switch (item.getImgType()) {
                            case 1:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_start_red);
                                break;
                            case 2:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_start_gray);
                                break;
                            default:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_start_green);
                                break;
                        }
                    } else if (projectMilepostList.size() > 0 && holder.getLayoutPosition() == projectMilepostList.size() - 1) {  //最后一个
                        switch (item.getImgType()) {
                            case 1:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_end_red);
                                break;
                            case 2:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_end_gray);
                                break;
                            default:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_end_green);
                                break;
                        }
                    } else {

                        switch (item.getImgType()) {
                            case 1:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_center_red);
                                break;
                            case 2:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_center_gray);
                                break;
                            default:
                                holder.setImageResource(R.id.image_milepost, R.drawable.icon_milepost_center_green);
                                break;
                        }

                    }

                    // The arrow marks only the row whose phase equals selectPhaseID.
                    if (item.getPhaseID() == selectPhaseID) {
                        holder.setVisible(R.id.image_arrow, true);
                    } else {
                        holder.setVisible(R.id.image_arrow, false);
                    }
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap moves the selection, rebinds every row to move the arrow, centres the
                    // tapped row and posts its position to MyHandler to show its details.
                    selectPhaseID = item.getPhaseID();
                    milepostAdapter.notifyDataSetChanged();
                    recyclerMilepost.smoothScrollToPosition(holder.getLayoutPosition());   //設置為中心
                    mHandler.sendEmptyMessage(holder.getLayoutPosition());
                }
            });

        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectMilepostDetail item) {
            bindMilepost(helper, item);
        }

    }

    /**
     * Fills the milestone detail views for the milestone whose index in projectMilepostList equals
     * the message code.
     */
    private class MyHandler extends Handler {
        //持有弱引用mActivty,GC回收时会被回收掉.
        private final WeakReference<ProjectDetailsActivity> mActivty;

        public MyHandler(ProjectDetailsActivity activty) {
            mActivty = new WeakReference<ProjectDetailsActivity>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped.
            final ProjectDetailsActivity theActivity = mActivty.get();
            super.handleMessage(msg);
            if (theActivity != null) {
                // Codes at or beyond the list size are ignored, so a post that arrives after the
                // list has shrunk changes nothing.
                if (msg.what < projectMilepostList.size()) {
                    ProjectMilepostDetail milepostDetail = projectMilepostList.get(msg.what);
                    tv_delay_day.setText(milepostDetail.getDelay() + "");
                    // The delay and workload texts are coloured from colour strings carried by the
                    // milestone, read with Color.parseColor.
                    tv_delay_day.setTextColor(Color.parseColor(milepostDetail.getDelayColor()));
                    tv_plantime.setText(getString(R.string.plan) + milepostDetail.getPlanEndTime());
                    tv_productWork.setText(milepostDetail.getWorkActCount() + "");
                    tv_productWork_plan.setText(getString(R.string.plan) + milepostDetail.getWorkPlanCount() + getString(R.string.term));
                    tv_milepost_work.setText(milepostDetail.getDayActCount());
                    tv_milepost_work.setTextColor(Color.parseColor(milepostDetail.getDayColor()));
                    tv_milepost_work_plan.setText(getString(R.string.plan) + milepostDetail.getDayPlanCount() + getString(R.string.manday));
                    name_current_milepost.setText(milepostDetail.getSeq() + ". " + milepostDetail.getName());
                    /*
                     * 點擊里程碑，審批與工作項的圖表查看權限
                     * */
                    if (Boolean.valueOf(getPreferences("canPPMSE"))) {  //甲方角色不显示
                        linear_milestone_workload.setVisibility(View.GONE);  //里程碑的工作量圖表佈局數據
                    } else {
                        linear_milestone_workload.setVisibility(View.VISIBLE);  //里程碑的工作量圖表佈局數據
                    }
                }

            }
        }
    }

    /**
     * Delivered on the main thread. Types 1, 38, 51, 100, 200 and 1005 refetch the whole summary
     * behind a progress dialog. Type 1007 carries a Project and updates only the follow checkbox,
     * and only when its ID matches the shown project.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case 1:
            case 38:
            case 51:
            case 100:
            case 200:
            case 1005: {   //更新項目數據
                showProgressDialog(true);
                initData();
                break;
            }
            case 1007: {
                // The event tag is cast to Project, so a 1007 event must carry one.
                Project newProject = (Project) event.getTag();
                if (newProject.projectID.equals(mProject.projectID)) {
                    showAttention(checkBoxAttention, newProject.projectAttention);
                }
                break;
            }
        }

    }

    /**
     * Called through BaseActivity; it resets what addLinearTop may have set and fetches again
     * without showing a progress dialog.
     */
    @Override
    public void reload() {
        clearLinearTop();
        initData();
    }

    /***
     * 顯示項目的是否有查看權限
     **/
    public void setProjectPower() {
        // getViewPower turns each flag into the visibility of one view; projectPower must already
        // be set.
        imageProjectDetails.setVisibility(getViewPower(projectPower.isProjectInfo));  //項目信息
        linear_content.setVisibility(getViewPower(projectPower.isProjectDashboard));       //項目數據儀表板
        tv_milepost_details.setVisibility(getViewPower(projectPower.isProjectMilestone));    //质量点权限
        tv_workItem_details.setVisibility(getViewPower(projectPower.isProjectWork));    //工作項權限
        tv_approval_details.setVisibility(getViewPower(projectPower.isProjectApproval));    //审批详情的权限
        relative_file.setVisibility(getViewPower(projectPower.isProjectFile));      //项目文件

        ll_comment_icon.setVisibility(getViewPower(projectPower.isProjectTopic));   //是否有评论权限
    }


    /**
     * Sends a toggle request for this project, with object type 50 and the project's category as
     * subtype.
     */
    @OnClick(R.id.checkbox_attention)
    void toggleAttention(View view) {
        Map<String, String> map = Constant.queryMap(context, "toggleAttention");
        map.put("objectId", mProject.projectID);
        map.put("objectType", String.valueOf(50));
        map.put("objectSubType", String.valueOf(mProject.category));
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel model) {
                // On success the checkbox and the stored project both take the follow state from
                // the reply.
                showAttention(checkBoxAttention, model.isAttention);
                mProject.projectAttention = model.isAttention;
            }

            @Override
            public void onError(int code, CallModel message) {
                // The tap has already flipped the checkbox, so passing the opposite of its checked
                // state restores the state from before the tap.
                showAttention(checkBoxAttention, !checkBoxAttention.isChecked());
            }

            @Override
            public void onException(int code, Throwable throwable) {
                showAttention(checkBoxAttention, !checkBoxAttention.isChecked());
            }
        });
    }

    /**
     * Opens the project info screen with the comment view switched on, passing both the info and
     * the comment permissions.
     */
    @OnClick(R.id.ll_comment_icon)
    void clickDiscuss(View view) {
        Intent intent = new Intent(activityContext, ProjectInfoActivity.class);
        intent.putExtra("project", mProject);
        intent.putExtra("projectID", mProject.projectID);
        intent.putExtra("showComment", true);  //評論界面
        intent.putExtra("powerInfo", projectPower.isProjectInfo);
        intent.putExtra("powerComment", projectPower.isProjectTopic);
        startActivity(intent);
    }

    /**
     * Opens the same task list as the summaryTask grid item, from its own row.
     */
    @OnClick(R.id.relative_task)
    public void clickProjectTask() {
        Intent intent = new Intent(ProjectDetailsActivity.this, ProjectTasksActivity.class);
        intent.putExtra("operation", "taskList");
        intent.putExtra("project", mProject);
        startActivity(intent);
    }

    /**
     * Opens the project documents with showChange set to false.
     */
    @OnClick(R.id.relative_file)
    public void clickProjecFile() {
        Intent intent = new Intent(activityContext, ETKMProjectDocsActivity.class);
        intent.putExtra("project", mProject);
        intent.putExtra("showChange", false);
        startActivity(intent);
    }

    /**
     * Bound by a numeric id rather than an R constant; opens the work item screen for this
     * project.
     */
    @OnClick(2131231738)   //工作項和檢查
    public void clickProjectWorkItem() {
        Intent intent = new Intent(activityContext, ProjectWorkItemActivity.class);
        intent.putExtra("project", mProject);
        intent.putExtra("projectID", mProject.projectID);
        startActivity(intent);
    }

    /**
     * Tapping the milestone section opens the full milestone screen.
     */
    @OnClick(R.id.linear_milepost)    //里程碑信息
    public void clickProjectMilepoist() {
        Intent intent = new Intent(activityContext, ProjectMilepostActivity.class);
        intent.putExtra("project", mProject);
        startActivity(intent);
    }

    /**
     * Also bound by a numeric id; opens the approval list limited to this project.
     */
    @OnClick(2131231572)  //审批详情
    public void clickProjectApproval() {
        Intent intent = new Intent(activityContext, ApprovalListActivity.class);
        intent.putExtra("approvalType", "Project");
        intent.putExtra("projectID", mProject.projectID);
        startActivity(intent);
    }

    /**
     * Reads projectPower, which is set only after a successful summary request.
     */
    @OnClick(R.id.image_project_details) //項目情報
    public void clickProjectInfo() {
        Intent intent = new Intent(activityContext, ProjectInfoActivity.class);
        intent.putExtra("project", mProject);
        intent.putExtra("projectID", mProject.projectID);
        intent.putExtra("powerInfo", projectPower.isProjectInfo);
        intent.putExtra("powerComment", projectPower.isProjectTopic);
        startActivity(intent);
    }


}
