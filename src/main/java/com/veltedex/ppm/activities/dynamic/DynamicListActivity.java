/*
 * Shows a paged, pull-to-refresh list of DynamicDataBean items of one type, which the launching
 * Intent chooses, fetched through GlobalAPIDynamic.myTrends. onCreate binds views, builds the
 * adapter in initView, attaches listeners in initListener and then loads the first page; that
 * order matters because initListener uses the adapter that initView creates. Refresh, reload and
 * event 42 start over from the first page, while load-more asks for the next page and appends it
 * to the shared dynamicList that the adapter displays. Reply events prepend a reply to the item
 * whose index a reply click stored in the static position.
 */
package com.veltedex.ppm.activities.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.dynamic.HomeDynamicAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;

    /**
     * Paging data from the last successful response; it is null until then, and load-more treats
     * null as nothing to ask for.
     */
    private PageInfo pageInfo;
    private HomeDynamicAdapter dynamicAdapter;
    /**
     * Backing list owned here and handed to the adapter; a refresh clears it and each page appends
     * to it.
     */
    private List<DynamicDataBean> dynamicList = new ArrayList<>();
    /**
     * Page to request next; load-more raises it before the call, failures roll it back, and a
     * success replaces it with the page the server reports.
     */
    private int currentPage = Constant.startPage;
    /**
     * count stays -1 until a first-page response arrives, then holds that response's count for the
     * adapter.
     */
    private int type, count = -1;
    /**
     * Static, so it is shared by every instance. A reply click sets it, and event 40 uses it to
     * index dynamicList, so a reply click must come before that event; only the screen in front
     * (BaseActivity.instance), where the reply was made, uses it.
     */
    public static int position = -1;


    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
                // Clears a no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // No page has loaded yet, so only stop the loading indicator.
                if (pageInfo == null) {
                    refreshLayout.finishLoadMore();
                } else if (pageInfo.hasMore()) {
                    // Raised before the request; initData's failure paths lower it again, so a
                    // failed load-more retries the same page. For example, with startPage S, a
                    // failure while asking for S+1 leaves currentPage at S.
                    currentPage += 1;
                    initData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Needs dynamicAdapter, which initView creates, so initView must run first.
        dynamicAdapter.setOnReplyClickListener(new HomeDynamicAdapter.onReplyClickListener() {
            @Override
            public void onReplyClick(int positions) {
                position = positions;
            }
        });

    }

    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 0);
        rightImage.setImageDrawable(ContextCompat.getDrawable(DynamicListActivity.this, R.drawable.icon_add));
        // The add button is made visible only when the launcher passes isAdd as true, although its
        // click listener is set either way.
        if (getIntent().getBooleanExtra("isAdd", false)) {
            rightImage.setVisibility(View.VISIBLE);
        }
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(DynamicListActivity.this, BulletinAddActivity.class);
                startActivity(intent);
            }
        });
        // Built on the same list object that initData fills, so later notifyDataSetChanged calls
        // show its changes.
        dynamicAdapter = new HomeDynamicAdapter(DynamicListActivity.this, dynamicList, -1);
        mListView.setAdapter(dynamicAdapter);
    }

    public void initData(final boolean showLoading) {
        // A refresh starts over with the first page and an empty list before the request, so the
        // response replaces the items rather than extending them.
        if (showLoading) {
            currentPage = Constant.startPage;
            dynamicList.clear();
        }
        Map qMap = Constant.queryMap(context, "myTrends");
        qMap.put("currentPage", currentPage + "");
        qMap.put("isPaged", true);
        qMap.put("type", type + "");
        GlobalAPIDynamic.myTrends(qMap, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onError(int errorCode, CallModel<List<DynamicDataBean>> info) {
                // Only a load-more raised the page, so only then is it stepped back.
                if (!showLoading) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> info) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                pageInfo = info.pageInfo;
                // The server's page number replaces the local one.
                currentPage = pageInfo.currentPage;
                // Only a first-page response updates count and posts event 996; later pages keep
                // the count from the first.
                if (currentPage == Constant.startPage) {
                    count = info.count;
                    //动态列表数量返回到activity
                    EventBus.getDefault().post(new Event(996));
                }
                // Appends; for a refresh the list was already cleared in initData.
                dynamicList.addAll(info.data);
                dynamicAdapter.setSelectId(type, 4, count);
                dynamicAdapter.setData(dynamicList);
                dynamicAdapter.notifyDataSetChanged();

                // Shows the empty view when no items exist after this page, for example when a
                // refresh returns an empty first page.
                if (dynamicList.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
                dimissProgressDialog();
            }

            @Override
            public void onException(int errorCode, Throwable trwable) {
                // Same rollback as onError, so an exception and an error response leave the paging
                // state alike.
                if (!showLoading) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dynamic_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }

    @Override
    public void reload() {
        // Behaves like a pull-to-refresh: resets to the first page and allows load-more again.
        initData(true);
        refreshLayout.setNoMoreData(false);
    }

    //listview回复 刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case 40:
                // Acts only when the event carries a reply, this activity is BaseActivity.instance
                // and position lies inside the current list; a stale or out-of-range position is
                // ignored.
                if (event.getTag() != null && instance == this && position >= 0 && position < dynamicList.size()) {
                    DynamicDataBean dynamicInfo = (DynamicDataBean) event.getTag();
                    // The first reply creates the list; later replies go in at index 0 so the
                    // newest shows first.
                    if (dynamicList.get(position).getReplys() == null) {
                        List<DynamicDataBean> mList = new ArrayList<>();
                        mList.add(dynamicInfo);
                        dynamicList.get(position).setReplys(mList);
                    } else {
                        dynamicList.get(position).getReplys().add(0, dynamicInfo);
                    }
                    dynamicAdapter.setData(dynamicList);
                    dynamicAdapter.notifyDataSetChanged();
                    dimissProgressDialog();
                }
                break;
            case 42:
                // Runs the refresh listener from initListener, which reloads from the first page.
                refreshLayout.autoRefresh();
                break;
        }
    }

}
