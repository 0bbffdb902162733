/*
 * Shows a paged, pull-to-refresh list of project status rows under a three-tab dropdown filter: a
 * category list built from the server's extras, a portfolio or department picker dialog, and a
 * "more" panel of three toggles plus a status choice. Edits in the more panel go only to pending
 * fields; the confirm button copies them into the "sure" fields, and initDataList reads only the
 * sure fields, the category and the picked entry when it builds a request. Each successful
 * response fills or extends the shared list and overwrites catType with the server's value.
 * saveCatType then syncs the header labels and the portfolio or team id that the search dialog
 * receives. initListener uses views that initView creates, so it must run after it.
 */
package com.veltedex.ppm.views.pages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.dynamic.DynamicActivity;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.activities.project.ProjectDetailsActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIProject;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.more.AppProjectStatus;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.more.ApplicationMonitorResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.WrapContentLinearLayoutManager;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目
 */
public class ProjectPage extends BaseFragment {

    /**
     * Title bar views bound by ButterKnife; the first right image opens the dynamic page and shows
     * a dot when the stored badge count is positive, the second opens project search.
     */
    @BindView(R.id.common_title_tv)
    public TextView contentTitle;
    @BindView(R.id.right_image_first)
    public ImageView contentRightImageFirst;
    @BindView(R.id.right_image_second)
    public ImageView contentRightImageSecond;
    @BindView(R.id.common_left)
    public ImageView contentLeft;

    /*筛选布局*/
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * The three header tabs of the dropdown; their order in headViews must match their popups in
     * popupViews.
     */
    @BindView(R.id.text_left)
    TextView text_left;
    @BindView(R.id.text_center)
    TextView text_center;
    @BindView(R.id.text_more)
    TextView text_more;

    /**
     * Third popup panel, inflated in initView; it holds the three toggles, the three status
     * options and the reset and confirm buttons.
     */
    private View moreView;
    private LinearLayout linear_content;
    private RelativeLayout re_milepost, re_timesheet, re_project;
    private CheckBox switch_first, switch_second, switch_third;
    private TextView state_all, state_execution, state_concern, state_reset, state_sure;
    /**
     * Read from the "canPPMEX" preference. When true it hides two views in every row, makes the
     * center tab do nothing beyond closing the menu, and hides two rows of the more panel after
     * each successful load.
     */
    public boolean isPPMEX = false;
    private ListView leftView, centerView;
    /**
     * Both adapters wrap the same stringStateList, so refilling that list changes what both popups
     * would show.
     */
    private ListDropDownAdapter leftAdapter, centerAdapter;

    /**
     * currentPage is the last page requested for load-more. catType is 1, 2 or 3, and the code
     * pairs these with the "my", "combination" and "team" labels. queryType is the status picked
     * in the panel but not yet confirmed; sureQueryType is the one sent to the server (1 = all, 4
     * = execution, 3 = concern, per the buttons). searchQueryType only feeds the search dialog.
     */
    private int currentPage = Constant.startPage, catType = 1, queryType = 4, sureQueryType = 4, searchQueryType = 9;
    /**
     * Filled by saveCatType from the response; at most one of the two is non-empty, and both are
     * empty for category 1.
     */
    private String portfolioID = "", teamID = "";
    /**
     * Unprefixed flags follow the panel toggles as the user flips them; the "sure" copies are what
     * requests carry, and they change only on confirm.
     */
    private boolean isMilepost = false, isForSchedule = false, isHourBudget = false, sureMilepost = false, sureForSchedule = false, sureHourBudget = false;

    /*项目资讯列表*/
    private PageInfo pageInfo;
    private SwipeMenuRecyclerView mRecyclerView;
    private BaseQuickAdapter<AppProjectStatus, BaseViewHolder> mAdapter;
    /**
     * Backing list of mAdapter, mutated in place so the adapter sees changes; it is cleared only
     * when a refresh succeeds.
     */
    private List<AppProjectStatus> projectStatusList = new ArrayList<>();

    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private LinearLayout linear_empty, linear_cont;
    private View contentView;
    private List<String> stringStateList = new ArrayList<>();
    /**
     * Null until a response carries extras, then kept for the fragment's life; a tap on position n
     * in the left popup reads entry n, so the names list must stay in the same order.
     */
    private List<ApplicationMonitorResult.ExtraBean> extraBeanList;
    /**
     * Current portfolio or department pick. Null means no pick (set so on each category change),
     * and then no id is sent; otherwise only the first entry's id is used.
     */
    private List<AppSwitchTreeResult.EntriesBean> switchTreeList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.page_project;
    }

    @Override
    public void initView() {
        /*设置标题栏图标*/
        contentLeft.setVisibility(View.GONE);
        contentTitle.setText(R.string.bottom_menu_project);
        contentRightImageSecond.setImageResource(R.drawable.project_search);
        /* 检测消息是否为空。 */
        checkAppBadge();
        // Boolean.valueOf yields false for a missing value or any text other than "true" ignoring
        // case.
        isPPMEX = Boolean.valueOf(mContext.getPreferences("canPPMEX"));

        /********************* 设置筛选头部第一个筛选列表 *****************/
        leftView = new ListView(mContext);
        leftAdapter = new ListDropDownAdapter(mContext, stringStateList);
        leftView.setDividerHeight(0);
        leftView.setAdapter(leftAdapter);
        /********************* 设置筛选头部第二个筛选列表 *****************/
        centerView = new ListView(mContext);
        centerAdapter = new ListDropDownAdapter(mContext, stringStateList);
        centerView.setDividerHeight(0);
        centerView.setAdapter(centerAdapter);
        /********************* 设置筛选头部第三个筛选项目 *****************/
        /*更多布局的id*/
        moreView = mContext.getLayoutInflater().inflate(R.layout.view_project_monitor_more, null);
        re_milepost = (RelativeLayout) moreView.findViewById(R.id.re_milepost);
        re_project = (RelativeLayout) moreView.findViewById(R.id.re_project);
        re_timesheet = (RelativeLayout) moreView.findViewById(R.id.re_timesheet);

        switch_first = (CheckBox) moreView.findViewById(R.id.switch_first);
        switch_second = (CheckBox) moreView.findViewById(R.id.switch_second);
        switch_third = (CheckBox) moreView.findViewById(R.id.switch_third);

        state_all = (TextView) moreView.findViewById(R.id.state_all);
        state_execution = (TextView) moreView.findViewById(R.id.state_execution);
        state_concern = (TextView) moreView.findViewById(R.id.state_concern);
        // Preselected to match the default queryType and sureQueryType of 4.
        state_execution.setSelected(true);
        state_reset = (TextView) moreView.findViewById(R.id.state_reset);
        state_sure = (TextView) moreView.findViewById(R.id.state_sure);
        /********************* 设置筛选内容整体布局 *****************/
        contentView = mContext.getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        // This linear_content comes from moreView and is a different view from linear_cont below,
        // which uses the same id inside contentView.
        linear_content = (LinearLayout) moreView.findViewById(R.id.linear_content);
        /********************* 设置头部标题初始文字 *****************/
        text_center.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
        headViews.add(text_left);
        headViews.add(text_center);
        headViews.add(text_more);
        popupViews.add(leftView);
        popupViews.add(centerView);
        popupViews.add(moreView);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);
        /********************* 设置下拉刷新效果 *****************/
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        /********************* 设置项目 *****************/
        linear_empty = (LinearLayout) contentView.findViewById(R.id.linear_empty);
        linear_cont = (LinearLayout) contentView.findViewById(R.id.linear_content);
        mAdapter = new BaseQuickAdapter<AppProjectStatus, BaseViewHolder>(R.layout.item_project_info, projectStatusList) {
            @Override
            protected void convert(BaseViewHolder helper, AppProjectStatus item) {
                // Called for each bound row.
                bindProjectItem(helper, item);
            }

            protected void bindProjectItem(BaseViewHolder holder, final AppProjectStatus status) {
                // PPMEX 下隐藏相关视图
                if (isPPMEX) {
                    holder.getView(R.id.view).setVisibility(View.GONE);
                    holder.getView(R.id.linear_details).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, status.getName());

                holder.setText(R.id.tv_managers, status.getProjectManagers());

                holder.setText(R.id.project_milepost, status.getMilestoneName());
                // Milestone and hours colors go straight to Color.parseColor, which throws on text
                // it cannot parse; the progress color is first checked for blank.
                holder.setTextColor(R.id.project_milepost, Color.parseColor(status.getMilestoneColor()));

                holder.setText(R.id.tv_hoursCount, status.getHours() + "");
                holder.setTextColor(R.id.tv_hoursCount, Color.parseColor(status.getHoursColor()));

                //设置进度
                if (StringUtils.isNotBlank(status.getProgressColor())) {
                    holder.setTextColor(R.id.tv_progress, Color.parseColor(status.getProgressColor()));
                }
                holder.setText(R.id.tv_progress, status.getProgress());
                //设置风险数目
                holder.setText(R.id.tv_riskCount, status.getRiskCount() + "");
                // The risk color is parsed only when the count is positive; the issue count below
                // follows the same rule.
                if (status.getRiskCount() > 0) {
                    holder.setTextColor(R.id.tv_riskCount, Color.parseColor(status.getRiskColor()));
                }
                //设置问题数目
                holder.setText(R.id.tv_issueCount, status.getIssueCount() + "");
                if (status.getIssueCount() > 0) {
                    holder.setTextColor(R.id.tv_issueCount, Color.parseColor(status.getIssueColor()));
                }

                //点击进入项目详情
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Project mProject = new Project();
                        mProject.projectID = String.valueOf(status.getId());
                        mProject.name = status.getName();

                        Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                        intent.putExtra("mProject", mProject);
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        /*任务 ，任务动态*/
        contentRightImageFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DynamicActivity.class);
                startActivity(intent);
            }
        });
        /*搜索*/
        contentRightImageSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets searchQueryType and the current portfolio or team id, so the
                // search follows the active category.
                final ProjectSelectDialog dialog = new ProjectSelectDialog(mContext, null, searchQueryType + "", portfolioID, teamID);
                dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(List<Project> list) {
                        // Only the first picked project is used; an empty list would throw here.
                        Project mProject = list.get(0);
                        Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                        intent.putExtra("queryType", 9);
                        intent.putExtra("mProject", mProject);
                        startActivity(intent);
                        // The dialog is dismissed one second after the details page is started,
                        // not at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 1000);
                    }
                });
                dialog.show();
            }
        });
        /********************* 设置刷新事件 *****************/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh asks for the start page; setNoMoreData(false) turns load-more back on
                // after an earlier "no more data".
                initDataList(true);
                refreshLayout.setNoMoreData(false);
            }
        });
        /*加载更多*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageInfo != null && pageInfo.hasMore()) {
                    // The page is advanced before the request, and both failure paths step it
                    // back. Example: after page 1 with hasMore, page 2 is asked for; if that fails
                    // currentPage returns to 1, so the next pull asks for page 2 again.
                    currentPage++;
                    initDataList(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        /********************* 设置第一个筛选监听 *****************/
        text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(leftView);
            }
        });
        /********************* 中间筛选监听 *****************/
        text_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category 1 has no picker, so the tap is ignored and the menu stays as it is.
                if (catType == 1) {
                    return;
                }

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }

                if (isPPMEX) {
                    return;
                }

                // After a category change the pick is null; it is seeded from the center tab's
                // tag, which saveCatType set to the response id for categories 2 and 3.
                if(null == switchTreeList){
                    switchTreeList = new ArrayList<>();
                    switchTreeList.add(new AppSwitchTreeResult.EntriesBean(Integer.valueOf(text_center.getTag().toString())));
                }

                final MonitorSelectDialog dialog = new MonitorSelectDialog(mContext, false, switchTreeList, catType);
                dialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(List<AppSwitchTreeResult.EntriesBean> list) {
                        // The new pick replaces the old one and the list reloads from the start
                        // page.
                        switchTreeList = list;
                        mContext.showProgressDialog(true);
                        initDataList(true);
                        refreshLayout.setNoMoreData(false);
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
        /********************* 点击更多筛选监听 *****************/
        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the toggles fires their listeners, so clearing and then checking them
                // from the sure flags also resets the pending flags to the applied ones, dropping
                // edits that were never confirmed.
                switch_first.setChecked(false);
                switch_second.setChecked(false);
                switch_third.setChecked(false);
                if (sureMilepost) {
                    switch_first.setChecked(true);
                }
                if (sureForSchedule) {
                    switch_second.setChecked(true);
                }
                if (sureHourBudget) {
                    switch_third.setChecked(true);
                }
                // The pending queryType is also reset to the applied one, so the selected label
                // matches what confirm will commit.
                queryType = sureQueryType;
                setSelect(sureQueryType);
                mDropDownMenu.switchMenu(moreView);
            }
        });
        leftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category drops the old portfolio or department pick, so the request
                // below carries no id and the server's response decides which name and id
                // saveCatType shows.
                leftAdapter.setSelectIdx(position);
                switchTreeList = null;
                // Extra ids 1, 2 and 3 map to the three categories; any other id keeps the current
                // catType but still reloads.
                switch (extraBeanList.get(position).getId()) {
                    case 1:
                        catType = 1;
                        searchQueryType = 9;
                        text_left.setText(R.string.monitor_my);
                        text_center.setText(R.string.my_project);
                        text_center.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                        break;
                    case 2:
                        catType = 2;
                        searchQueryType = 2;
                        // queryType is only the pending status; the request still uses
                        // sureQueryType.
                        queryType = 4;
                        text_left.setText(R.string.monitor_combination);
                        if (isPPMEX) {
                            text_center.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                        } else {
                            text_center.setTextColor(ContextCompat.getColor(mContext, R.color.black_normal));
                        }
                        break;
                    case 3:
                        catType = 3;
                        searchQueryType = 14;
                        queryType = 4;
                        text_left.setText(R.string.monitor_team);
                        text_center.setTextColor(ContextCompat.getColor(mContext, R.color.black_normal));
                        break;
                    default:
                        break;
                }

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                mContext.showProgressDialog(true);
                initDataList(true);
                refreshLayout.setNoMoreData(false);


            }
        });
        /********************* 更多筛选其它监听 *****************/
        /* 拦截弹出框内容区域的点击 */
        linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The toggles change only pending flags; nothing reloads until confirm.
        switch_first.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMilepost = isChecked ? true : false;
            }
        });

        switch_second.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isForSchedule = isChecked ? true : false;
            }
        });

        switch_third.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isHourBudget = isChecked ? true : false;
            }
        });

        state_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three status options set only the pending queryType and move the highlight.
                queryType = 1;
                setSelect(queryType);
            }
        });

        state_execution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType = 4;
                setSelect(queryType);
            }
        });

        state_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType = 3;
                setSelect(queryType);
            }
        });

        state_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the panel defaults (toggles off, execution status) in the pending
                // fields only; the list and the applied values stay until confirm.
                switch_first.setChecked(false);
                switch_second.setChecked(false);
                switch_third.setChecked(false);
                state_all.setSelected(false);
                state_execution.setSelected(true);
                state_concern.setSelected(false);
                isMilepost = false;
                isForSchedule = false;
                isHourBudget = false;
                queryType = 4;
            }
        });

        state_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pending flags and status to the applied fields that initDataList
                // reads, then reloads from the start page.
                sureMilepost = isMilepost;
                sureForSchedule = isForSchedule;
                sureHourBudget = isHourBudget;
                sureQueryType = queryType;

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                mContext.showProgressDialog(true);
                initDataList(true);
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void initData() {
        // First load: start page with the default filters.
        mContext.showProgressDialog(true);
        initDataList(true);
    }

    private void initDataList(final boolean isRefresh) {
        Map<String, Object> map = Constant.queryMap(mContext, "projectArray");
        // A refresh always sends Constant.startPage, whatever currentPage holds; load-more sends
        // currentPage as text.
        map.put("currentPage", isRefresh ? Constant.startPage : currentPage + "");
        map.put("cat", catType + "");
        map.put("queryType", sureQueryType + "");

        // Only categories 2 and 3 send an id, under portfolioID or departmentID, taken from the
        // first picked entry.
        if(null != switchTreeList && switchTreeList.size() > 0) {
            switch (catType) {
                case 2:
                    map.put("portfolioID", switchTreeList.get(0).getId()+"");
                    break;
                case 3:
                    map.put("departmentID", switchTreeList.get(0).getId()+"");
                    break;
            }
        }
        map.put("isMilepost", sureMilepost + "");
        map.put("isForSchedule", sureForSchedule + "");
        map.put("isHourBudget", sureHourBudget + "");
        GlobalAPIProject.getProjectList(map, new HttpCallback<ApplicationMonitorResult>() {
            @Override
            public void onSuccess(ApplicationMonitorResult result) {
                // Old rows are cleared only once the new page arrives, so the list stays filled
                // while loading and after a failed refresh.
                if (isRefresh) {
                    currentPage = Constant.startPage;
                    projectStatusList.clear();
                }
                projectStatusList.addAll(result.entries);
                pageInfo = result.pageInfo;
                // Extras are read once; later responses never rebuild the category list. Only
                // leftAdapter is notified, though centerAdapter wraps the same list.
                if (extraBeanList == null && result.extra != null) {
                    extraBeanList = result.extra;
                    setStringList(extraBeanList);
                    leftAdapter.notifyDataSetChanged();
                    //设置组合列表显示样式
                    if(((MainActivity)mContext).selectCombination) {
                        text_left.setText(R.string.monitor_combination);
                        leftAdapter.setSelectIdx(1);
                        text_center.setTextColor(ContextCompat.getColor(mContext, R.color.black_normal));
                        ((MainActivity)mContext).selectCombination =false;
                    }
                }

                if (isPPMEX) {
                    re_project.setVisibility(View.GONE);
                    re_timesheet.setVisibility(View.GONE);
                }

                // The server's category replaces the local one before saveCatType runs, because
                // saveCatType reads the field, not an argument.
                catType = result.cat;
                saveCatType(result.name, result.id);
                /*根据数据显示空布局或列表*/

                if (projectStatusList.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_cont.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_cont.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Both finish calls are made, since either the refresh or the load-more may be the
                // one in progress.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mContext.dimissProgressDialog();
            }

            @Override
            public void onError(int code, ApplicationMonitorResult result) {
                // A failed load-more steps the page back. Code 10 calls setSuccess and still syncs
                // the labels from result, so result is read in that case.
                if (!isRefresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mContext.dimissProgressDialog();
                if (code == 10) {
                    mContext.setSuccess();
                    saveCatType(result.name, result.id);
                }
            }

            @Override
            public void onException(int code, Throwable e) {
                if (!isRefresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mContext.dimissProgressDialog();
            }
        });
    }

    /*设置状态筛选的选中项*/
    private void setSelect(int clickPositon) {
        // Only 1, 4 and 3 are handled; any other value leaves the highlight unchanged.
        switch (clickPositon) {
            case 1:
                state_all.setSelected(true);
                state_execution.setSelected(false);
                state_concern.setSelected(false);
                break;
            case 4:
                state_all.setSelected(false);
                state_execution.setSelected(true);
                state_concern.setSelected(false);
                break;
            case 3:
                state_all.setSelected(false);
                state_execution.setSelected(false);
                state_concern.setSelected(true);
                break;
        }
    }

    //获取相应多个选项
    private List<String> setStringList(List<ApplicationMonitorResult.ExtraBean> extraBeans) {
        // The shared list is cleared and refilled in the extras' order, keeping popup positions in
        // line with extraBeanList; the returned reference is the same field.
        stringStateList.clear();
        for (int i = 0; i < extraBeans.size(); i++) {
            stringStateList.add(extraBeans.get(i).getName());
        }
        return stringStateList;
    }

    public void checkAccessProject(final AppProjectStatus status) {
        // Asks the server whether the project may be opened and starts the details page only on
        // success; on error or exception it just calls setSuccess.
        Map<String, Object> param = Constant.queryMap(mContext, "checkAccessProject");
        param.put("projectID", "" + status.getId());

        GlobalAPI.commonAPI(param, new HttpCallback<CallModel>() {

            @Override
            public void onSuccess(CallModel result) {
                Project mProject = new Project();
                mProject.projectID = String.valueOf(status.getId());
                mProject.name = status.getName();

                Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                intent.putExtra("mProject", mProject);
                mContext.startActivity(intent);
            }

            @Override
            public void onError(int code, CallModel result) {
                mContext.setSuccess();
            }

            @Override
            public void onException(int code, Throwable e) {
                mContext.setSuccess();
            }
        });
    }

    // 根据未读数设置动态图标
    public void checkAppBadge() {
        // A missing or non-numeric "appBadge" value throws in Integer.valueOf, is caught, and
        // leaves badge at 0, so the plain icon shows.
        int badge = 0;
        try {
            badge = Integer.valueOf(mContext.getPreferences("appBadge"));
        } catch (Exception ex) {
        }
        // The plain icon is set first, so a badge that has dropped to 0 clears an earlier dot.
        contentRightImageFirst.setImageResource(R.drawable.icon_dynamic_normal);
        if (badge > 0) {
            contentRightImageFirst.setImageResource(R.drawable.icon_dynamic_dot);
        }
    }

    /**
     * EventBus delivers this on the main thread; only type 994 triggers a badge recheck.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 994) {
            checkAppBadge();
        }
    }

    /**
     * Acts on the catType field, so callers must set it first. Example: catType 2, name "Alpha",
     * id 15 gives center text "Alpha", tag 15, portfolioID "15" and an empty teamID. The name and
     * id arguments are used only for categories 2 and 3.
     */
    public void saveCatType(String name, int id) {
        switch (catType) {
            case 1:
                text_left.setText(R.string.monitor_my);
                text_center.setText(R.string.my_project);
                portfolioID = "";
                teamID = "";
                text_center.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                break;
            case 2:
                text_left.setText(R.string.monitor_combination);
                text_center.setText(name);
                text_center.setTag(id);
                teamID = "";
                portfolioID = id + "";
                break;
            case 3:
                text_left.setText(R.string.monitor_team);
                text_center.setText(name);
                text_center.setTag(id);
                portfolioID = "";
                teamID = id + "";
                break;
            default:
                break;
        }
    }
//按组合ID查询
    public void setPortfolioID(String portfolioID) {
        // Forces category 2 with a single-entry pick; portfolioID must be numeric text or
        // Integer.valueOf throws. Example: "42" gives a pick of [42], and the next request carries
        // cat "2" and portfolioID "42".
        catType = 2;
        if(null == switchTreeList) {
            switchTreeList = new ArrayList<>();
        }
        switchTreeList.clear();
        switchTreeList.add(new AppSwitchTreeResult.EntriesBean(Integer.valueOf(portfolioID)));

        // The reload runs only once the extras have arrived; before that the pick is just stored
        // and used by the next load.
        if(null != extraBeanList) {
            leftAdapter.setSelectIdx(1);
            text_left.setText(R.string.monitor_combination);
            text_center.setTextColor(ContextCompat.getColor(mContext, R.color.black_normal));

            initData();
        }

    }
}
