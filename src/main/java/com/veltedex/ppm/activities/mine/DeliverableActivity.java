/*
 * Shows a searchable, filterable and sortable list of deliverables, loaded page by page through
 * the myProductList query. onCreate binds the views and builds a drop-down menu with a state list
 * and a sort list over a refreshable recycler view. It then wires the listeners and loads the
 * first page. Typing, picking a state or sort, pull-to-refresh and a type 100 event all end in
 * reload, which fetches page one again with the current keyword, orderBy, orderType and type.
 * Load-more fetches the next page while pageInfo reports more, and the state options come from the
 * first response that carries extras.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.Deliverable;
import com.veltedex.ppm.model.mine.DeliverableResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;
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

public class DeliverableActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.text_state)
    TextView tvState;
    @BindView(R.id.text_filter)
    TextView tvSort;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.btn_cancel)
    Button cancel;

    /**
     * Backing list shared with mAdapter; loadData clears it on refresh and appends each page, so
     * the adapter only needs notifyDataSetChanged.
     */
    protected List<Deliverable> deliverables = new ArrayList<>();

    /**
     * Page last requested by load-more; it is incremented before loadData(false) and stepped back
     * on failure, so a retry asks for the same page.
     */
    protected int currentPage = Constant.startPage;

    /**
     * Paging info from the latest successful response; while it is still null, load-more reports
     * no more data.
     */
    private PageInfo pageInfo;
    /**
     * Extras from the first response that had any; once set it is never replaced, so the state
     * list is built only once, and getValues() is indexed in step with statesList.
     */
    private ResultExtra resultExtra;

    private BaseQuickAdapter<Deliverable, BaseViewHolder> mAdapter;

    private RefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;

    private ListView sortView;
    private ListDropDownAdapter sortAdapter;
    private List<String> sortList;

    private ListView stateView;
    private ListDropDownAdapter stateAdapter;
    private List<String> statesList = new ArrayList<>();

    private View contentView;
    private LinearLayout linear_empty;
    private LinearLayout linear_content;

    /**
     * Query values sent with every load: orderBy and orderType come from the chosen sort entry
     * (empty strings for the default), and type is the state value taken from resultExtra.
     */
    private int sortIdx = 0;
    private String sortName = "";
    private String sortType = "";
    private String type = "";

    /**
     * Drop-down tabs and their popups are matched by index: the state tab with stateView, the sort
     * tab with sortView.
     */
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    private void initView() {

        setTitle(R.string.project_delivery);
        tvSort.setText(R.string.text_sort);

        // The state list starts empty and is filled once extras arrive from the server.
        stateView = new ListView(this);
        stateAdapter = new ListDropDownAdapter(this, statesList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        sortView = new ListView(this);
        sortAdapter = new ListDropDownAdapter(this, setSortList());
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);

        // Inflated without a parent because DropDownMenu hosts it as the content below the tabs,
        // so the refresh layout, recycler and empty/content panels are looked up inside it rather
        // than in the activity.
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        headViews.add(tvState);
        headViews.add(tvSort);

        popupViews.add(stateView);
        popupViews.add(sortView);

        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        linear_content = (LinearLayout) contentView.findViewById(R.id.linear_content);
        linear_empty = (LinearLayout) contentView.findViewById(R.id.linear_empty);

        // Each row shows the name, the delay days in red, the project name and the milestone name;
        // tapping a row opens DeliverableDetailsActivity with the deliverable's id under
        // deliverableID.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Deliverable, BaseViewHolder>(R.layout.item_common_4_value, deliverables) {
            protected void bindItem(BaseViewHolder holder, final Deliverable deliverable) {
                holder.setText(R.id.tv_label, deliverable.name);
                holder.setText(R.id.tv_desc, deliverable.delayDays);
                holder.setTextColor(R.id.tv_desc, ContextCompat.getColor(DeliverableActivity.this.context, R.color.red_text));

                holder.setText(R.id.tv_sub_label, deliverable.getProjectName());
                holder.setText(R.id.tv_sub_label_desc, deliverable.milestoneName);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DeliverableActivity.this, DeliverableDetailsActivity.class);
                        intent.putExtra("deliverableID", deliverable.getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Deliverable deliverable) {
                bindItem(baseViewHolder, deliverable);
            }
        });

        // The state tab stays in headViews but is hidden; its text is still set when extras
        // arrive.
        tvState.setVisibility(View.GONE);
    }

    /**
     * Builds the five sort labels, whose order must match the switch in the sortView item listener
     * that maps a position to orderBy and orderType.
     */
    private List<String> setSortList() {
        sortList = new ArrayList<>();
        sortList.add(getString(R.string.sort_default));
        sortList.add(getString(R.string.sort_milepost_name_desc));
        sortList.add(getString(R.string.sort_milepost_name_ase));
        sortList.add(getString(R.string.sort_project_name_desc));
        sortList.add(getString(R.string.sort_project_name_ase));
        return sortList;
    }

    protected void loadData(final boolean refresh) {
        final Map params = Constant.queryMap(context, "myProductList");
        // A refresh always asks for the first page but resets currentPage only after success;
        // load-more sends the already incremented counter as text.
        params.put("currentPage", refresh ? Integer.valueOf(Constant.startPage) : "" + currentPage);
        // The trimmed keyword is captured so the response can be checked against the search box
        // when it arrives.
        final String keyword = searchEditText.getText().toString().trim();
        params.put("keyword", keyword);
        params.put("orderBy", sortName);
        params.put("orderType", sortType);
        params.put("type", type);

        GlobalAPIMine.myProductList(params, new HttpCallback<DeliverableResult>() {
            @Override
            public void onSuccess(DeliverableResult result) {
                // Drops a response whose keyword no longer matches the box, e.g. a reply for "ab"
                // arriving after the box reads "abc", so older results never overwrite the list
                // for a newer query.
                if (!keyword.equals(searchEditText.getText().toString().trim())) {
                    return;
                }
                if (refresh) {
                    currentPage = Constant.startPage;
                    deliverables.clear();
                }
                // Gives focus back to the search box if it had focus when the text watcher last
                // ran.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                deliverables.addAll(result.data);

                pageInfo = result.pageInfo;

                // The empty panel is chosen by the total list size, not by the size of the page
                // just received.
                if (deliverables.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
                // State options are filled once, from the first response with extras; the first
                // state is preselected and its value becomes type, which takes effect from the
                // next request on.
                if (resultExtra == null && result.extras != null) {
                    resultExtra = result.extras;
                    statesList.clear();
                    if (resultExtra != null) {
                        for (int i = 0; i < resultExtra.getStatus().size(); i++) {
                            statesList.add(resultExtra.getStatus().get(i));
                        }
                        if (statesList.size() > 0) {
                            tvState.setText(statesList.get(0));
                            type = resultExtra.getValues().get(0);
                        }

                        stateAdapter.setData(statesList);
                    }
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, DeliverableResult response) {
                // A failed load-more undoes the listener's increment: with page 2 shown, load-more
                // asks for 3, and the failure sets the counter back to 2 so the next pull asks for
                // 3 again.
                if (!refresh) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable error) {
                // Same rollback as onError, applied when the call ends in an exception.
                if (!refresh) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    public void initListener() {
        // The cancel button is visible only while the search box has focus, and focusing the box
        // also closes any open drop-down.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                cancel.setVisibility(hasFocus == true ? View.VISIBLE : View.GONE);
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Focus is recorded before reloading so onSuccess can restore it; every text
                // change reloads page one, including the setText("") calls made by the menus.
                hasFocus = searchEditText.hasFocus();
                reload();
                // The clear icon shows only when the trimmed text is non-empty.
                image_clear.setVisibility(!TextUtils.isEmpty(searchEditText.getText().toString().trim()) == true ? View.VISIBLE : View.GONE);
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping search focus first lets the focus listener hide the cancel button and
                // close any open menu, before switchMenu toggles this tab's popup.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }

                mDropDownMenu.switchMenu(stateView);
            }
        });

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }

                mDropDownMenu.switchMenu(sortView);
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes both statesList and resultExtra.getValues(), so the shown label
                // and the sent type stay paired; statesList is only filled after resultExtra is
                // set.
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);
                type = resultExtra.getValues().get(position);
                // Clearing the search text runs the text watcher, whose afterTextChanged reloads
                // page one with the new type.
                searchEditText.setText("");
                searchEditText.clearFocus();
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the picked position to orderBy and orderType: position 0 sends empty
                // strings, and position 3, for example, sends a.referenceid with DESC.
                sortIdx = position;
                tvSort.setText(sortList.get(sortIdx));
                switch (sortIdx) {
                    case 0:
                        sortName = "";
                        sortType = "";
                        break;
                    case 1:
                        sortName = "c.id";
                        sortType = "DESC";
                        break;
                    case 2:
                        sortName = "c.id";
                        sortType = "ASC";
                        break;
                    case 3:
                        sortName = "a.referenceid";
                        sortType = "DESC";
                        break;
                    case 4:
                        sortName = "a.referenceid";
                        sortType = "ASC";
                        break;
                }
                sortAdapter.setSelectIdx(sortIdx);

                mDropDownMenu.closeMenu();
                // As in the state listener, the reload comes from the text watcher reacting to
                // this setText.
                searchEditText.setText("");
                searchEditText.clearFocus();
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
                // Another page is requested only when the last response said there is one;
                // otherwise the footer switches to its no-more-data state.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage += 1;

                    loadData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_deliverable_list);

        // Binding must follow setContentLayout so the ids exist. initView must run before
        // initListener, because the listeners use stateView, sortView and refreshLayout created
        // there.
        ButterKnife.bind(this);

        initView();

        initListener();

        loadData(true);
    }

    /**
     * Any event of type 100 reloads the list from page one; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case 100:
                reload();
                break;
        }
    }

    @Override
    public void reload() {
        loadData(true);
        // Clears the no-more-data state set by load-more, so paging works again after the reload.
        refreshLayout.setNoMoreData(false);
    }
}
