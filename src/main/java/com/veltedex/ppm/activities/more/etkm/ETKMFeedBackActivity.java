/*
 * Lists feedback entries page by page, filtered by a search keyword and by a view picked from a
 * drop-down, and opens details or a new-feedback form. loadFeedBacks is the single loader. A
 * reload bumps loadGeneration, resets the page and clears the list, and each response is checked
 * against the generation it was sent with, so late answers to an earlier query are ignored.
 * Load-more raises currentPage before requesting and rolls it back on failure, while text changes,
 * pull-to-refresh, a newly picked view and a type-49 event all go through reload. The drop-down
 * names come from the first successful response.
 */
package com.veltedex.ppm.activities.more.etkm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.veltedex.ppm.activities.person.FeedbackDetailActivity;
import com.veltedex.ppm.activities.person.FeedbackEditActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.search.SearchResult;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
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

public class ETKMFeedBackActivity extends BaseActivity {

    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.layout_filter)
    LinearLayout linearSort;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.text_filter)
    TextView tvSort;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * 排序
     **/
    private ListView sortView;
    /**
     * Display names for the drop-down, filled once from a response; sortViews holds the matching
     * entries index for index, whose searchView is sent as the view parameter.
     */
    List<String> sortNames = new ArrayList<>();
    List<SearchItem.Views> sortViews;

    private ListDropDownAdapter sortAdapter;

    /**
     * 反馈列表
     */
    List<SearchResult.Search> feedBackList = new ArrayList<>();
    private SwipeMenuRecyclerView mRecyclerView;
    private BaseQuickAdapter<SearchResult.Search, BaseViewHolder> mAdapter;
    PageInfo pageInfo;

    private View contentView;

    private LinearLayout linear_content, linear_empty;
    private RefreshLayout refreshLayout;

    /**
     * Page sent with the next request; raised by load-more and reset to Constant.startPage by a
     * reload.
     */
    private int currentPage = 1;

    /**
     * Incremented by every reload; a callback whose captured generation differs belongs to an
     * older query.
     */
    private int loadGeneration;

    /**
     * Sent as the view parameter; starts as "all" and changes only when a drop-down entry is
     * picked.
     */
    private String feedBackState = "all";

    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    private void initView() {

        setTitle(R.string.app_feedback);

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.icon_add);

        sortView = new ListView(this);
        sortAdapter = new ListDropDownAdapter(this, sortNames);
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);

        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        popupViews.add(sortView);
        headViews.add(tvSort);

        // The drop-down header is the sort text and its only popup is sortView; contentView,
        // holding the refresh layout and list, becomes the menu content, so the lookups below
        // search contentView rather than the activity layout.
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        linear_content = contentView.findViewById(R.id.linear_content);
        linear_empty = contentView.findViewById(R.id.linear_empty);

        // The adapter is given feedBackList itself, so loaders change that list and then call
        // notifyDataSetChanged.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<SearchResult.Search, BaseViewHolder>(R.layout.item_common_4_value, feedBackList) {
            protected void bindItem(BaseViewHolder helper, final SearchResult.Search bean) {
                helper.setText(R.id.tv_label, bean.name);
                helper.setText(R.id.tv_desc, "");
                helper.setText(R.id.tv_sub_label, bean.subName);
                helper.setText(R.id.tv_sub_label_desc, bean.status);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ETKMFeedBackActivity.this, FeedbackDetailActivity.class);
                        // The detail screen receives a Form carrying only the entry id and
                        // category 49, the same number onEventMainThread reloads for.
                        Form form = new Form();
                        form.id = Integer.valueOf(bean.id);
                        form.category = 49;
                        intent.putExtra("form", form);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, SearchResult.Search item) {
                // All binding lives in bindItem; convert only delegates to it.
                bindItem(helper, item);
            }
        });
    }

    protected void loadFeedBacks(final boolean isReload) {

        // Clearing before the request empties the screen at once, so no entries of the old query
        // stay visible while the new first page loads.
        if (isReload) {
            loadGeneration++;
            currentPage = Constant.startPage;
            feedBackList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Captured so the callbacks can tell whether another reload has started since this request
        // went out.
        final int generation = loadGeneration;

        Map<String, String> params = Constant.queryMap(context, "getFeedBacks");

        params.put("keyword", searchEditText.getText() + "");
        params.put("currentPage", "" + currentPage);
        params.put("queryType", "2");
        params.put("view", "" + feedBackState);

        GlobalAPIApplication.getFeedBackList(params, new HttpCallback<SearchResult>() {
            @Override
            public void onError(int status, SearchResult resp) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a failed load-more of the current generation undoes its page increment,
                // e.g. a failed page 3 returns currentPage to 2 so the next pull asks for 3 again;
                // a failed reload keeps the start page.
                if (!isReload && generation == loadGeneration) {
                    currentPage--;
                }
            }

            @Override
            public void onException(int ex, Throwable thr) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!isReload && generation == loadGeneration) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(SearchResult resp) {
                // A superseded response is dropped whole, before it can append entries to the new
                // list or stop the new refresh indicator.
                if (generation != loadGeneration) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // hasFocus was recorded when the search text changed; focus is restored so typing
                // can continue after the list is rebuilt.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }

                // Visibility of the add button follows the canNew value of each response through
                // getViewPower.
                rightImage.setVisibility(getViewPower(resp.funs.canNew));

                pageInfo = resp.pageInfo;
                // Entries are appended, so pages accumulate; a reload has already cleared the
                // list.
                feedBackList.addAll(resp.entries);

                //初始化过滤条件
                sortViews = resp.extra.views;
                // Names are taken only while sortNames is still empty, so the drop-down is built
                // once; its last entry is then shown in the header and marked selected.
                if (sortViews != null && sortNames.size() == 0) {
                    sortNames.clear();
                    for (SearchItem.Views t : sortViews) {
                        sortNames.add(t.name);
                    }
                    if (sortNames.size() > 0) {
                        tvSort.setText(sortNames.get(sortNames.size() - 1));
                        sortAdapter.setData(sortNames);
                        sortAdapter.setSelectIdx(sortNames.size() - 1);
                    }
                }

                mAdapter.notifyDataSetChanged();

                /***设置暂无数据界面***/
                if (feedBackList.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initListener() {

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both exits, this button and the back key, set VelteDexType to 0 before
                // finishing.
                VelteDexType.setVelteDexType(0);
                finish();
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ETKMFeedBackActivity.this, FeedbackEditActivity.class);
                startActivity(intent);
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
                // Records focus before the reload so onSuccess can decide whether to refocus the
                // field.
                hasFocus = searchEditText.hasFocus();
                // Every text change restarts from the first page with the new keyword.
                reload();

                image_clear.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button shows only while the field has focus, and any focus change
                // closes an open drop-down.
                cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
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
                // pageInfo is null until a page has arrived; without it, or without more pages,
                // load-more is ended with no more data instead of requesting.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    loadFeedBacks(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        linearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping search focus first hides the cancel button before the menu toggles.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }

                mDropDownMenu.switchMenu(sortView);
            }
        });

        //筛选
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tvSort.setText(sortNames.get(position));
                // sortViews and sortNames share indices, so the clicked position picks the view
                // value for the chosen name.
                feedBackState = sortViews.get(position).searchView;

                sortAdapter.setSelectIdx(position);
                mDropDownMenu.closeMenu();

                // No explicit reload is needed: setting the text fires afterTextChanged, which
                // reloads with the new feedBackState and an empty keyword.
                searchEditText.setText("");
                searchEditText.clearFocus();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_etkm_feed_back);
        ButterKnife.bind(this);

        initView();
        initListener();
        loadFeedBacks(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

        // Only type 49 events trigger a reload; others are ignored.
        if (event.getType() == 49) {
            reload();
        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            VelteDexType.setVelteDexType(0);
            finish();
            // Returning true consumes the back key so the default handling does not run as well.
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    public void reload() {

        loadFeedBacks(true);
        // Clears the no-more-data state set by finishLoadMoreWithNoMoreData so load-more works
        // again for the new query.
        refreshLayout.setNoMoreData(false);//恢复上拉状态
    }
}
