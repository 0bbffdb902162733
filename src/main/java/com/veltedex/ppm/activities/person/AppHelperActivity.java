/*
 * Lists help articles fetched from the server, filters them by title as the user types, and opens
 * the detail screen for a tapped item. Three lists share the state: allHelpers keeps every fetched
 * item, matchedHelpers holds the current filter result, and displayedHelpers is the adapter's own
 * backing list, so changing it and calling notifyDataSetChanged redraws the screen. onCreate must
 * bind the views, build the adapter in initView, and only then attach listeners and load, because
 * the network callback uses mAdapter. Pull-to-refresh and reload both reload with the old items
 * replaced.
 */
package com.veltedex.ppm.activities.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.person.AppHelper;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Type AppHelperActivity 帮助界面
 * @Desc app help center
 */
public class AppHelperActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText searchEditText;

    /**
     * Handed to the adapter in initView; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    List<AppHelper> displayedHelpers = new ArrayList<>();
    List<AppHelper> matchedHelpers = new ArrayList<>();
    List<AppHelper> allHelpers = new ArrayList<>();
    private BaseQuickAdapter<AppHelper, BaseViewHolder> mAdapter;

    /**
     * 帮助中心列表加载
     */
    public void initData(boolean isRefresh) {
        GlobalAPI.getAppHelper(Constant.queryMap(context, "helps"), new HttpCallback<CallModel<List<AppHelper>>>() {
            @Override
            public void onError(int code, CallModel<List<AppHelper>> model) {
                // A failure only stops the refresh indicators; the current list stays as it was.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int code, Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(CallModel<List<AppHelper>> model) {
                // With isRefresh the new items replace the old ones; without it they are appended.
                // Every call in this file passes true.
                if (isRefresh) {
                    displayedHelpers.clear();
                    allHelpers.clear();
                }
                // After a load, the displayed list holds every item, whatever the search box
                // contains.
                displayedHelpers.addAll(model.data);
                allHelpers.addAll(model.data);
                // An empty result hides the list and shows the empty state through showEmpty
                // instead.
                if (displayedHelpers.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    showEmpty();
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    hindEmpty();
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 下拉刷新与搜索过滤
     */
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
                // Clears the no-more-data flag on each pull.
                refreshLayout.setNoMoreData(false);
            }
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
                String key = s.toString();
                matchedHelpers.clear();
                // With nothing loaded yet, the filter returns early and leaves the displayed list
                // untouched.
                if (allHelpers == null || allHelpers.size() <= 0) {
                    return;
                }
                for (AppHelper helper : allHelpers) {
                    // Matching is a case-sensitive substring test, and an empty key is contained
                    // in every title, so clearing the box restores all items. For example, typing
                    // "pay" keeps "Repay help" but not "Pay help".
                    if (helper.title.contains(key)) {
                        matchedHelpers.add(helper);
                    }
                }
                displayedHelpers.clear();
                displayedHelpers.addAll(matchedHelpers);
                mAdapter.notifyDataSetChanged();
                if (displayedHelpers.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    showEmpty();
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    hindEmpty();
                }
            }
        });
    }

    public void initView() {
        setTitle(R.string.app_help);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used; the whole list arrives in one request.
        refreshLayout.setEnableLoadMore(false);
        mAdapter = new BaseQuickAdapter<AppHelper, BaseViewHolder>(R.layout.item_app_helper, displayedHelpers) {
            @Override
            protected void convert(BaseViewHolder helper, AppHelper item) {
                bindHelperItem(helper, item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_helper);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }

    /**
     * 列表项绑定
     */
    protected void bindHelperItem(BaseViewHolder helper, final AppHelper item) {
        helper.setText(R.id.tv_item_title, item.title);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppHelperActivity.this, AppHelperDetailActivity.class);
                // The whole item travels as an extra under the key helper, which
                // AppHelperDetailActivity reads back with getSerializableExtra.
                intent.putExtra("helper", item);
                startActivity(intent);
            }
        });
    }

    /**
     * EventBus处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        initData(true);
    }
}
