/*
 * Runs a two-panel search: with the box empty it shows a grid of searchable modules from
 * loadMenus, and with a keyword it shows paged records from search. onCreate binds the views,
 * builds both adapters over the searchItems and results lists, registers the listeners and loads
 * the modules. The text watcher picks the panel and starts a first-page search on each change;
 * load-more raises currentPage and calls search(false), which appends. Replies are checked against
 * the box's current text, so rows for a keyword already changed never show, and a failed further
 * page lowers currentPage back.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.search.SearchResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search across modules, opened from MinePage's search icon. With an empty search box it shows
 * the searchable modules (allSearchModular); a module opens SearchListActivity with its records.
 * Typing searches the records of every module at once, page by page; a record opens the detail
 * screen of its form type (Constant.getJumpActivity).
 */
public class SearchMenuActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.linear_menu)
    LinearLayout linearMenu;
    @BindView(R.id.recycler_menu)
    RecyclerView menuRecycler;
    @BindView(R.id.linear_result)
    LinearLayout linearResult;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView resultRecycler;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * Backs menuAdapter, which is built over this instance, so loadMenus refills it in place
     * instead of replacing it.
     */
    private List<SearchItem> searchItems = new ArrayList<>();
    private BaseQuickAdapter<SearchItem, BaseViewHolder> menuAdapter;

    /**
     * Backs resultAdapter in the same way; an accepted refresh clears it and each further page
     * appends.
     */
    protected List<SearchResult.Search> results = new ArrayList<>();
    /**
     * Page last asked for by load-more; reset to Constant.startPage by an accepted refresh.
     */
    protected int currentPage = Constant.startPage;
    /**
     * From the latest accepted reply; null before one, which makes load-more finish with no more
     * data.
     */
    private PageInfo pageInfo;
    private BaseQuickAdapter<SearchResult.Search, BaseViewHolder> resultAdapter;

    private void initView() {
        setTitle(R.string.mine_search_title);

        // Four module tiles per row.
        menuRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        menuRecycler.setAdapter(menuAdapter = new BaseQuickAdapter<SearchItem, BaseViewHolder>(R.layout.item_function, searchItems) {
            protected void bindItem(BaseViewHolder holder, final SearchItem item) {
                holder.setBackgroundRes(R.id.constraintLayout, R.drawable.white_gray_select);
                holder.setText(R.id.tv_name, item.name);
                holder.setImageResource(R.id.image_function, item.getImageResId());
                // Module tiles hide the operation icon the shared item layout carries.
                holder.getView(R.id.image_operation).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchMenuActivity.this, SearchListActivity.class);
                        // putExtra with an object needs SearchItem to be Serializable or
                        // Parcelable.
                        intent.putExtra("searchItem", item);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, SearchItem item) {
                bindItem(holder, item);
            }
        });

        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter = new BaseQuickAdapter<SearchResult.Search, BaseViewHolder>(R.layout.item_common_4_value, results) {
            protected void bindItem(BaseViewHolder holder, final SearchResult.Search search) {
                holder.setText(R.id.tv_label, search.name);
                // The layout's description slot stays empty for search records.
                holder.setText(R.id.tv_desc, "");
                holder.setText(R.id.tv_sub_label, search.subName);
                holder.setText(R.id.tv_sub_label_desc, search.status);
                holder.getView(R.id.image).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = Constant.getJumpActivity(SearchMenuActivity.this, search.id, search.schemaID, "30", search.schemaID);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, SearchResult.Search search) {
                bindItem(holder, search);
            }
        });
    }

    /**
     * The searchable modules, as MinePage loads them for its common-used tiles.
     */
    private void loadMenus() {
        GlobalAPIHome.searchMenus(Constant.queryMap(context, "allSearchModular"), new HttpCallback<CallModel<List<SearchItem>>>() {
            @Override
            public void onSuccess(CallModel<List<SearchItem>> result) {
                // Replace, not append, so reloading the modules never doubles the tiles.
                searchItems.clear();
                searchItems.addAll(result.entries);
                menuAdapter.notifyDataSetChanged();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<List<SearchItem>> result) {
                // The progress dialog is dismissed on every outcome; the tiles stay as they were
                // on failure.
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable error) {
                dimissProgressDialog();
            }
        });
    }

    /**
     * The keyword's records in every module; without a type the search is not narrowed to one.
     */
    protected void search(final boolean refresh) {
        Map params = Constant.queryMap(context, "allSearch");
        // Read once into a final local so each callback can compare it with the box's text when
        // the reply arrives.
        final String keyword = searchEditText.getText().toString().trim();
        params.put("keyword", keyword);
        // A refresh always asks for the first page; a further page sends currentPage, already
        // raised by onLoadMore, e.g. startPage + 1 for the first load-more.
        params.put("currentPage", refresh ? "" + Constant.startPage : "" + currentPage);
        GlobalAPIMine.getSearchResult(params, new HttpCallback<CallModel<List<SearchResult.Search>>>() {
            @Override
            public void onSuccess(CallModel<List<SearchResult.Search>> result) {
                // Each keystroke fires its own search, so a reply for an earlier text can arrive
                // after the user typed on; such a reply is dropped before it touches rows, page
                // counter or pageInfo.
                if (!keyword.equals(searchEditText.getText().toString().trim())) {
                    return;
                }
                // Rows and counter reset only when the reply is accepted, so a failed refresh
                // keeps the rows shown.
                if (refresh) {
                    currentPage = Constant.startPage;
                    results.clear();
                }
                // hasFocus, the inherited field afterTextChanged sets, tells whether the box had
                // focus at the last text change; if so, focus is requested on it again.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                results.addAll(result.entries);
                pageInfo = result.pageInfo;
                // The empty view replaces the list when the keyword matched nothing.
                if (results.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
                resultAdapter.notifyDataSetChanged();
                // Both are finished because this callback serves pull-to-refresh, load-more and
                // typed searches alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<List<SearchResult.Search>> result) {
                // Only a failed further page for the keyword still typed undoes onLoadMore's
                // increment, so the next load-more asks for the same page; after a keyword change
                // the counter belongs to the newer search.
                if (!refresh && keyword.equals(searchEditText.getText().toString().trim())) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable error) {
                // Same rollback as onError.
                if (!refresh && keyword.equals(searchEditText.getText().toString().trim())) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    private boolean hasKeyword() {
        // Whitespace alone counts as no keyword, matching the trimmed text search sends.
        return !TextUtils.isEmpty(searchEditText.getText().toString().trim());
    }

    public void initListener() {
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button shows only while the box has focus.
                cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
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
                // Saved before search(true) so its reply can put focus back on the box.
                hasFocus = searchEditText.hasFocus();
                boolean keyword = hasKeyword();
                // The modules show while the box is empty, the records while it holds a keyword.
                linearMenu.setVisibility(keyword ? View.GONE : View.VISIBLE);
                linearResult.setVisibility(keyword ? View.VISIBLE : View.GONE);
                image_clear.setVisibility(keyword ? View.VISIBLE : View.GONE);
                if (keyword) {
                    search(true);
                    // Reopens load-more, which a previous keyword's last page may have closed with
                    // finishLoadMoreWithNoMoreData.
                    refreshLayout.setNoMoreData(false);
                } else {
                    // Rows go at once when the box empties; a reply still on its way for the old
                    // keyword is dropped by the text check in search.
                    results.clear();
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });

        image_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged, which switches back to the modules and clears
                // the rows.
                searchEditText.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                // Losing focus also hides the cancel button through the focus listener.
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
                // Load more only when the last reply's pageInfo says more pages exist; raising the
                // counter first makes search(false) send the next page.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage += 1;
                    search(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_menu);
        // Views are bound before initView and initListener use them, and loadMenus runs last so
        // its reply finds menuAdapter built.
        ButterKnife.bind(this);
        initView();
        initListener();
        loadMenus();
    }

    /**
     * Saving a record found here (a form posts 1) refreshes the records shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Without a keyword the records panel is hidden, so the event is ignored.
        if (event.getType() == Event.HOME_REFRESH && hasKeyword()) {
            reload();
        }
    }

    @Override
    public void reload() {
        // The shown panel decides what reloads: records for a keyword, otherwise the module list.
        if (hasKeyword()) {
            search(true);
            refreshLayout.setNoMoreData(false);
        } else {
            loadMenus();
        }
    }
}
