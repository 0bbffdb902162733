/*
 * Shows a paged list of a project's deliverables, each with its completion state and actual end
 * date, and opens a deliverable's details on tap. onCreate binds the views. initView then reads
 * the project from the intent and builds the adapter over the shared deliverables list,
 * initListener wires pull-to-refresh and load-more, and initData(true) fetches the first page.
 * initData keeps currentPage and pageCount in step with the page info the server returns. A
 * pull-to-refresh or a bus event of type 100 reloads from the first page.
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
import com.veltedex.ppm.activities.mine.DeliverableDetailsActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.mine.Deliverable;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectDeliverable;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectDeliverableActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter; it is changed in place, so each change must be
     * followed by notifyDataSetChanged.
     */
    protected List<Deliverable> deliverables;
    protected BaseQuickAdapter<Deliverable, BaseViewHolder> adapter;
    @BindView(R.id.btn_switch)
    Button btn_switch;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    private Project mProject;
    /**
     * Page last requested or confirmed by the server; load-more raises it before fetching, and a
     * failed load-more steps it back.
     */
    protected int currentPage = Constant.startPage;
    /**
     * Total pages from the last response that carried page info; it stays 0 until then, so
     * load-more reports no more data before the first page arrives.
     */
    protected int pageCount;

    /**
     * Switches between the empty placeholder and the list depending on whether any deliverable is
     * loaded; runs after each successful fetch.
     */
    public void getAdapter() {
        if (deliverables.size() == 0) {
            showEmpty();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            hindEmpty();
        }
    }


    /**
     * With reset true, asks for the first page and replaces the list; otherwise asks for
     * currentPage and appends. For example, with currentPage 2 and pageCount 3, load-more sets 3,
     * fetches page 3 and appends its rows.
     */
    public void initData(final boolean reset) {
        Map<String, Object> map = Constant.queryMap(context, "projectDeliverables");
        // The reset case sends the start page directly, so a refresh never depends on the current
        // value of currentPage.
        map.put("currentPage", reset ? Constant.startPage : "" + currentPage);
        map.put("projectID", "" + mProject.projectID);
        GlobalAPIApplication.getProjectDeliverable(map, new HttpCallback<ProjectDeliverable>() {
            @Override
            public void onSuccess(ProjectDeliverable mProjectDeliverable) {
                // The list is cleared only once the new first page has arrived, so a failed
                // refresh keeps the old rows on screen.
                if (reset) {
                    currentPage = Constant.startPage;
                    deliverables.clear();
                }
                deliverables.addAll(mProjectDeliverable.data);
                PageInfo mPageInfo = mProjectDeliverable.pageInfo;
                // When the response has no page info, the previous paging values stay in force.
                if (mPageInfo != null) {
                    pageCount = mPageInfo.pageCount;
                    currentPage = mPageInfo.currentPage;
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
                getAdapter();
            }

            @Override
            public void onError(int errorCode, ProjectDeliverable data) {
                // Undoes the increment made by the load-more listener so the same page is asked
                // for again next time; a reset leaves currentPage alone.
                if (!reset) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                setNetworkError();
            }

            @Override
            public void onException(int exceptionCode, Throwable t) {
                if (!reset) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                setNetworkError();
            }
        });
    }

    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Fetches the next page only while pages remain; otherwise it marks the footer as
                // finished, a state that reload later clears with setNoMoreData(false).
                if (currentPage < pageCount) {
                    currentPage++;
                    initData(false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    public void initView() {
        // The project must arrive as a serializable extra under "mProject"; its name titles the
        // screen and its projectID goes with every fetch.
        mProject= (Project) getIntent().getSerializableExtra("mProject");
        setTitle(mProject.name);
        btn_switch.setText(R.string.project_delivery);
        // Created before the adapter below so both hold this one list instance.
        deliverables = new ArrayList<>();
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用加载
        rightImage.setImageResource(R.drawable.project_search);
        rightImage.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter = new BaseQuickAdapter(R.layout.item_common_4_value, deliverables) {

            protected void bindItem(BaseViewHolder helper, final Deliverable mDeliverable) {
                helper.setText(R.id.tv_label, mDeliverable.name);
                helper.setText(R.id.tv_desc, "");
                // enum05 is parsed as an integer: 0 shows the unfinished label and any other value
                // shows the completed label. A non-numeric value throws.
                helper.setText(R.id.tv_sub_label, Integer.valueOf(mDeliverable.enum05) == 0 ? R.string.unfinishedtask : R.string.completed);
                helper.setText(R.id.tv_sub_label_desc, DateUtils.dateToString(mDeliverable.actualEndTime));
                // The listener captures this row's deliverable, so each tap opens that
                // deliverable's details with the project and a flag marking that it was opened
                // from a project.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(ProjectDeliverableActivity.this, DeliverableDetailsActivity.class);
                        mIntent.putExtra("project",mProject);
                        mIntent.putExtra("deliverableID", mDeliverable.getId());
                        mIntent.putExtra("isProject", true);
                        startActivity(mIntent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, (Deliverable) item);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_project_deliverable);
        // Views must be bound before initView touches them, and listeners are set before the first
        // fetch starts.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event mEvent) {
        switch (mEvent.getType()) {
            case 100:
                reload();
                break;
        }
    }

    @Override
    public void reload() {
        initData(true);
        refreshLayout.setNoMoreData(false);
    }

}
