/*
 * Lets the user pick tasks to log time against for a sheet date and hands the picked ones back to
 * the caller. Pages of tasks come from GlobalAPIMine.getTaskList, tasks already in the incoming
 * time sheet list are dropped, and the rest are shown in a checkable list. onCreate runs initView
 * (reads intent extras, builds the adapter), then initListener, then a first clearing load. Search
 * edits and pull-to-refresh restart from the first page, while load-more advances currentPage and
 * appends. refreshSeq tags clearing loads so that responses overtaken by a newer one are ignored.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TimeSheet;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择任务（用于添加时间）
 * <ul>
 * <li> 搜索
 * </ul>
 */
public class TasksAddActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    /**
     * Sent with every request. It is read from the sheetDate intent extra in initView.
     */
    String sheetDate;
    /**
     * tasks and filteredTasks hold only the latest page. displayedTasks accumulates across pages
     * and is the list the adapter shows.
     */
    List<Task> tasks = new ArrayList<>();
    List<Task> displayedTasks = new ArrayList<>();
    List<Task> filteredTasks = new ArrayList<>();
    List<Task> checkedTasks = new ArrayList<>();
    List<TimeSheet> timeSheets = new ArrayList<>();
    PageInfo pageInfo;
    int currentPage = Constant.startPage;
    /**
     * Counter raised by each clearing load. A response is applied only while its captured value
     * still equals this.
     */
    private int refreshSeq;
    private BaseQuickAdapter<Task, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_tasks_add);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }

    /**
     * Switches between the empty placeholder and the list, then stops both indicators, since a
     * refresh and a load-more both end here.
     */
    private void showList() {
        if (displayedTasks.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取任务列表
     */
    public void initData(final boolean clear) {
        Map params = Constant.queryMap(context, "toAddProjectTime");
        // A clearing load asks for the first page whatever currentPage holds. currentPage itself
        // is reset only once that response arrives.
        params.put("currentPage", clear ? Integer.valueOf(Constant.startPage) : "" + currentPage);
        params.put("sheetDate", sheetDate);
        params.put("name", "");

        params.put("keyword", "" + searchEditText.getText().toString());
        // Page loads reuse the current value, so a page requested before a newer refresh is
        // ignored too. Example: the first load takes seq 1, a keystroke takes seq 2, and the reply
        // for 1 then fails the check because 1 != 2.
        final int seq = clear ? ++refreshSeq : refreshSeq;
        GlobalAPIMine.getTaskList(params, new HttpCallback<CallModel<List<Task>>>() {

            @Override
            public void onSuccess(CallModel<List<Task>> result) {
                if (seq != refreshSeq) {
                    return;
                }
                if (clear) {
                    currentPage = Constant.startPage;
                    displayedTasks.clear();
                }
                // hasFocus is captured in onTextChanged. Restoring focus keeps typing going after
                // the list redraws.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                pageInfo = result.pageInfo;
                tasks.clear();
                filteredTasks.clear();
                tasks.addAll(result.data);
                filteredTasks.addAll(result.data);
                // 除去已经在工时里面的任务
				if (timeSheets != null) {
					// filteredTasks starts as a copy of tasks, so index i names the same task in
					// both. Walking backwards keeps lower indexes aligned after a removal.
					// Example: with [A,B,C] and B already in a sheet, i=2 keeps C, i=1 removes B
					// leaving [A,C], and i=0 keeps A.
					for (int i = tasks.size() - 1; i >= 0; i--) {
						Task task = tasks.get(i);
						for (int j = 0; j < timeSheets.size(); j++) {
							if (task.getId().equals(timeSheets.get(j).getTaskID())) {
								filteredTasks.remove(i);
								break;
							}
						}
					}
				}
                displayedTasks.addAll(filteredTasks);
                showList();
            }

            @Override
            public void onError(int errorCode, CallModel<List<Task>> result) {
                // On failure the list is left as it was; the indicators stop and a failed page is
                // requested again on the next load-more.
                if (!clear && seq == refreshSeq) {
                    // Undoes the increment onLoadMore made before calling initData(false). Only a
                    // page load that is still current is rolled back.
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int cause, Throwable exception) {
                // Same rollback as onError, for a request that threw instead of returning an error
                // code.
                if (!clear && seq == refreshSeq) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        initData(true);
    }

    public void initListener() {
        // Submit hands checkedTasks back under the key tasksAdd with result code 1, then closes.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tasksAdd", (Serializable) checkedTasks);
                setResult(1, intent);
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change starts a full clearing reload with the current keyword.
                hasFocus = searchEditText.hasFocus();
                reload();

                // The clear icon appears only when the trimmed text is non-empty.
                image_clear.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
                // pageInfo stays null until the first successful load, so there is nothing to page
                // through yet.
                if (pageInfo == null) {
                    refreshLayout.finishLoadMore();
                } else if (pageInfo.hasMore()) {
                    currentPage++;
                    initData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    public void initView() {
        setTitle(R.string.select_task);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.submit);

        //设置填写好的时间
        sheetDate = getIntent().getStringExtra("sheetDate");
        // Tasks picked earlier arrive here. A missing extra is replaced by an empty list below. A
        // null timeSheets is skipped by the filter in onSuccess.
        checkedTasks = (List<Task>) getIntent().getSerializableExtra("checkTime");
        timeSheets = (List<TimeSheet>) getIntent().getSerializableExtra("timeSheetList");
        if (checkedTasks == null) {
            checkedTasks = new ArrayList<>();
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(
                mAdapter = new BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_task_add, displayedTasks) {
                    @Override
                    protected void convert(BaseViewHolder helper, Task item) {
                        bindTaskItem(helper, item);
                    }

                    protected void bindTaskItem(BaseViewHolder helper, final Task task) {
                        helper.setText(R.id.tv_task_item_name, task.name);
                        helper.setText(R.id.tv_user_name, StringUtils.isNotBlank(task.projectName) ? MyUtils.htmlToString(task.projectName) : task.departmentName);
                        // The checkbox follows membership in checkedTasks, so tasks from the
                        // intent match fresh ones only as far as Task.equals allows.
                        helper.setChecked(R.id.cb_add, checkedTasks.contains(task));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isChecked is flipped on the task, but the row's checkbox is
                                // drawn from checkedTasks, which is toggled next.
                                task.isChecked = !task.isChecked;
                                if (checkedTasks.contains(task)) {
                                    checkedTasks.remove(task);
                                } else {
                                    checkedTasks.add(task);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
        );
    }
}
