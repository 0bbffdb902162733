/*
 * Shows a project's task list with a status filter, keyword search, pull-to-refresh, paged loading
 * and swipe buttons to confirm, reject, track or delete tasks. onCreate binds the views and then
 * builds the dropdown, refresh layout and adapter in initView. It then wires the listeners in
 * initListener and fetches page one with initData(true). initData sends the project id, page,
 * sort, keyword and selected status id, then appends the results to taskLists, the same list the
 * adapter renders. Search edits, status picks, pull-down, a positive activity result and EventBus
 * event 51 all go through reload. A sequence counter lets only the newest refresh's response
 * change the list.
 */
package com.veltedex.ppm.activities.project;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.dialog.shared.TimeSheetDialog;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectTask;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectTasksActivity extends BaseActivity {

    @BindView(R.id.common_right_image)
    ImageView iv_button;

    @BindView(R.id.btn_cancel)
    Button cancel;

    @BindView(R.id.et_search)
    EditText searchEditText;

    @BindView(R.id.image_clear)
    ImageView image_clear;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.layout_filter)
    LinearLayout layout_filter;

    @BindView(R.id.text_filter)
    TextView tvState;

    /**
     * Found inside the inflated contentView in initView, not in the activity layout, so it stays
     * null until initView runs.
     */
    private RefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;

    /**
     * Page number for the next load-more request; it is reset to Constant.startPage when a refresh
     * succeeds.
     */
    private int currentPage = Constant.startPage;
    /**
     * Incremented by each refresh request; a response whose captured value no longer matches was
     * overtaken by a newer refresh and is dropped.
     */
    private int refreshSeq;
    /**
     * Status id sent as the "view" parameter; a status pick replaces it with the id at the same
     * index in resultExtra.getStatusIDs().
     */
    private String type = "3";
    private String operation = "taskList";
    private PageInfo pageInfo;
    /**
     * Filled from the first successful response only and kept across later refreshes, so the
     * status labels and ids are read once.
     */
    private ResultExtra resultExtra;
    /**
     * Shared by reference with mAdapter, so every add, remove or clear here must be followed by a
     * notify call to redraw the rows.
     */
    private List<Task> taskLists = new ArrayList<>();
    /**
     * Status labels shown in the dropdown; its indexes match resultExtra.getStatusIDs(), which the
     * item click relies on.
     */
    private List<String> statesList = new ArrayList<>();
    private BaseQuickAdapter<Task, BaseViewHolder> mAdapter;
    private Project mProject;

    private String sortName = "default";
    private String sortType = "";

    private LinearLayout linear_empty,linear_content;

    private ListView stateView;
    private ListDropDownAdapter stateAdapter;
    private View contentView;
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    /**
     * Shows the empty placeholder when taskLists has no rows and the list otherwise; it is called
     * after every change to taskLists.
     */
    private void getAdapterSize() {
        if (taskLists.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to the header image by the generated view binding. Request code 99 is passed, but
     * onActivityResult checks only the result code.
     */
    @OnClick(R.id.common_right_image)
    public void addTask(View view) {
        Intent intent = new Intent(ProjectTasksActivity.this, TaskNewActivity.class);
        intent.putExtra("isProject", true);
        intent.putExtra("project", mProject);
        startActivityForResult(intent, 99);
    }

    /**
     * Sends deleteTask with the task id as "ids" and, on success, drops the task locally instead
     * of refetching. Errors and exceptions leave the list unchanged.
     */
    private void removeTask(final Task task) {

        Map paramsMap = Constant.queryMap(context, "deleteTask");
        paramsMap.put("ids", String.valueOf(task.getId()));

        GlobalAPI.commonAPI(paramsMap, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                taskLists.remove(task);
                mAdapter.notifyDataSetChanged();
                getAdapterSize();
                // Tells other EventBus subscribers with type 1; this screen reloads only on type
                // 51, so it does not refetch itself here.
                EventBus.getDefault().post(new Event(1));
            }

            @Override
            public void onError(int code, CallModel callModel) {

            }

            @Override
            public void onException(int code, Throwable e) {

            }
        });
    }

    /**
     * Sends the given operation ("confirmTask" or "rejectTask") with the task id and removes the
     * row on success, without posting an event.
     */
    private void submitApprovel(String opt,final Task task) {

        Map paramsMap = Constant.queryMap(context, opt);
        paramsMap.put("taskId", String.valueOf(task.getId()));
        GlobalAPI.commonAPI(paramsMap, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                taskLists.remove(task);
                mAdapter.notifyDataSetChanged();
                getAdapterSize();
            }

            @Override
            public void onError(int code, CallModel callModel) {

            }

            @Override
            public void onException(int code, Throwable e) {

            }
        });
    }

    /**
     * isRefresh asks for page one and replaces the list once the response arrives, while false
     * asks for currentPage and appends to the list.
     */
    public void initData(final boolean isRefresh) {
        Map paramsMap = Constant.queryMap(context, "taskList");
        paramsMap.put("currentPage", isRefresh ? Constant.startPage : "" + currentPage);
        paramsMap.put("orderBy", sortName);
        paramsMap.put("orderType", sortType);
        paramsMap.put("keyword", searchEditText.getText().toString().trim());
        paramsMap.put("view", "" + type);
        paramsMap.put("projectID", "" + mProject.projectID);
        // Load-more reuses the current sequence, so a newer refresh makes its reply stale too.
        // Example: refresh 1 sets refreshSeq to 1, a keystroke makes it 2, and the late reply
        // tagged 1 is then ignored.
        final int seq = isRefresh ? ++refreshSeq : refreshSeq;

        GlobalAPIApplication.getProjectTasks(paramsMap, new HttpCallback<ProjectTask>() {
            @Override
            public void onSuccess(final ProjectTask mResult) {
                if (seq != refreshSeq) return;
                // The list is cleared only now, on a successful refresh, so a failed refresh keeps
                // the rows already shown.
                if (isRefresh) {
                    currentPage = Constant.startPage;
                    taskLists.clear();
                }

                // Restores focus to the search box if it had focus when the text changed, since
                // the reload was triggered while the user was typing.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }

                pageInfo = mResult.pageInfo;
                taskLists.addAll(mResult.data);
                getAdapterSize();
                mAdapter.notifyDataSetChanged();

                // The add button is shown only if the server's funs allows new tasks; with no
                // funs, its visibility is left as it was.
                if (mResult.funs != null) {
                    iv_button.setVisibility(mResult.funs.canNew ? View.VISIBLE : View.GONE);
                }
                iv_button.setImageResource(R.drawable.icon_add);

                // Runs only for the first response that reaches here. If that response has no
                // extras, the filter row is hidden, and the next response will try to read the
                // extras again.
                if (resultExtra == null) {
                    resultExtra = mResult.extras;
                    statesList.clear();

                    if(resultExtra!=null) {
                        for (int i = 0; i < resultExtra.getStatus().size(); i++) {
                            statesList.add(resultExtra.getStatus().get(i));
                        }
                        // The header starts on the first status label, matching the initial type
                        // only if the server lists that status first.
                        tvState.setText(statesList.get(0));
                        stateAdapter.setData(statesList);
                    }else {
                        layout_filter.setVisibility(View.GONE);
                    }
                }

                // Both are finished on every path because the same callback serves pull-down
                // refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                dimissProgressDialog();
            }

            @Override
            public void onError(int code, ProjectTask callModel) {
                // Rolls back the increment from onLoadMore so the next scroll asks for the same
                // page again. This is skipped when a newer refresh already began, because that
                // refresh resets the page.
                if (!isRefresh && seq == refreshSeq) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                if (!isRefresh && seq == refreshSeq) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                dimissProgressDialog();
            }
        });
    }

    @Override
    public void reload() {
        initData(true);
        // Clears the no-more-data state set by finishLoadMoreWithNoMoreData so paging can start
        // again from page one.
        refreshLayout.setNoMoreData(false);//恢复上拉状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_project_tasks);

        // Must run before initView, which reads tvState and mDropDownMenu.
        ButterKnife.bind(this);

        // initView must come first: initListener attaches to refreshLayout and stateView, and
        // initData needs mProject and searchEditText.
        initView();
        initListener();
        initData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any positive result code from a screen started from here triggers a full reload behind a
        // progress dialog.
        if (resultCode > 0) {
            showProgressDialog(true);
            reload();
        }
    }

    public void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Each edit reloads from page one with the new keyword, so typing sends one request
            // per change; refreshSeq discards the older replies.
            @Override
            public void afterTextChanged(Editable arg0) {
                hasFocus = searchEditText.hasFocus();
                reload();
            }
        });
        // While the search box is focused, Cancel is shown, and the clear icon appears only if
        // there is non-blank text. Any focus change also closes an open dropdown.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        image_clear.setVisibility(View.VISIBLE);
                    } else {
                        image_clear.setVisibility(View.GONE);
                    }
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                }
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first lets the focus listener close the menu before switchMenu
                // toggles it, so its closeMenu does not undo the switch.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(stateView);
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
                // A null pageInfo means no page has loaded yet, so the spinner is stopped. The
                // page counter is advanced before the request, and a failed request rolls it back.
                if (pageInfo == null) {
                    refreshlayout.finishLoadMore();
                } else if (pageInfo.hasMore()) {
                    currentPage++;
                    initData(false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and the status id are read at the same position, so statesList and
                // getStatusIDs() must stay in the same order.
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);

                type = resultExtra.getStatusIDs().get(position);
                // setText("") passes through the text watcher above, whose afterTextChanged calls
                // reload, so the list is refetched with the new type and an empty keyword.
                searchEditText.setText("");
                searchEditText.clearFocus();
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }

                LogUtils.d("type == ", type);

                showProgressDialog(true);
            }
        });
    }

    public void initView() {
        // The intent extras replace the field defaults. A missing "project" extra makes mProject
        // null, and the next line then fails.
        operation = getIntent().getStringExtra("operation");
        mProject = (Project) getIntent().getSerializableExtra("project");

        setTitle(mProject.name);

        stateView = new ListView(this);
        stateAdapter = new ListDropDownAdapter(this, statesList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        // Inflated without a parent because DropDownMenu takes it as its content view below.
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        headViews.add(tvState);
        popupViews.add(stateView);
        // The header view and popup lists must be the same length and in matching order: tvState
        // opens stateView.
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        linear_empty = contentView.findViewById(R.id.linear_empty);
        linear_content = contentView.findViewById(R.id.linear_content);

        // 设置监听器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        // The adapter wraps taskLists itself, so the activity's list edits plus
        // notifyDataSetChanged are what update the rows.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_common_4_value, taskLists) {
            @Override
            protected void convert(BaseViewHolder holder, Task item) {
                bindTaskItem(holder, item);
            }

            protected void bindTaskItem(BaseViewHolder holder, final Task task) {

                holder.setText(R.id.tv_label, MyUtils.htmlToString(task.name));
                holder.setText(R.id.tv_sub_label, task.responserName);

                // Blank or missing planned end times show as an empty date instead of being
                // formatted.
                holder.setText(R.id.tv_sub_label_desc, StringUtils.isNotBlank(task.planEndTime) ? DateUtils.dateToString(task.planEndTime) : "");

                // Tapping a row opens the task editor without a request code, so returning from it
                // does not reload this list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProjectTasksActivity.this, TaskEditActivity.class);
                        intent.putExtra("task", task);
                        startActivity(intent);
                    }
                });
            }

            // The view type picks which swipe buttons a row gets. 5 means the current user is the
            // confirmor, 1 means delete and trace, 2 trace only, 3 delete only and 4 neither.
            @Override
            public int getItemViewType(int position) {
                Task task = taskLists.get(position);
                if(task.confirmor==Integer.valueOf(getPreferences(Constant.KEY_USERID))){
                    return 5;
                }else{
                    if (task.canDelete && task.canTrace) {
                        return 1;
                    } else if (task.canTrace) {
                        return 2;
                    } else if (task.canDelete) {
                        return 3;
                    } else {
                        return 4;
                    }
                }
            }
        });
    }

    /** 删除菜单：重用。通过名称修改
     * 待确认菜单Menu*/
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each button is 70dp wide and matches the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp70);
            switch (viewType){
                case 5:
                    // 1.MATCH_PARENT 自适应高度，保持和Item一样高;
                    // 2.指定具体的高，比如80;
                    // 3.WRAP_CONTENT，自身高度，不推荐;
                    rightMenu.addMenuItem(new SwipeMenuItem(ProjectTasksActivity.this)
                            .setBackground(R.color.colorBlueDark)
                            .setText(getString(R.string.confirm))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

                    rightMenu.addMenuItem(new SwipeMenuItem(ProjectTasksActivity.this)
                            .setBackground(new ColorDrawable(Color.RED))
                            .setText(getString(R.string.reject))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                    break;
                case 1:
                case 2:
                    // Type 1 falls through after Track to also add Delete, giving Track at 0 and
                    // Delete at 1. Type 2 stops after Track, and type 4 reaches default with no
                    // buttons.
                    rightMenu.addMenuItem(new SwipeMenuItem(ProjectTasksActivity.this)
                            .setBackground(R.color.colorBlueDark)
                            .setText(getString(R.string.track))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                    if (viewType == 2) break;
                case 3:
                    rightMenu.addMenuItem(new SwipeMenuItem(ProjectTasksActivity.this)
                            .setBackground(new ColorDrawable(Color.RED))
                            .setText(getString(R.string.delete))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        // menuPosition counts right-menu buttons in the order they were added. 0 is Confirm or
        // Track, and 1 is Reject or Delete; a delete-only row (view type 3)
        // shows Delete alone, at 0.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swipe menu before acting, so dialogs and toasts appear over a settled
            // row.
            menuBridge.closeMenu();

            menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // The adapter position indexes taskLists directly, since the adapter has no header
            // rows and the list is the same instance.
            final Task task = taskLists.get(adapterPosition);

            // The confirm/reject branch applies to rows showing Confirm and Reject (view type 5)
            // and when the selected status id is "toConfirmed". Every other case uses the
            // track/delete branch.
            switch (mAdapter.getItemViewType(adapterPosition) == 5 ? "toConfirmed" : type){
                case "toConfirmed":
                    // Compares the stored user id with the confirmor as strings. Any other user
                    // gets a no-permission toast instead of a request.
                    if(getPreferences(Constant.KEY_USERID).equals(task.confirmor + "")) {
                        switch (menuPosition) {
                            case 0:
                                submitApprovel("confirmTask",task);
                                break;
                            case 1:
                                submitApprovel("rejectTask",task);
                                break;
                            default:
                                break;
                        }
                    }else{
                        ToastShow.MidToast(R.string.no_permission);
                    }
                    break;
                default:
                    // A delete-only row's single button sits at 0 but must run the delete branch,
                    // so it is mapped to 1.
                    switch (mAdapter.getItemViewType(adapterPosition) == 3 ? 1 : menuPosition) {
                        case 0:
                            // canTrace is checked again at click time, and the dialog gets the
                            // task's current percent complete and id.
                            if(task.canTrace) {
                                TimeSheetDialog dialog = new TimeSheetDialog(ProjectTasksActivity.this, task.getPercentComplete(), task.getId());
                                dialog.show();
                                dialog.setOnButtonClick(new TimeSheetDialog.OnButtonClick() {
                                    @Override
                                    public void onClick(double percentComplete) {
                                    }
                                });
                            } else {
                                ToastShow.MidToast(R.string.no_permission);
                            }
                            break;
                        case 1:
                            // Deletion waits for the confirm button in the alert; cancelling does
                            // nothing.
                            if(task.canDelete) {
                                new AppAlertDialog(ProjectTasksActivity.this).builder()
                                        .setTitle(getResources().getString(R.string.hint))
                                        .setMessage(getResources().getString(R.string.sure_to_delete))
                                        .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                removeTask(task);
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.cancel),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                }).show();
                            } else {
                                ToastShow.MidToast(R.string.no_permission);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread, so reload can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only event type 51 triggers a reload; other event types are ignored.
        if (event.getType() == 51) {
            reload();
        }
    }
}
