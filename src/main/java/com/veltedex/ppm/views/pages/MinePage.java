/*
 * Builds the personal dashboard tab: work-item donut charts, time-sheet and expense summaries, and
 * a grid of saved shortcut menus. initView finds or binds the views and creates three adapters
 * over lists the fragment owns. initData later clears and refills those lists from one home-menu
 * request and rebuilds the charts. initData's callback uses adapters and views that initView
 * creates, so initView must have run before a response arrives. Pull-to-refresh and EventBus
 * events rerun initData or smaller parts of it: the shortcut list, the avatar or the badge icon.
 */
package com.veltedex.ppm.views.pages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.dynamic.DynamicActivity;
import com.veltedex.ppm.activities.form.FormListActivity;
import com.veltedex.ppm.activities.mine.ApprovalListActivity;
import com.veltedex.ppm.activities.mine.CommonUsedItemEditActivity;
import com.veltedex.ppm.activities.mine.DeliverableActivity;
import com.veltedex.ppm.activities.mine.ExpenseListActivity;
import com.veltedex.ppm.activities.mine.MilepostActivity;
import com.veltedex.ppm.activities.mine.SearchListActivity;
import com.veltedex.ppm.activities.mine.SearchMenuActivity;
import com.veltedex.ppm.activities.mine.TasksActivity;
import com.veltedex.ppm.activities.mine.TimeSheetActivity;
import com.veltedex.ppm.activities.mine.TimeSheetWaitingApprovalActivity;
import com.veltedex.ppm.activities.person.PersonalInfoActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.chart.PieChartEntity;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.mine.HighChartData;
import com.veltedex.ppm.model.mine.JobWaitItem;
import com.veltedex.ppm.model.mine.PageMine;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.home.CircleImageView;
import com.veltedex.ppm.views.shared.ChartPieView;
import com.veltedex.ppm.views.shared.ProgressbarSortView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePage extends BaseFragment {
    /**
     * Not bound by annotation; initView looks it up with findViewById, so it is null until
     * initView has run.
     */
    CircleImageView avatarImage;
    RecyclerView workItemRecycler;
    /**
     * Backs the top grid of work items and reads mJobWaitItems directly, so every change to that
     * list needs notifyDataSetChanged.
     */
    public BaseQuickAdapter<JobWaitItem, BaseViewHolder> mAdapter;
    public BaseQuickAdapter<SearchItem, BaseViewHolder> commonAdapter;
    /**
     * Owned by the fragment and shared with mAdapter; initData clears it and refills it on each
     * successful load.
     */
    public List<JobWaitItem> mJobWaitItems = new ArrayList<>();
    @BindView(R.id.common_title_tv)
    public TextView contentTitle;
    @BindView(R.id.right_image_first)
    public ImageView contentRightImageFirst;
    @BindView(R.id.right_image_second)
    public ImageView contentRightImageSecond;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.linear_my_time_sheet)
    public LinearLayout linear_my_time_sheet;
    @BindView(R.id.tv_total_time)
    public TextView tv_total_time;
    @BindView(R.id.tv_approval_time)
    public TextView tv_approval_time;
    @BindView(R.id.ll_mine_time_sheet)
    public LinearLayout ll_mine_time_sheet;
    @BindView(R.id.ll_wait_approve_time_sheet)
    public LinearLayout ll_wait_approve_time_sheet;
    @BindView(R.id.tv_expense_total)
    public TextView tv_expense_total;
    @BindView(R.id.tv_expense_approval)
    public TextView tv_expense_approval;
    @BindView(R.id.ll_wait_expense_ist)
    public LinearLayout ll_wait_expense_ist;
    @BindView(R.id.ll_main_expense_ist)
    public LinearLayout ll_main_expense_ist;
    @BindView(R.id.linear_expense)
    public LinearLayout linear_expense;
    @BindView(R.id.linear_time)
    public LinearLayout linear_time;
    @BindView(R.id.linear_workItem)
    public LinearLayout linear_workItem;
    @BindView(R.id.linear_enpense)
    public LinearLayout linear_enpense;
    @BindView(R.id.image_time_circle)
    public ImageView image_time_circle;
    @BindView(R.id.image_expense_circle)
    public ImageView image_expense_circle;
    @BindView(R.id.layout_time_sheet)
    LinearLayout layout_time_sheet;
    @BindView(R.id.text_year)
    public TextView text_year;
    @BindView(R.id.linear_project_workload)
    LinearLayout linear_project_workload;
    @BindView(R.id.chart_expense)
    PieChart chart_expense;
    @BindView(R.id.text_my_expense)
    TextView text_my_expense;
    @BindView(R.id.text_year_enpense)
    TextView text_year_enpense;
    @BindView(R.id.recycler_my_expense)
    RecyclerView recycler_my_expense;
    @BindView(R.id.linear_project_expense)
    LinearLayout linear_project_expense;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.button_edit)
    public Button buttonEdit;
    /**
     * Holds the shortcut section. initView looks it up, and the server callbacks and the canPPMEX
     * preference show or hide it.
     */
    LinearLayout commonUsedLayout;
    /**
     * Row list under the expense pie chart, backed by myExpenseList.
     */
    private BaseQuickAdapter<HighChartData, BaseViewHolder> myExpenseAdapter;
    /**
     * Backing list of commonAdapter. It is also written to preferences as JSON and sent to the
     * edit screen, so it must stay the same ArrayList instance.
     */
    private List<SearchItem> itemListMy = new ArrayList<>();
    /**
     * Copy of the expense type data, refilled on each load so the rows match the pie slices.
     */
    private List<HighChartData> myExpenseList = new ArrayList<>();

    /**
     * Sends the home-menu request and fills every section from the single PageMine payload. Each
     * callback path ends the refresh animation and dismisses the progress dialog that initView
     * opened.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void initData() {
        GlobalAPIHome.homeMenus(Constant.queryMap(mContext, "homeMenus"), new HttpCallback<CallModel<PageMine>>() {
            @Override
            public void onSuccess(CallModel<PageMine> pageMine) {
                // Clears first so a refresh replaces the old items instead of appending to them.
                mJobWaitItems.clear();
                if (pageMine.data.headerChart != null) {
                    linear_workItem.setVisibility(View.VISIBLE);
                    mJobWaitItems.addAll(pageMine.data.headerChart);
                    // Span count follows the item count, capped at five. For example, 3 items give
                    // 3 equal columns, while 7 items give 5 columns and wrap into two rows.
                    if (mJobWaitItems.size() > 4) {
                        workItemRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
                    } else {
                        // GridLayoutManager needs at least one span
                        workItemRecycler.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, mJobWaitItems.size())));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    linear_workItem.setVisibility(View.GONE);
                }
                // The menu flags from the server decide whether the time and expense blocks appear
                // at all.
                linear_time.setVisibility(pageMine.data.hasTimeMenu ? View.VISIBLE : View.GONE);
                linear_enpense.setVisibility(pageMine.data.hasExpenseMenu ? View.VISIBLE : View.GONE);
                tv_total_time.setText(String.format(mContext.getString(R.string.time_sheet_total), pageMine.data.timeSheetTotal));
                // Shows the pending count and the dot only when the count is non-blank and not the
                // literal "0". Both "" and "0" fall back to the not-yet-processed text and hide
                // the dot.
                if (StringUtils.isNotBlank(pageMine.data.timeSheetApprovalCount) && !pageMine.data.timeSheetApprovalCount.equals("0")) {
                    tv_approval_time.setText(String.format(mContext.getString(R.string.time_sheet_approval), pageMine.data.timeSheetApprovalCount));
                    image_time_circle.setVisibility(View.VISIBLE);
                } else {
                    tv_approval_time.setText(mContext.getString(R.string.not_yet_processed));
                    image_time_circle.setVisibility(View.GONE);
                }
                tv_expense_total.setText(String.format(mContext.getString(R.string.enpense_total), pageMine.data.expenseTotal));
                // Same rule as the time-sheet approval count, applied to the expense count and its
                // dot.
                if (StringUtils.isNotBlank(pageMine.data.expenseApprovalCount) && !pageMine.data.expenseApprovalCount.equals("0")) {
                    tv_expense_approval.setText(String.format(mContext.getString(R.string.enpense_approval), pageMine.data.expenseApprovalCount));
                    image_expense_circle.setVisibility(View.VISIBLE);
                } else {
                    tv_expense_approval.setText(mContext.getString(R.string.not_yet_processed));
                    image_expense_circle.setVisibility(View.GONE);
                }
                // Boolean.valueOf is true only for "true" in any case, so a missing or other
                // preference value falls through and loads the shortcuts from the server.
                if (Boolean.valueOf(mContext.getPreferences("canPPMEX"))){
                    commonUsedLayout.setVisibility(View.GONE);
                }else {
                    getCommonUsedItem();
                }
                if (pageMine.data.timeSheet != null) {
                    layout_time_sheet.setVisibility(View.VISIBLE);
                    text_year.setText(DateUtils.year + getString(R.string.year));
                    // Old chart views are removed before new ones are added, so repeated refreshes
                    // do not stack charts.
                    linear_my_time_sheet.removeAllViews();
                    // The total is parsed as a double and then truncated, so "12.7" becomes 12 for
                    // the pie view.
                    ChartPieView chartPieView = new ChartPieView(mContext,Double.valueOf(pageMine.data.timeSheet.total).intValue(), pageMine.data.timeSheet.info);
                    linear_my_time_sheet.addView(chartPieView);//饼图

                    linear_project_workload.removeAllViews();
                    ProgressbarSortView projectWorkView = new ProgressbarSortView(mContext, pageMine.data.timeSheet.chartData);
                    linear_project_workload.addView(projectWorkView);
                } else {
                    layout_time_sheet.setVisibility(View.GONE);
                }
                if (pageMine.data.expense != null) {
                    linear_expense.setVisibility(View.VISIBLE);
                    text_my_expense.setText(pageMine.data.expense.totalStr);
                    text_year_enpense.setText(DateUtils.year + getString(R.string.year));
                    PieChartEntity entity;
                    // When the total is zero or less, the chart draws one full slice with centre
                    // text "0". This avoids dividing by a zero total below.
                    if (Float.valueOf(pageMine.data.expense.total) <= 0) {
                        final ArrayList<PieEntry> parties = new ArrayList<>();
                        PieEntry entry = new PieEntry(1);
                        parties.add(entry);
                        String center = "0";
                        int color[] = {Color.parseColor("#D8D8D8")};
                        entity = new PieChartEntity(chart_expense, parties, center, color, 0);
                    } else {
                        final ArrayList<PieEntry> parties = new ArrayList<>();
                        List<HighChartData> data = pageMine.data.expense.typeData;
                        int[] color = new int[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            HighChartData mdata = data.get(i);
                            color[i] = Color.parseColor(mdata.color);
                            // Each slice is its share of the total. For example, y "50" with total
                            // "200" gives 0.25.
                            parties.add(new PieEntry(Float.valueOf(mdata.y) / Float.valueOf(pageMine.data.expense.total)));
                        }
                        String center = pageMine.data.expense.total;
                        entity = new PieChartEntity(chart_expense, parties, center, color, 0);
                    }
                    // Same hole and legend settings for both branches, so the empty and filled
                    // charts look alike.
                    entity.setHoleEnabled(Color.WHITE, 60, Color.WHITE, 60);
                    entity.setLegendEnabled(false);
                    entity.setPercentValues(true);
                    // The rows are refilled from typeData even when the total is zero, so the
                    // legend list still shows whatever types the server sent.
                    myExpenseList.clear();
                    myExpenseList.addAll(pageMine.data.expense.typeData);
                    myExpenseAdapter.notifyDataSetChanged();

                    linear_project_expense.removeAllViews();
                    ProgressbarSortView projectExpenseView = new ProgressbarSortView(mContext, pageMine.data.expense.projectData);
                    linear_project_expense.addView(projectExpenseView);
                } else {
                    linear_expense.setVisibility(View.GONE);
                }
                // Ends the pull animation and closes the dialog opened in initView. Both error
                // callbacks repeat these two steps.
                refreshLayout.finishRefresh();
                mContext.dimissProgressDialog();
            }

            @Override
            public void onError(int act, CallModel<PageMine> pageMine) {
                refreshLayout.finishRefresh();
                mContext.setDataError();
                mContext.dimissProgressDialog();
            }

            @Override
            public void onException(int act, Throwable error) {
                mContext.setSuccess();
                refreshLayout.finishRefresh();
                mContext.dimissProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        // Opened here and closed by the initData and getCommonUsedItem callbacks.
        mContext.showProgressDialog(true);
        contentTitle.setText(R.string.bottom_menu_mine);

        // These three views have no binding annotation and are looked up from rootView, so they
        // must be found before the listeners and adapters below use them.
        avatarImage = rootView.findViewById(R.id.common_left_icon);
        workItemRecycler = rootView.findViewById(R.id.recycler_view);
        commonUsedLayout = rootView.findViewById(R.id.constraintLayout);

        // Sets the badge icon and the avatar right away, before any data arrives.
        checkAppBadge();
        getImage();
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used, and it reruns initData; there is no paging.
        refreshLayout.setEnableLoadMore(false);

        //表单、里程碑、交付物、任务
        workItemRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The four-column layout is only the first state; initData resets the span count to fit
        // the items it receives.
        mAdapter = new BaseQuickAdapter<JobWaitItem, BaseViewHolder>(R.layout.grid_view_item_home, mJobWaitItems) {
            @Override
            protected void convert(BaseViewHolder helper, JobWaitItem item) {
                bindWorkItem(helper, item);
            }
        };
        workItemRecycler.setAdapter(mAdapter);

        //常用功能
        recyclerCommon.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Wraps itemListMy, which getCommonUsedItem and refreshCommonUsed refill in place.
        commonAdapter = new BaseQuickAdapter<SearchItem, BaseViewHolder>(R.layout.item_function, itemListMy) {
            @Override
            protected void convert(BaseViewHolder helper, SearchItem item) {
                bindCommonItem(helper, item);
            }
        };
        recyclerCommon.setAdapter(commonAdapter);

        //我的费用
        recycler_my_expense.setLayoutManager(new LinearLayoutManager(mContext));
        // A single-column list that sits beside the expense pie chart, one row per expense type.
        myExpenseAdapter = new BaseQuickAdapter<HighChartData, BaseViewHolder>(R.layout.item_chart_column_three, myExpenseList) {
            @Override
            protected void convert(BaseViewHolder helper, HighChartData item) {
                bindExpenseItem(helper, item);
            }
        };
        recycler_my_expense.setAdapter(myExpenseAdapter);
    }

    @Override
    public void initListener() {
        // avatarImage is set in initView, so these listeners depend on initView having run first.
        avatarImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        contentRightImageFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DynamicActivity.class);
                startActivity(intent);
            }
        });
        contentRightImageSecond.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchMenuActivity.class);
                mContext.startActivity(intent);
            }
        });
        // A pull reloads the whole page through initData; setNoMoreData(false) resets the footer
        // state after each pull.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                refreshlayout.setNoMoreData(false);
            }
        });

        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonUsedItemEditActivity.class);
                // The cast holds because itemListMy is only ever the ArrayList created at its
                // declaration.
                intent.putExtra("ItemListMy", (Serializable) itemListMy);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_mine;
    }

    @OnClick(R.id.ll_mine_time_sheet)
    public void timeSheetClicked(View view) {
        Intent intent = new Intent(mContext, TimeSheetActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.ll_wait_approve_time_sheet)
    public void waitApproveTimeSheetClicked(View view) {
        Intent intent = new Intent(mContext, TimeSheetWaitingApprovalActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.ll_wait_expense_ist)
    public void waitExpenseList(View view) {
        // The same list activity serves both entries; only the "operation" extra differs.
        Intent intent = new Intent(mContext, ExpenseListActivity.class).putExtra("operation", "myExpenses");
        mContext.startActivity(intent);
    }

    @OnClick(R.id.ll_main_expense_ist)
    public void mainExpenseList(View view) {
        Intent intent = new Intent(mContext, ExpenseListActivity.class).putExtra("operation", "listExpenses");
        mContext.startActivity(intent);
    }

    /**
     * Runs on the main thread, so each handler may touch views directly. Event types not listed
     * here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            // 刷新数据
            case 1:
                initData();
                break;
            case 10:
                refreshCommonUsed();
                break;
            case 1200:
                getImage();
                break;
            case 994:
                checkAppBadge();
                break;
        }
    }

    /**
     * Rebuilds the shortcuts from the saved JSON alone, with no server call and no check against
     * the server's menu list.
     */
    public void refreshCommonUsed() {
        itemListMy.clear();
        List<SearchItem> s = new Gson().fromJson(mContext.getPreferences("key_save_common_used"), new TypeToken<List<SearchItem>>() {
        }.getType());
        itemListMy.addAll(s);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Memory and disk caching are both off, so each call loads the avatar URL again instead of
     * showing an older cached copy. The app logo is shown while loading and on failure.
     */
    private void getImage() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_round)
                .centerCrop()
                .dontAnimate()
                .error(R.mipmap.app_logo_round)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(mContext.getImageUrl(mContext))
                .apply(options)
                .into(avatarImage);
    }

    /**
     * A missing or non-numeric "appBadge" preference makes the parse throw, so the count stays 0
     * and the plain icon is shown. For example, "3" shows the dot icon.
     */
    public void checkAppBadge() {
        int appBadge = 0;
        try {
            appBadge = Integer.valueOf(mContext.getPreferences("appBadge"));
        } catch (Exception e) {
        }
        // The plain icon is set first so the dot clears when a later event finds the count back at
        // 0.
        contentRightImageFirst.setImageResource(R.drawable.icon_dynamic_normal);
        if (appBadge > 0) {
            contentRightImageFirst.setImageResource(R.drawable.icon_dynamic_dot);
        }
    }

    /**
     * Loads all searchable menus and picks the shortcuts from them. On the first run it takes a
     * default set and saves it; later runs keep the saved choice.
     */
    public void getCommonUsedItem() {
        GlobalAPIHome.searchMenus(Constant.queryMap(mContext, "allSearchModular"), new HttpCallback<CallModel<List<SearchItem>>>() {
            @Override
            public void onSuccess(CallModel<List<SearchItem>> listCallModel) {
                commonUsedLayout.setVisibility(View.VISIBLE);
                // Copies entries into a new list so the loops below work on their own list.
                List<SearchItem> searchItems = new ArrayList<>();
                searchItems.addAll(listCallModel.entries);
                // After the first run, only server items that are also in the saved list are kept,
                // in server order. Saved items that the server no longer returns are dropped.
                if (mContext.getPreferences("key_save_common_used_first").equals("1")) {
                    itemListMy.clear();
                    List<SearchItem> s = new Gson().fromJson(mContext.getPreferences("key_save_common_used"), new TypeToken<List<SearchItem>>() {
                    }.getType());
                    for (SearchItem item : searchItems) {
                        if (s.contains(item)) {
                            itemListMy.add(item);
                        }
                    }
                    commonAdapter.notifyDataSetChanged();
                } else {
                    itemListMy.clear();
                    // First run: the default shortcuts are the items whose type is one of the four
                    // listed values. The list is then saved and the flag set, so later calls take
                    // the branch above.
                    for (SearchItem item : searchItems) {
                        switch (item.type) {
                            case 300:
                            case 1016:
                            case 1017:
                            case 1018:
                                itemListMy.add(item);
                                break;
                            default:
                                break;
                        }
                    }
                    commonAdapter.notifyDataSetChanged();
                    mContext.savePreferences("key_save_common_used", new Gson().toJson(itemListMy));
                    mContext.savePreferences("key_save_common_used_first", "1");
                }
            }

            @Override
            public void onError(int act, CallModel<List<SearchItem>> listCallModel) {
                mContext.setSuccess();
            }

            @Override
            public void onException(int act, Throwable error) {
                mContext.setSuccess();
                commonUsedLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Draws one donut per work item. A zero sum gets a single placeholder slice showing "0";
     * otherwise each slice is its y value divided by sumValue.
     */
    protected void bindWorkItem(BaseViewHolder helper, JobWaitItem item) {
        helper.setText(R.id.name, item.name);
        if (item.sumValue == 0) {
            final ArrayList<PieEntry> entities = new ArrayList<>();
            PieEntry entity = new PieEntry(1);
            entities.add(entity);
            int colors[] = {Color.parseColor("#D8D8D8")};
            String centerText = "0";
            PieChartEntity entity1 = new PieChartEntity((PieChart) helper.getView(R.id.chart), entities, centerText, colors, 20);
            entity1.setHoleEnabled(Color.WHITE, 79, Color.WHITE, 79);
            entity1.setLegendEnabled(false);
            entity1.setPercentValues(true);
        } else {
            final ArrayList<PieEntry> entities = new ArrayList<>();
            List<HighChartData> data = item.chartData;
            int colors[] = new int[data.size()];
            for (int i = 0; i < data.size(); i++) {
                HighChartData mdata = data.get(i);
                colors[i] = Color.parseColor(mdata.color);
                entities.add(new PieEntry(Float.valueOf(mdata.y) / item.sumValue));
            }
            // The centre text is capped. For example, sumValue 150 shows "99+", while 42 shows
            // "42".
            String centerText = item.sumValue > 99 ? "99+" : item.sumValue + "";
            PieChartEntity entity = new PieChartEntity((PieChart) helper.getView(R.id.chart), entities, centerText, colors, 20);
            entity.setHoleEnabled(Color.WHITE, 79, Color.WHITE, 79);
            entity.setLegendEnabled(false);
            entity.setPercentValues(true);
        }
        // The tap target depends on schemaID. Approval lists also get approvalType "My", and any
        // other schemaID shows a no-permission toast and opens nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                switch (item.schemaID) {
                    case -200://表单
                        intent = new Intent(mContext, FormListActivity.class);
                        break;
                    case -100://里程碑
                        intent = new Intent(mContext, MilepostActivity.class);
                        break;
                    case 38://交付物
                        intent = new Intent(mContext, DeliverableActivity.class);
                        break;
                    case 51://任务
                        intent = new Intent(mContext, TasksActivity.class);
                        break;
                    case 300:
                        intent = new Intent(mContext, ApprovalListActivity.class);
                        intent.putExtra("approvalType", "My");
                        break;
                    default:
                        ToastShow.MidToast(R.string.no_permission);
                        break;
                }
                // Only a matched schemaID creates an intent; each opened screen receives the item
                // name as its title.
                if (intent != null) {
                    intent.putExtra("title", item.name);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Each shortcut tile opens the search list for its own SearchItem, which is passed whole as an
     * extra. The operation icon from the shared tile layout is hidden here.
     */
    protected void bindCommonItem(BaseViewHolder helper, SearchItem item) {
        helper.setBackgroundRes(R.id.constraintLayout, R.drawable.white_gray_select);
        helper.setText(R.id.tv_name, item.name);
        helper.setImageResource(R.id.image_function, item.getImageResId());
        helper.getView(R.id.image_operation).setVisibility(View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchListActivity.class);
                intent.putExtra("searchItem", item);
                startActivity(intent);
            }
        });
    }

    protected void bindExpenseItem(BaseViewHolder helper, HighChartData item) {
        Button button = helper.getView(R.id.bt_circle);
        // mutate() gives this row its own copy of the drawable, so setting one row's colour does
        // not change other views that share the same background. The cast requires the button
        // background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) button.getBackground().mutate();
        drawable.setColor(Color.parseColor(item.color));
        // valueDesc is the server's display text and is shown as given, without formatting here.
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_count, item.valueDesc);
    }
}
