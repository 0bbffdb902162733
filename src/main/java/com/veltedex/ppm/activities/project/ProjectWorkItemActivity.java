/*
 * Lists the work-item categories of one project, with a count badge on each category that has
 * items. initView reads the projectID and project extras, disables pull-to-refresh and load-more,
 * and attaches an adapter that holds the jobWaitItems list. initData fetches the categories and
 * refills that same list in place. A tap on a category opens ProjectWorkItemListActivity for its
 * schema. The list is refreshed again only by reload or by an Event of type 1.
 */
package com.veltedex.ppm.activities.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.mine.JobWaitItem;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectWorkItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectWorkItemActivity extends BaseActivity {
    @BindView(R.id.btn_switch)
    Button btn_switch;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    protected BaseQuickAdapter<JobWaitItem, BaseViewHolder> adapter;
    /**
     * The adapter is built over this exact list instance, so the data must be changed in place
     * with clear and addAll rather than by assigning a new list.
     */
    protected List<JobWaitItem> jobWaitItems = new ArrayList<>();
    private Project mProject;

    /**
     * Read from its own string extra rather than from mProject. It is sent with the request and
     * passed on to the list screen.
     */
    private String projectID;

    public void initData() {
        Map map = Constant.queryMap(context, "projectWorkFlowMenu");
        map.put("projectID", projectID);
        GlobalAPIApplication.getProjectWorkItem(map, new HttpCallback<ProjectWorkItem>() {
            @Override
            public void onError(int i, ProjectWorkItem projectWorkItem) {
                dimissProgressDialog();
            }

            @Override
            public void onException(int i, Throwable e) {
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(ProjectWorkItem projectWorkItem) {
                // Clearing first keeps the list free of duplicates when the data is loaded again
                // after an event or a reload.
                jobWaitItems.clear();
                jobWaitItems.addAll(projectWorkItem.data);
                adapter.notifyDataSetChanged();
                // Toggles the empty view only after the list has been refilled, so it reflects the
                // new contents: showEmpty when nothing came back, otherwise hindEmpty.
                if (jobWaitItems.size() == 0) {
                    showEmpty();
                } else {
                    hindEmpty();
                }
                dimissProgressDialog();
            }
        });
    }

    public void initListener() {

    }

    public void initView() {
        projectID = getIntent().getStringExtra("projectID");
        mProject = (Project) getIntent().getSerializableExtra("project");
        btn_switch.setText(R.string.work_item);
        setTitle(mProject.name);
        // With both gestures off, the list changes only through initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JobWaitItem, BaseViewHolder>(R.layout.list_item_name_value_arrow, jobWaitItems) {
            @Override
            protected void convert(BaseViewHolder holder, final JobWaitItem item) {
                holder.setText(R.id.tv_name, item.name);
                // The badge appears only for a positive count, for example "5" for 5 items. Zero
                // hides it with GONE, which also clears a badge left over on a recycled row.
                if (item.count > 0) {
                    holder.getView(R.id.tv_value).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_value, item.count + "");
                } else {
                    holder.getView(R.id.tv_value).setVisibility(View.GONE);
                }
                // The listener is set again on each bind so that it captures this row's item, not
                // the item the recycled view last showed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProjectWorkItemActivity.this, ProjectWorkItemListActivity.class);
                        intent.putExtra("schemaId", item.schemaID);
                        intent.putExtra("title", item.name);
                        intent.putExtra("projectID", projectID);
                        intent.putExtra("project", mProject);
                        startActivity(intent);
                    }
                });
            }

        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_project_work_item);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

        // Only type 1 is handled and every other type is ignored. After the data is requested
        // again, a type 38 Event is posted on the default bus.
        switch (event.getType()) {
            case 1:
                initData();
                EventBus.getDefault().post(new Event(38));
                break;
        }
    }

    @Override
    public void reload() {
        // The callback in initData dismisses this dialog on success, error or exception alike.
        showProgressDialog(true);
        initData();
    }
}
