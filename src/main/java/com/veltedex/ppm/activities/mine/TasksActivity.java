/*
 * Shows a paged, searchable list of tasks, with a state filter and a sort chosen from a drop-down
 * menu, and swipe actions on each row. onCreate binds the views, builds the drop-down and the list
 * in initView, wires listeners in initListener, then fetches the first page. Later keyword, state
 * or sort changes all pass through the search box's text watcher, which calls reload. Every fetch
 * goes through initData, which sends the keyword, type, sort and page to the task list service and
 * merges the reply into the tasks list that the adapter also reads. Row view types decide which
 * swipe buttons appear, and the swipe listener uses the same types to map a button to trace,
 * delete, confirm or reject.
 */
package com.veltedex.ppm.activities.mine;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.dialog.shared.TimeSheetDialog;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TaskResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.utils.shared.WrapContentLinearLayoutManager;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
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

public class TasksActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.text_state)
    TextView tvState;
    @BindView(R.id.text_filter)
    TextView tvSort;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    protected SwipeMenuRecyclerView recyclerView;
    /**
     * Backing list shared with mAdapter, which is built over this same list. Code that changes it
     * calls notifyDataSetChanged and getAdapterSize so the rows and the empty view keep up.
     */
    List<Task> tasks = new ArrayList<>();
    private BaseQuickAdapter<Task, BaseViewHolder> mAdapter;
    private RefreshLayout refreshLayout;
    private PageInfo pageInfo;
    /**
     * Page last requested by load-more. It is raised before a load-more request and lowered again
     * if that request fails while no newer refresh has started.
     */
    private int currentPage = 1;
    /**
     * Counter that tags requests: each refresh increments it, load-more reuses the current value,
     * and replies whose tag no longer matches are dropped. For example, if refresh 3 is still in
     * flight when typing starts refresh 4, the reply to 3 is ignored, so results for an old
     * keyword cannot overwrite the new list.
     */
    private int refreshSeq;
    public boolean isPPMEX = false;
    public Functions functions;
    //============过滤===============
    private String type= "";
    /**
     * Labels shown in the state drop-down; index i pairs with the value at index i of
     * resultExtra's values.
     */
    private List<String> statesList = new ArrayList<>();
    /**
     * Kept from the first reply that carries extras. Its status labels fill statesList and its
     * values give the type for the same index.
     */
    private ResultExtra resultExtra;
    //============排序===============
    private List<String> sortList ;
    /**
     * Sort column and direction sent as orderBy and orderType. The sort list click handler always
     * sets the two together.
     */
    private String sortName = "default";
    private String sortType = "";
    private ListView stateView;
    private ListDropDownAdapter stateAdapter;
    private ListView sortView;
    private ListDropDownAdapter sortAdapter;
    /**
     * Paired by index with popupViews: the state label opens stateView and the sort label opens
     * sortView.
     */
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private View contentView;
    private LinearLayout linear_content,linear_empty;
    private String operation;
    /**
     * Builds the right swipe menu from the row's view type: type 1 gets trace then delete, type 2
     * trace only, type 3 delete only, and type 5 confirm then reject. Any other type, such as -1,
     * matches no case and gets no buttons. The order of the addMenuItem calls sets the menu
     * positions the click listener reads.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp70);
            SwipeMenuItem addItem ;
            SwipeMenuItem deleteItem ;
            switch (viewType){
                case 1:
                    addItem= new SwipeMenuItem(TasksActivity.this)
                            .setBackground(R.color.colorBlueDark)
                            .setText(getString(R.string.track))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(addItem);
                    deleteItem = new SwipeMenuItem(TasksActivity.this)
                            .setBackground(new ColorDrawable(Color.RED))
                            .setText(getString(R.string.delete))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                    break;
                case 2:
                    addItem= new SwipeMenuItem(TasksActivity.this)
                            .setBackground(R.color.colorBlueDark)
                            .setText(getString(R.string.track))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(addItem);
                    break;
                case 3:
                    deleteItem = new SwipeMenuItem(TasksActivity.this)
                            .setBackground(new ColorDrawable(Color.RED))
                            .setText(getString(R.string.delete))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                    break;
                case 5:
                    addItem= new SwipeMenuItem(TasksActivity.this)
                            .setBackground(R.color.colorBlueDark)
                            .setText(getString(R.string.confirm))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(addItem); // 添加菜单到右侧。
                    deleteItem = new SwipeMenuItem(TasksActivity.this)
                            .setBackground(new ColorDrawable(Color.RED))
                            .setText(getString(R.string.reject))
                            .setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                    break;
            }
        }
    };
    /**
     * Acts on a swipe button tap, based on the row's task and the active filter. Under
     * toConfirmed, only the stored user matching the task's confirmor may act: position 0 confirms
     * and 1 rejects. Otherwise position 0 traces and 1 deletes, each checked against the task's
     * own flags.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = (bridge)->{
        // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
        bridge.closeMenu();

        int direction = bridge.getDirection(); // 左侧还是右侧菜单。
        int adapterPosition = bridge.getAdapterPosition(); // RecyclerView的Item的position。
        int menuPosition = bridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        // The adapter position indexes tasks directly, since the adapter was built over this list.
        final Task task = tasks.get(adapterPosition);
        switch (type){
            case "toConfirmed":
                // The confirmor is appended to an empty string so it can be compared as text with
                // the stored user id.
                if (!getPreferences(Constant.KEY_USERID).equals(task.confirmor + "")){
                    ToastShow.MidToast(R.string.no_permission);
                    return;
                }
                switch (menuPosition){
                    case 0: //确认
                        submitApprovel("confirmTask",task);
                        break;
                    case 1: //驳回
                        submitApprovel("rejectTask",task);
                        break;
                }
                break;
            default:
                // A delete-only row (view type 3) shows 删除 alone, at menu position 0.
                switch (mAdapter.getItemViewType(adapterPosition) == 3 ? 1 : menuPosition){
                    case 0: //追溯
                        if (task.canTrace) {
                            // Opens the timesheet dialog with the task's current percent complete
                            // and id. The return skips the no-permission toast below.
                            final TimeSheetDialog dialog = new TimeSheetDialog(TasksActivity.this, task.getPercentComplete(), task .getId());
                            dialog.show();
                            dialog.setOnButtonClick(new TimeSheetDialog.OnButtonClick() {
                                @Override
                                public void onClick(double percentComplete) {
                                }
                            });
                            return;
                        }
                        ToastShow.MidToast(R.string.no_permission);
                        break;
                    case 1: //删除
                        if (task.canDelete) {
                            // Deletion waits for confirmation in the alert; only the positive
                            // button calls removeTask.
                            new AppAlertDialog(TasksActivity.this).builder().setTitle( getResources().getString(R.string.hint)).setMessage(getResources().getString(R.string.sure_to_delete))
                                    .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            removeTask(task);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                            return;
                        }
                        ToastShow.MidToast(R.string.no_permission);
                        break;
                }
                break;

        }
    };

    /**
     * Shows the empty layout when tasks has no rows and the list layout otherwise. Call it after
     * every change to tasks.
     */
    private void getAdapterSize(){
        if (tasks.size() == 0){
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        }else{
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Requests one page of tasks with the current sort, trimmed keyword and type. A refresh asks
     * for the start page and, on success, resets currentPage and replaces the list. A load-more
     * asks for currentPage and appends to the list. Every outcome finishes both loading animations
     * and dismisses the progress dialog.
     */
    private void initData(final boolean isRefresh) {
        Map<String, Object> map = Constant.queryMap(this.context,"openTaskList");
        map.put("currentPage",  isRefresh ?Constant.startPage : currentPage+"");
        map.put("orderBy", sortName);
        map.put("orderType", sortType);
        map.put("keyword", searchEditText.getText().toString().trim());
        // The type filter stays empty until the first reply with extras selects the first state
        // value. The value toConfirmed also switches row view types and swipe actions to the
        // confirm and reject flow.
        map.put("type",type);
        // Captured for this request so the callbacks can tell whether a newer refresh has started
        // since.
        final int seq = isRefresh ? ++refreshSeq : refreshSeq;
        GlobalAPIMine.openTaskList( map,new HttpCallback<TaskResult>() {
            @Override
            public void onSuccess(TaskResult taskResult) {
                // A newer request has been sent, and its own callbacks will update the list and
                // finish the loading indicators.
                if (seq != refreshSeq) return;
                if (isRefresh) {
                    currentPage = Constant.startPage;
                    tasks.clear();
                }
                // hasFocus was recorded by the text watcher before reload. Focus is requested
                // again so typing in the search box can continue after the list refreshes.
                if (hasFocus){
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                pageInfo = taskResult.pageInfo;
                tasks.addAll(taskResult.data);
                getAdapterSize();
                // The add button follows canNew from the reply, and is set again below from funs
                // when that is present.
                rightImage.setVisibility(taskResult.canNew?View.VISIBLE:View.GONE);
                // Filter states load only once, from the first reply with extras; later replies
                // leave the menu and the chosen type as they are. The first state becomes the
                // label, and its value becomes the type for the next requests.
                if (resultExtra == null && taskResult.extras != null) {
                    resultExtra = taskResult.extras;
                    statesList.clear();
                    if (resultExtra != null){
                        for (int i=0;i<resultExtra.getStatus().size();i++) statesList.add(resultExtra.getStatus().get(i));
                        if (statesList.size() >0 ) {
                            tvState.setText(statesList.get(0));
                            type = resultExtra.getValues().get(0);
                        }
                        stateAdapter.setData(statesList);
                    }
                }
                if (taskResult.funs != null){
                    functions = taskResult.funs;
                    // Boolean.valueOf yields true only for the text true, in any case; a missing
                    // preference gives false.
                    isPPMEX =Boolean.valueOf(getPreferences("canPPMEX"));
                    rightImage.setVisibility(functions.canNew?View.VISIBLE:View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int callType, TaskResult t) {
                // Undoes the page increment from onLoadMore so a retry asks for the same page, but
                // only when no refresh has reset the paging since.
                if (!isRefresh && seq == refreshSeq) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int callType, Throwable t) {
                if (!isRefresh && seq == refreshSeq) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    /**
     * Wires the add button, search box, drop-down lists and refresh layout. It needs initView to
     * have created stateView, sortView and refreshLayout first.
     */
    private void initListener() {
        rightImage.setOnClickListener((v) -> {
            Intent intent = new Intent(TasksActivity.this,TaskNewActivity.class);
            intent.putExtra("isPPMEX",isPPMEX);
            startActivity(intent);
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records focus before reload so the success callback can restore it. Every edit,
                // including the setText calls in the filter and sort handlers, starts a new
                // refresh.
                hasFocus = searchEditText.hasFocus();
                reload();
                image_clear.setVisibility(!TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        /** 监听EditText焦点 */
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                 // The cancel button shows only while the search box has focus, and focusing the
                 // search box closes any open drop-down.
                 cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (mDropDownMenu.isShowing())  mDropDownMenu.closeMenu();
            }
        });
        tvState.setOnClickListener((v)->{
            // Clearing focus first hides the cancel button before the menu toggles.
            if (searchEditText.hasFocus()) searchEditText.clearFocus();
            mDropDownMenu.switchMenu(stateView);});
        tvSort.setOnClickListener((v)->{
            if (searchEditText.hasFocus()) searchEditText.clearFocus();
            mDropDownMenu.switchMenu(sortView);});
        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);
                // The same position picks the label from statesList and the request value from
                // resultExtra, so the two lists must line up.
                type = resultExtra.getValues().get(position);
                // Setting the text runs the text watcher, whose afterTextChanged calls reload;
                // this is what refetches the list with the new type.
                searchEditText.setText("");
                searchEditText.clearFocus();
                if (mDropDownMenu.isShowing())  mDropDownMenu.closeMenu();
            }
        });
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvSort.setText(sortList.get(position));
                sortAdapter.setSelectIdx(position);
                // Each position matches the label order built in setSortList. For example,
                // position 2 sorts by planEndTime ascending and position 5 by name descending.
                switch (position){
                    case 0:
                        sortName = "default";
                        sortType = "";
                        break;
                    case 1:
                        sortName = "a.planEndTime";
                        sortType = "DESC";
                        break;
                    case 2:
                        sortName = "a.planEndTime";
                        sortType = "ASC";
                        break;
                    case 3:
                        sortName = "a.projectID";
                        sortType = "DESC";
                        break;
                    case 4:
                        sortName = "a.projectID";
                        sortType = "ASC";
                        break;
                    case 5:
                        sortName = "a.name";
                        sortType = "DESC";
                        break;
                    case 6:
                        sortName = "a.name";
                        sortType = "ASC";
                        break;
                }
                searchEditText.setText("");
                searchEditText.clearFocus();
                if (mDropDownMenu.isShowing())  mDropDownMenu.closeMenu();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page has loaded yet, so load-more falls back to a full refresh.
                if (pageInfo == null) {
                    initData(true);
                } else if (pageInfo.hasMore()) {
                    // Raised before the request; onError and onException lower it again if the
                    // request fails.
                    currentPage++;
                    initData(false);
                } else
                    refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }
    /**
     * Builds the two drop-down lists and the content view and hands them to the DropDownMenu. It
     * then finds the refresh layout and recycler view inside that content view and attaches the
     * swipe menu and the adapter.
     */
    private void initView() {
        setTitle(R.string.task);
        tvSort.setText(R.string.text_sort);
        rightImage.setImageResource(R.drawable.icon_add);

        stateView = new ListView(TasksActivity.this);
        // stateAdapter reads statesList, which stays empty until the first reply with extras fills
        // it.
        stateAdapter = new ListDropDownAdapter(this, statesList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        sortView = new ListView(TasksActivity.this);
        sortAdapter = new ListDropDownAdapter(this, setSortList());
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);

        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        headViews.add(tvState);
        headViews.add(tvSort);
        popupViews.add(stateView);
        popupViews.add(sortView);

        // The list lives in contentView rather than the activity layout, so the lookups that
        // follow go through contentView.
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        linear_content = contentView.findViewById(R.id.linear_content);
        linear_empty = contentView.findViewById(R.id.linear_empty);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_common_4_value, tasks) {
            // Fills one row: the task name converted from HTML, the delay days in red, and the
            // project name and plan end date, or empty text when those are blank.
            protected void bindItem(BaseViewHolder holder, final Task task) {
                holder.setText(R.id.tv_label, MyUtils.htmlToString(task.name));
                holder.setText(R.id.tv_desc, task.delayDays);
                holder.setTextColor(R.id.tv_desc, ContextCompat.getColor(context,R.color.red_text));
                holder.setText(R.id.tv_sub_label, StringUtils.isNotBlank(task.projectDisplayName) ? MyUtils.htmlToString(task.projectDisplayName) : "");
                holder.setText(R.id.tv_sub_label_desc, StringUtils.isNotBlank(task.planEndTime) ? DateUtils.dateToString(task.planEndTime) : "");
                // A row awaiting this user's confirmation shows the image in place of the delay
                // text.
                if (type.equals("toConfirmed") && getPreferences(Constant.KEY_USERID).equals(task.confirmor + "")){
                    holder.getView(R.id.image).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.image).setVisibility(View.GONE);
                    holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                }
                // Tapping a row opens the edit screen with that task as an extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TasksActivity.this,TaskEditActivity.class);
                        intent.putExtra("task",task);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, Task item) {
                bindItem(helper, item);
            }
            // View types drive the swipe menu. Under toConfirmed, a task gets 5 when the stored
            // user is its confirmor and -1 otherwise. Elsewhere, 1 means both trace and delete, 2
            // trace only, 3 delete only, and -1 neither.
            @Override
            public int getItemViewType(int position) {
                // This local type hides the field of the same name, so the field is read through
                // TasksActivity.this.
                int type = -1;
                Task task = tasks.get(position);
                if (TasksActivity.this.type.equals("toConfirmed")){
                    if (getPreferences(Constant.KEY_USERID).equals(task.confirmor + "")){
                        type = 5;
                    }else {
                        type = -1;
                    }
                }
                else if (task.canDelete && task.canTrace) type = 1;
                else if (task.canTrace)  type = 2;
                else if (task.canDelete) type = 3;
                return type;
            }
        });
    }

    /**
     * Asks the server to delete the task by id. On success it removes the task from the list,
     * refreshes the rows and the empty view, and posts an Event of type 1 on the default EventBus.
     * The canDelete check is repeated so no request is sent for a task without that flag.
     */
    private void removeTask(final Task task) {
        if (task.canDelete){
            Map<String, Object> map = Constant.queryMap(this.context,"deleteTask");
            map.put("ids",task.getId()+"");
            GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
                @Override
                public void onSuccess(CallModel callModel) {
                    tasks.remove(task);
                    mAdapter.notifyDataSetChanged();
                    getAdapterSize();
                    EventBus.getDefault().post(new Event( 1 ));
                }

                @Override
                public void onError(int callType, CallModel t) {

                }

                @Override
                public void onException(int callType, Throwable t) {

                }
            });
        }else {
            ToastShow.MidToast(getResources().getString(R.string.error_delete));
        }

    }

    /**
     * Builds the labels in the order the sort click handler maps positions to columns; keep the
     * two in step when adding a sort.
     */
    private List<String> setSortList(){
        sortList = new ArrayList<>();
        sortList.add(getString(R.string.sort_default));
        sortList.add(getString(R.string.sort_date_desc));
        sortList.add(getString(R.string.sort_date_ase));
        sortList.add(getString(R.string.sort_project_name_desc));
        sortList.add(getString(R.string.sort_project_name_ase));
        sortList.add(getString(R.string.sort_task_name_desc));
        sortList.add(getString(R.string.sort_task_name_ase));
        return sortList;
    }

    /**
     * Sends the confirm or reject call named by apiName for one task. On success the task leaves
     * the local list without a reload.
     */
    private void submitApprovel(String apiName,final Task task){
        Map<String, Object> map = Constant.queryMap(this.context,apiName);
        map.put("taskId",task.getId()+"");
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                tasks.remove(task);
                mAdapter.notifyDataSetChanged();
                getAdapterSize();
            }

            @Override
            public void onError(int callType, CallModel t) {

            }

            @Override
            public void onException(int callType, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_task_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        // The first load takes the refresh path, so the list starts on the start page.
        initData(true);
    }

    /**
     * Runs on the main thread, so reload may touch views; only events of type 51 trigger it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 51) {
            reload();
        }
    }

    @Override
    public void reload(){
        initData(true);
        refreshLayout.setNoMoreData(false);
    }
}
