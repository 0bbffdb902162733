/*
 * Shows a team's task list with a search box, a six-tab drop-down filter bar and pull-to-refresh
 * paging, fetching each page through GlobalAPIApplication.getTeamTasks. onCreate must run initView
 * before initListener, because the listeners attach to views and adapters that initView builds,
 * and then it loads the first page. Filter choices are kept in fields (statusID, sYear, sMonth,
 * sQuarter, sWeek and the confirmed sureIncludeSub/sureCycleType) that initData copies into the
 * query map on every request. Each filter handler starts a new query indirectly: it clears the
 * search text, and the text watcher reacts by calling reload. The first response that carries
 * extra data fills the drop-down lists once through initSort, and later pages are appended to the
 * shared tasks list shown by the adapter.
 */
package com.veltedex.ppm.activities.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.TaskEditActivity;
import com.veltedex.ppm.activities.mine.TaskNewActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.model.team.TeamDescribe;
import com.veltedex.ppm.model.team.TeamTask;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.ModelUtil;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamTaskActivity extends BaseActivity {

    /**
     * The team passed in under "team"; it is also forwarded to TaskNewActivity as the department
     * for new tasks.
     */
    public TeamDescribe teamDescribe;
    /**
     * Sent as departmentID on every request; copied from teamDescribe.id in initView.
     */
    private String departmentID;
    /**
     * Status chosen in the state tab, taken from resultExtra.getStatusIDs at the clicked position;
     * it is sent as "view" only when not blank, so while it is null no status filter is applied.
     */
    private String statusID;
    /**
     * Tab headers and their popup panels, filled in matching order in initView and handed to
     * mDropDownMenu together with contentView.
     */
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private View contentView;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.text_state)
    TextView text_state;
    @BindView(R.id.text_year)
    TextView text_year;
    @BindView(R.id.text_month)
    TextView text_month;
    @BindView(R.id.text_quarter)
    TextView text_quarter;
    @BindView(R.id.text_week)
    TextView text_week;
    @BindView(R.id.text_more)
    TextView text_more;
    @BindView(R.id.common_right_image) ImageView imageAdd;
    @BindView(R.id.btn_cancel) Button cancel;

    /**
     * Popup lists for the first five tabs; they are created empty in initView and filled by
     * initSort once the first extra data arrives.
     */
    private ListView stateView;
    private ListView yearView;
    private ListView monthView;
    private ListView quarterView;
    private ListView weekView;
    private ListDropDownAdapter stateAdapter;
    private ListDropDownAdapter yearAdapter;
    private ListDropDownAdapter monthAdapter;
    private ListDropDownAdapter quarterAdapter;
    private ListDropDownAdapter weekAdapter;
    /**
     * The checkbox and the state_* buttons live in moreView, the sixth popup, so they are looked
     * up there in initView rather than bound by ButterKnife.
     */
    private CheckBox switch_state;
    private TextView state_week;
    private TextView state_month;
    private TextView state_quarter;
    private TextView state_year;
    private TextView state_reset;
    private TextView state_sure;
    /**
     * Header containers whose visibility showHeadView switches to match the confirmed cycle type.
     */
    @BindView(R.id.linear_quarter)
    LinearLayout linear_quarter;
    @BindView(R.id.linear_month)
    LinearLayout linear_month;
    @BindView(R.id.linear_year)
    LinearLayout linear_year;
    @BindView(R.id.linear_week)
    LinearLayout linear_week;
    @BindView(R.id.linear_year_describe)
    LinearLayout linear_year_describe;

    private SwipeMenuRecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Paging state from the latest successful response; the load-more listener reads it, so an
     * earlier request must have succeeded.
     */
    private PageInfo pageInfo;
    /**
     * Extra data from the first response that had it; once it is non-null, initSort is not run
     * again.
     */
    private ResultExtra resultExtra;

    private View moreView;
    private LinearLayout linear_content;
    private LinearLayout linear_cont;
    private LinearLayout linear_empty;
    private BaseQuickAdapter<Task, BaseViewHolder> mAdapter;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;


    /**
     * Labels for the popup lists; initSort replaces each one with a new list and passes it to the
     * matching adapter through setData.
     */
    private List<String> stringStateList = new ArrayList<>();
    private List<String> stringYearList = new ArrayList<>();
    private List<String> stringMonthList = new ArrayList<>();
    private List<String> stringQuarterList = new ArrayList<>();
    private List<String> stringWeekList = new ArrayList<>();

    /**
     * Period values sent with the query, defaulted from the current date in initView and then
     * changed by the popups. sMonth is zero-based like Calendar.MONTH, while sQuarter and sWeek
     * are one-based.
     */
    private int sYear;
    private int sMonth;
    private int sWeek;
    private int sQuarter;

    /**
     * Page number for the next non-refresh request; it is overwritten from pageInfo after each
     * success.
     */
    private int currentPage = Constant.startPage;
    private List<Task> tasks = new ArrayList<>();
    /**
     * 1 asks the server for extra filter data; it is set to 0 after the first success, so later
     * requests do not ask for it.
     */
    private int needExtra = 1;
    /**
     * Fixed query type sent with every request.
     */
    private int queryType = 4;
    private int includeSub = 1;// 1:包含 0：不包含
    private int cycleType = 1;  // 1:月 2：周 4：年 5：季
    /**
     * Confirmed copies of includeSub and cycleType. The "more" panel edits the drafts, only
     * state_sure copies them here, and only these confirmed values go into the query.
     */
    private int sureIncludeSub = 1;
    private int sureCycleType = 1;

    /**
     * Opens the new-task screen for this team as a department, under request code 99 so that
     * onActivityResult can recognise its return.
     */
    @OnClick(R.id.common_right_image)
    public void addTask(View view) {
        Intent intent = new Intent(this, TaskNewActivity.class);
        intent.putExtra("isDepartment", true);
        intent.putExtra("department", teamDescribe);
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from that screen reloads from the first page; any other result leaves the
        // list as it is.
        if (requestCode == 99 && resultCode == 2) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_team_task);

        // Binding has to come before initView, which uses the bound views, and initListener needs
        // the views and adapters that initView creates.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }
    /**
     * Builds the query map from the current filters and fetches one page of team tasks. With
     * refresh set to true it requests the start page and replaces the list; with false it requests
     * currentPage and appends.
     */
    public void initData(final boolean refresh) {

        Map<String,Object> map = Constant.queryMap(context,"tasks");

        map.put("departmentID",departmentID);
        map.put("currentPage",refresh ? Constant.startPage : ""+currentPage);
        // The keyword is captured so that onSuccess can compare it with the box's text when the
        // response arrives.
        final String keyword = searchEditText.getText().toString();
        map.put("keyword",keyword);
        map.put("needExtra",""+needExtra);
        map.put("queryType",""+queryType);
        // The confirmed sure* values are sent, not the drafts still being edited in the "more"
        // panel.
        map.put("includeSub",""+sureIncludeSub);
        map.put("cycleType",""+sureCycleType);
        // Each cycle type adds the year plus its own period. For example, cycleType 5 with
        // sQuarter 3 sends the year and quarter "3", cycleType 4 sends the year only, and any
        // other value sends no period.
        switch (sureCycleType) {
            case 4:
                map.put("year",""+sYear);
                break;
            case 5:
                map.put("year",""+sYear);
                map.put("quarter",""+sQuarter);
                break;
            case 1:
                map.put("year",""+sYear);
                map.put("month",""+sMonth);
                break;
            case 2:
                map.put("year",""+sYear);
                map.put("week",""+sWeek);
                break;
        }

        if (StringUtils.isNotBlank(statusID)) {
            map.put("view",statusID);
        }

        GlobalAPIApplication.getTeamTasks(map, new HttpCallback<TeamTask>() {

            @Override
            public void onSuccess(TeamTask result) {
                // A response for search text that has since changed is dropped.
                if (!keyword.equals(searchEditText.getText().toString())) {
                    return;
                }
                // On refresh the old rows are dropped only now that the new page has arrived, so
                // the previous list stays visible during the request.
                if (refresh) {
                    tasks.clear();
                    currentPage = Constant.startPage;
                }

                // hasFocus was recorded by the text watcher just before the reload; focus is
                // restored so the search box stays focused while the user is typing.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }

                // The add icon is only ever shown here, never hidden, once any response allows
                // creating tasks.
                if (result.funs.canNew) {
                    imageAdd.setVisibility(View.VISIBLE);
                }
                needExtra = 0;
                tasks.addAll(result.getEntries());
                pageInfo = result.getPageInfo();
                // currentPage follows the server's page number, so the next load-more requests the
                // page after it.
                currentPage = pageInfo.currentPage;

                // Only the first response with extra data sets up the filter lists; extras in
                // later responses are ignored.
                if (result.getExtra() != null && resultExtra == null) {
                    resultExtra = result.getExtra();
                    initSort();
                }
                // The empty view depends on the total number of rows loaded so far, not just on
                // this page.
                if (tasks.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_cont.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_cont.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Both the refresh and the load-more indicators are finished, whichever one
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
            @Override
            public void onError(int code,TeamTask result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    @Override
    public void reload() {
        initData(true);
        refreshLayout.setNoMoreData(false);
    }

    public void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasFocus = searchEditText.hasFocus();
                reload();
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button shows while the box has focus, and the clear icon shows only
                // if the text is not blank.
                if(hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        image_clear.setVisibility(View.VISIBLE);
                    } else {
                        image_clear.setVisibility(View.GONE);
                    }
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                }
                // Any focus change closes an open drop-down, so typing and filtering never happen
                // at the same time.
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageInfo comes from the last success. When it reports no more pages, the footer
                // switches to its no-more-data state until reload resets it.
                if (pageInfo.hasMore()) {
                    currentPage = pageInfo.currentPage + 1;
                    initData(false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        text_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first lets the focus listener close any open menu before
                // switchMenu runs, so it cannot close the menu that is being opened.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(stateView);
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stateAdapter.setSelectIdx(position);

                // Labels longer than four characters are cut to their first four; a six-character
                // status, for example, shows only its first four. getStatus and getStatusIDs must
                // be aligned by index for statusID to match the label.
                if (resultExtra.getStatus().get(position).length() > 4 ) {
                    text_state.setText(resultExtra.getStatus().get(position).substring(0, 4));
                } else {
                    text_state.setText(resultExtra.getStatus().get(position));
                }

                statusID = resultExtra.getStatusIDs().get(position);
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                // There is no direct reload here: setText("") fires the text watcher, which
                // reloads with the new status.
                showProgressDialog(true);
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        text_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(yearView);
            }
        });

        yearView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yearAdapter.setSelectIdx(position);
                String year = (String) parent.getItemAtPosition(position);
                text_year.setText(year);
                // The chosen year label must parse as an integer.
                sYear = Integer.valueOf(year);

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                showProgressDialog(true);
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        text_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(monthView);
            }
        });

        monthView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthAdapter.setSelectIdx(position);
                String month = (String) parent.getItemAtPosition(position);
                text_month.setText(month);
                // The month is stored as the zero-based list position, so the third item gives 2,
                // matching the Calendar.MONTH default set in initView.
                sMonth = position;

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                showProgressDialog(true);
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        text_quarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(quarterView);
            }
        });

        quarterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                quarterAdapter.setSelectIdx(position);
                String quarter = (String) parent.getItemAtPosition(position);
                text_quarter.setText(quarter);
                // Quarter is one-based, so the third item gives quarter 3; the week handler below
                // follows the same rule.
                sQuarter = position + 1;

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                showProgressDialog(true);
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        text_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(weekView);
            }
        });

        weekView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekAdapter.setSelectIdx(position);
                String week = (String) parent.getItemAtPosition(position);
                text_week.setText(week);
                sWeek = position + 1;

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                showProgressDialog(true);
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 包含：1 不包含：0
                switch (sureIncludeSub) {
                    case 1:
                        switch_state.setChecked(true);
                        break;
                    case 0:
                        switch_state.setChecked(false);
                        break;
                }

                // 类型 1:月 2：周 4：年 5：季
                cycleType = sureCycleType;
                switch (sureCycleType) {
                    case 4:
                        setSelect(4);
                        break;
                    case 5:
                        setSelect(5);
                        break;
                    case 1:
                        setSelect(1);
                        break;
                    case 2:
                        setSelect(2);
                        break;
                    case 0:
                        setSelect(0);
                        break;
                }
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                // The popup opened is moreView, whose controls were just synced to the confirmed
                // values.
                mDropDownMenu.switchMenu(moreView);
            }
        });

        // Registering a listener, even an empty one, makes the panel body clickable, so taps on it
        // are consumed here.
        linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        switch_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the draft changes here; state_sure commits it.
                includeSub = isChecked ? 1 : 0;
            }
        });
        state_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year, month, quarter and week buttons set the draft cycle type to 4, 1, 5
                // and 2 and highlight the chosen button.
                cycleType = 4;
                setSelect(cycleType);
            }
        });
        state_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleType = 1;
                setSelect(cycleType);
            }
        });
        state_quarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleType = 5;
                setSelect(cycleType);
            }
        });
        state_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleType = 2;
                setSelect(cycleType);
            }
        });
        state_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the draft defaults (month, sub-units included) without sending a
                // query; state_sure still has to be pressed.
                setSelect(0);
            }
        });
        state_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the drafts and shows the header tabs for the chosen cycle. The
                // setText("") call then triggers the reload through the text watcher.
                sureIncludeSub = includeSub;
                sureCycleType = cycleType;
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                showHeadView(cycleType);

                showProgressDialog(true);
                searchEditText.setText("");
                searchEditText.clearFocus();

            }
        });
    }

    public void initView() {
        setTitle(R.string.team_task);
        imageAdd.setImageResource(R.drawable.icon_add);

        getIntent();
        // The "team" extra is required, because its id becomes departmentID for every request.
        teamDescribe = (TeamDescribe) getIntent().getSerializableExtra("team");
        departmentID = teamDescribe.id;
        // Periods default to the current date. sMonth is zero-based from Calendar, and sQuarter
        // uses integer division: if DateUtils.month is 7, the result is 7/3+1 = 3.
        sYear = Calendar.getInstance().get(Calendar.YEAR);
        sMonth =Calendar.getInstance().get(Calendar.MONTH);
        sWeek = DateUtils.getWeekOfYear(new Date());
        sQuarter = DateUtils.month / 3 +1;

        //---------状态--------------
        stateView = new ListView(this);

        // These lists start empty; initSort fills them after the first response with extra data.
        stateAdapter = new ListDropDownAdapter(this, stringStateList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        yearView = new ListView(this);
        yearAdapter = new ListDropDownAdapter(this, stringYearList);
        yearView.setDividerHeight(0);
        yearView.setAdapter(yearAdapter);

        monthView = new ListView(this);
        monthAdapter = new ListDropDownAdapter(this, stringMonthList);
        monthView.setDividerHeight(0);
        monthView.setAdapter(monthAdapter);

        quarterView = new ListView(this);
        quarterAdapter = new ListDropDownAdapter(this, stringQuarterList);
        quarterView.setDividerHeight(0);
        quarterView.setAdapter(quarterAdapter);

        weekView = new ListView(this);
        weekAdapter = new ListDropDownAdapter(this, stringWeekList);
        weekView.setDividerHeight(0);
        weekView.setAdapter(weekAdapter);


        // The "more" panel is inflated without a parent and passed in as the sixth popup.
        moreView = getLayoutInflater().inflate(R.layout.view_team_task_more, null);
        switch_state = (CheckBox) moreView.findViewById(R.id.switch_state);
        state_year = (TextView) moreView.findViewById(R.id.state_year);
        state_month = (TextView) moreView.findViewById(R.id.state_month);
        state_quarter = (TextView) moreView.findViewById(R.id.state_quarter);
        state_week = (TextView) moreView.findViewById(R.id.state_week);
        state_reset = (TextView) moreView.findViewById(R.id.state_reset);
        state_sure = (TextView) moreView.findViewById(R.id.state_sure);
        linear_content = (LinearLayout) moreView.findViewById(R.id.linear_content);

        // contentView holds the refresh layout, the recycler and the empty views, and all of them
        // are found in it rather than in the activity layout.
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        // Tabs and popups are added in the same order: state, year, month, quarter, week, more.
        headViews.add(text_state);
        headViews.add(text_year);
        headViews.add(text_month);
        headViews.add(text_quarter);
        headViews.add(text_week);
        headViews.add(text_more);

        popupViews.add(stateView);
        popupViews.add(yearView);
        popupViews.add(monthView);
        popupViews.add(quarterView);
        popupViews.add(weekView);
        popupViews.add(moreView);

        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);
        linear_cont = (LinearLayout) contentView.findViewById(R.id.linear_content);
        linear_empty = (LinearLayout) contentView.findViewById(R.id.linear_empty);
        // tasks is replaced here, and this instance is the one given to the adapter; initData's
        // clear and addAll act on it before notifyDataSetChanged.
        tasks = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Task,BaseViewHolder>(R.layout.item_team_task,tasks){

            @Override
            protected void convert(BaseViewHolder helper, Task item) {
                convertTask(helper,item);
            }

            protected void convertTask(BaseViewHolder helper, final Task item) {
                // Each row shows the name with its HTML converted to text, the source and the
                // planned end time.
                helper.setText(R.id.tv_name, MyUtils.htmlToString(item.name))
                        .setText(R.id.tv_projectName,item.source)
                        .setText(R.id.tv_time,item.planEndTime);
                // Tapping a row opens the edit screen for that task. It is started without a
                // request code, so onActivityResult plays no part on return.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeamTaskActivity.this, TaskEditActivity.class);
                        intent.putExtra("task", item);
                        TeamTaskActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Fills the five popup lists from resultExtra and the current date, then preselects and labels
     * the current status, year, month, quarter and week. The status list must not be empty.
     */
    public void initSort() {
        stringStateList = new ArrayList<>();
        stringStateList.clear();
        for (int a = 0;a<resultExtra.getStatus().size();a++) {
            stringStateList.add(resultExtra.getStatus().get(a));
        }

        if (resultExtra.getStatus().get(0).length() > 4) {
            text_state.setText(resultExtra.getStatus().get(0).substring(0, 4));
        } else {
            text_state.setText(resultExtra.getStatus().get(0));
        }
        stateAdapter.setData(stringStateList);

        // The year list spans yearStart to yearEnd. The current year is selected only if it
        // appears in the list, yet text_year shows it either way.
        stringYearList = ModelUtil.getYearList(resultExtra.getYearStart(),resultExtra.getYearEnd());
        yearAdapter.setData(stringYearList);
        int date = Calendar.getInstance().get(Calendar.YEAR);
        for (int a = 0;a<stringYearList.size();a++) {
            if (date == Integer.valueOf(stringYearList.get(a))) {
                yearAdapter.setSelectIdx(a);
            }
        }
        text_year.setText(""+date);

        stringMonthList = ModelUtil.getMonthList(this);
        monthAdapter.setData(stringMonthList);
        int date1 = Calendar.getInstance().get(Calendar.MONTH);
        // The month index comes straight from Calendar.MONTH, so the month list must be in
        // calendar order with at least twelve entries.
        monthAdapter.setSelectIdx(date1);
        text_month.setText(stringMonthList.get(date1));

        stringQuarterList = ModelUtil.getQuarterList(this);
        quarterAdapter.setData(stringQuarterList);
        int date2 = DateUtils.month / 3 +1;
        LogUtils.e("month == ", ""+DateUtils.month);
        // Quarter and week numbers are one-based, so their list index is the number minus one;
        // week 10, for example, selects index 9.
        quarterAdapter.setSelectIdx(date2 - 1);
        text_quarter.setText(stringQuarterList.get(date2 - 1));

        stringWeekList = ModelUtil.getWeekList();
        weekAdapter.setData(stringWeekList);
        int date3 = DateUtils.getWeekOfYear(new Date());
        weekAdapter.setSelectIdx(date3 - 1);
        text_week.setText(stringWeekList.get(date3 - 1));
        // The panel's highlight starts on month, matching the default cycle type 1.
        setSelect(1);
    }

    /**
     * For 4, 5, 1 or 2 it highlights exactly one cycle button and does not touch cycleType. For 0
     * it also checks the box and resets the drafts to month with sub-units included. Any other
     * value changes nothing.
     */
    public void setSelect(int idx) {
        switch (idx) {
            case 4:
                state_year.setSelected(true);
                state_month.setSelected(false);
                state_quarter.setSelected(false);
                state_week.setSelected(false);
                break;
            case 5:
                state_year.setSelected(false);
                state_month.setSelected(false);
                state_quarter.setSelected(true);
                state_week.setSelected(false);
                break;
            case 1:
                state_year.setSelected(false);
                state_month.setSelected(true);
                state_quarter.setSelected(false);
                state_week.setSelected(false);
                break;
            case 2:
                state_year.setSelected(false);
                state_month.setSelected(false);
                state_quarter.setSelected(false);
                state_week.setSelected(true);
                break;
            case 0:
                state_year.setSelected(false);
                state_month.setSelected(true);
                state_quarter.setSelected(false);
                state_week.setSelected(false);
                switch_state.setChecked(true);
                cycleType = 1;
                includeSub = 1;
                break;
        }
    }

    /**
     * The year container is visible for all four cycle types. The year-only describe row appears
     * only for 4, and the month, quarter or week container only for 1, 5 or 2. Any other value
     * leaves visibility as it is.
     */
    public void showHeadView(int idx) {
        switch (idx) {
            case 4:
                linear_year.setVisibility(View.VISIBLE);
                linear_year_describe.setVisibility(View.VISIBLE);
                linear_month.setVisibility(View.GONE);
                linear_quarter.setVisibility(View.GONE);
                linear_week.setVisibility(View.GONE);
                break;
            case 5:
                linear_year.setVisibility(View.VISIBLE);
                linear_year_describe.setVisibility(View.GONE);
                linear_month.setVisibility(View.GONE);
                linear_quarter.setVisibility(View.VISIBLE);
                linear_week.setVisibility(View.GONE);
                break;
            case 1:
                linear_year.setVisibility(View.VISIBLE);
                linear_year_describe.setVisibility(View.GONE);
                linear_month.setVisibility(View.VISIBLE);
                linear_quarter.setVisibility(View.GONE);
                linear_week.setVisibility(View.GONE);
                break;
            case 2:
                linear_year.setVisibility(View.VISIBLE);
                linear_year_describe.setVisibility(View.GONE);
                linear_month.setVisibility(View.GONE);
                linear_quarter.setVisibility(View.GONE);
                linear_week.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs on the main thread; an event of type 51 reloads from the first page, and other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case 51:
                reload();
                break;
        }
    }
}
