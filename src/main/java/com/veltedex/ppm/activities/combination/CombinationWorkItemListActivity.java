/*
 * Lists the work items of one portfolio page by page, with a search box and a drop-down of view
 * filters. initView reads portfolioID and schemaID from the intent, builds the drop-down whose
 * content view holds the refresh layout and recycler, and attaches an adapter over forms.
 * initListener then wires the search, refresh, paging and filter events, and onCreate loads the
 * first page last. All loading goes through initData. Its callback replaces or appends forms,
 * fills the filter list from the first searchMenu it receives, and switches between the list and
 * the empty view. currentPage is advanced before a load-more request and rolled back if that
 * request fails.
 */
package com.veltedex.ppm.activities.combination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPICombination;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.form.FormItems;
import com.veltedex.ppm.model.search.SearchItem;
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

public class CombinationWorkItemListActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.layout_filter)
    LinearLayout linearSort;
    @BindView(R.id.text_filter)
    TextView tvSort;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Not bound by annotation because these live inside contentView, the inflated page handed to
     * the drop-down menu, so initView looks them up there.
     */
    SwipeMenuRecyclerView recyclerView;
    RefreshLayout refreshLayout;
    private LinearLayout linear_content;
    private LinearLayout linear_empty;

    public String portfolioID;
    public int schemaID;
    /**
     * Backing list shared with the adapter. A successful refresh clears it and a load-more appends
     * to it.
     */
    protected List<Form> forms;
    protected Context context;
    protected BaseQuickAdapter<Form, BaseViewHolder> adapter;
    protected FormItems formItems;
    private List<View> headViews = new ArrayList<View>();
    private List<View> popupViews = new ArrayList<View>();
    private View contentView;
    private ListView sortView;
    private ListDropDownAdapter sortAdapter;
    /**
     * Names of the filter views, filled once from searchMenu. Index i matches
     * searchItem.views.get(i).
     */
    public List<String> sortList = new ArrayList<>();
    protected PageInfo pageInfo;
    /**
     * Page number used by the next load-more. It starts at Constant.startPage.
     */
    protected int currentPage = Constant.startPage;
    /**
     * Sent as the searchType parameter. It starts as "processing" and becomes the chosen view's
     * searchView value when a filter item is picked.
     */
    public String searchType = "processing";
    public SearchItem searchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_combination_work_item_list);
        ButterKnife.bind(this);

        initView();
        // Must follow initView, because the listeners attach to refreshLayout and sortView, which
        // initView creates.
        initListener();
        initData(true);
    }

    @Override
    public void reload() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }

    public void initView() {
        context = this;
        portfolioID = getIntent().getStringExtra("portfolioID");
        // Defaults to 0 when the extra is absent.
        schemaID = getIntent().getIntExtra("schemaID", 0);
        forms = new ArrayList<>();

        Intent intent = getIntent();

        sortView = new ListView(this);
        sortAdapter = new ListDropDownAdapter(context, sortList);
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);
        // Inflated with no parent. DropDownMenu places it as the body under the headers, so its
        // children are found through contentView and not through the activity.
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        // headViews and popupViews pair by index, so the tvSort header opens sortView.
        popupViews.add(sortView);
        headViews.add(tvSort);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        linear_content = (LinearLayout) contentView.findViewById(R.id.linear_content);
        linear_empty = (LinearLayout) contentView.findViewById(R.id.linear_empty);
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<Form, BaseViewHolder>(R.layout.item_common_4_value, forms) {
            @Override
            protected void convert(BaseViewHolder helper, Form form) {
                bindItemView(helper, form);
            }

            protected void bindItemView(BaseViewHolder viewHolder, final Form form) {
                viewHolder.setText(R.id.tv_label, form.title);
                // tv_desc is cleared on each bind so a recycled row keeps no earlier text.
                viewHolder.setText(R.id.tv_desc, "");
                viewHolder.setText(R.id.tv_sub_label, form.referenceName);
                viewHolder.setText(R.id.tv_sub_label_desc, form.statusName);
                // The listener is replaced on every bind and captures this row's form, so a tap
                // opens FormDetailActivity with the item actually shown.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FormDetailActivity.class);
                        intent.putExtra("form", form);
                        startActivity(intent);
                    }
                });
            }
        });

    }

    public void initData(final boolean refresh) {
        Map<String, Object> params = Constant.queryMap(context, "portfolioWorkList");
        // A refresh always asks for the start page. A load-more asks for currentPage, which
        // onLoadMore has already advanced.
        params.put("currentPage", refresh ? Constant.startPage : currentPage + "");
        params.put("portfolioID", portfolioID);
        params.put("schemaID", schemaID);
        params.put("searchType", searchType + "");
        // The keyword is trimmed, so a search of only spaces is sent as empty.
        params.put("keyword", searchEditText.getText().toString().trim());

        GlobalAPICombination.getCombinationWorkItemList(params, new HttpCallback<FormItems>() {
            @Override
            public void onSuccess(FormItems formItems) {
                // Old rows are cleared only when the reply arrives, so the list stays visible
                // while a refresh runs and a failed refresh keeps it.
                if (refresh) {
                    currentPage = Constant.startPage;
                    forms.clear();
                }
                CombinationWorkItemListActivity.this.formItems = formItems;
                // hasFocus is recorded by the text watcher before it starts this load. If the box
                // had focus then, focus is requested for it again here.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                forms.addAll(CombinationWorkItemListActivity.this.formItems.data);
                pageInfo = CombinationWorkItemListActivity.this.formItems.pageInfo;
                if (CombinationWorkItemListActivity.this.formItems.searchMenu != null) {
                    searchItem = CombinationWorkItemListActivity.this.formItems.searchMenu;
                    linearSort.setVisibility(View.VISIBLE);
                    setTitle(searchItem.name);
                    // The filter list is built only from the first reply that carries a
                    // searchMenu, and later replies leave sortList and the user's choice alone.
                    // For example, three views give three names, and tvSort starts with the first.
                    if (sortList.size() == 0) {
                        sortList.clear();
                        List<SearchItem.Views> viewsList = searchItem.views;
                        for (int i = 0; i < viewsList.size(); i++) {
                            sortList.add(viewsList.get(i).name);
                        }
                        if (sortList.size() > 0) {
                            tvSort.setText(sortList.get(0));
                        }
                        sortAdapter.setData(sortList);
                    }
                } else {
                    // Without a searchMenu, the filter header is hidden.
                    linearSort.setVisibility(View.GONE);
                }

                // The empty state depends on the whole accumulated list, not just the page that
                // arrived.
                if (forms.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the load, so its indicator
                // stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int statusCode, FormItems response) {
                // A failed load-more undoes the increment from onLoadMore so the next attempt asks
                // for the same page again. A refresh never changed currentPage, so there is
                // nothing to undo.
                if (!refresh) {
                    currentPage = currentPage - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int errorCode, Throwable throwable) {
                // Same rollback as onError, here for a thrown exception.
                if (!refresh) {
                    currentPage = currentPage - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();

            }

        });
    }

    public void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records focus before reloading, for the success callback to use.
                hasFocus = searchEditText.hasFocus();
                // Every text change starts a fresh first-page query, including the clearing done
                // when a filter is picked.
                initData(true);
                // Resets the no-more-data state so paging works again for the new result set.
                refreshLayout.setNoMoreData(false);
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Cancel shows while the box has focus, and the clear icon shows only when the box
                // also holds non-blank text.
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(searchEditText.getText().toString().trim()))
                        image_clear.setVisibility(View.VISIBLE);
                    else
                        image_clear.setVisibility(View.GONE);
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                }
                // Focus moving into or out of the box closes an open filter menu.
                if (mDropDownMenu.isShowing())
                    mDropDownMenu.closeMenu();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
                refreshLayout.setNoMoreData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A null pageInfo means no successful reply has arrived yet, so load-more just
                // stops its indicator.
                if (pageInfo == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // For example, after page 1 with more pages available, currentPage becomes 2 and
                // that page is appended.
                if (pageInfo.hasMore()) {
                    currentPage = currentPage + 1;
                    initData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

        });

        //排序
        linearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first hides cancel and the clear icon through the focus listener
                // before the menu toggles.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(sortView);
            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tvSort.setText(sortList.get(i));
                // Index i picks both the label and the view, because sortList was built from
                // searchItem.views in the same order.
                searchType = searchItem.views.get(i).searchView;
                sortAdapter.setSelectIdx(i);
                mDropDownMenu.closeMenu();
                // Clearing the text fires afterTextChanged, which reloads the first page with the
                // new searchType. The chosen filter takes effect only through this.
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

    }
}
