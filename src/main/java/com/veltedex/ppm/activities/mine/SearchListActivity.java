/*
 * Lists the records of one module in pages beneath a drop-down menu with two filters, and can
 * start a new record of that module. initView reads the SearchItem and fills the status and view
 * name lists. It builds one ListView popup per filter and hands them, with their header texts and
 * the inflated list layout, to DropDownMenu, then finds the list views inside that layout.
 * loadData sends the type, view, status, keyword and page to GlobalAPIMine.getSearchResult, and
 * refreshSeq numbers the refreshes so a stale success is skipped. Choosing a filter clears the
 * keyword through setText, whose text watcher reloads from the first page.
 */
package com.veltedex.ppm.activities.mine;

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
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.person.FeedbackEditActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.search.SearchResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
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

/**
 * The records of one searchable module (extra "searchItem", a SearchItem of allSearchModular), page
 * by page, with keyword search and the module's own filters: its views (searchView) and its
 * statuses. A row opens the detail screen of its form type (Constant.getJumpActivity); when the
 * module allows it (canNew), + starts a new record of the module's type.
 */
public class SearchListActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.text_state)
    TextView tvState;
    @BindView(R.id.text_filter)
    TextView tvView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * initView reads this extra's name at once, so the activity needs "searchItem" in its intent.
     */
    private SearchItem searchItem;

    /**
     * Backing list of the adapter; it is cleared and refilled in place, so notifyDataSetChanged
     * redraws it.
     */
    protected List<SearchResult.Search> results = new ArrayList<>();
    protected int currentPage = Constant.startPage;
    private PageInfo pageInfo;
    /**
     * Raised by each refresh and reused by load-more, so an answer carrying an older number was
     * superseded by a later refresh.
     */
    private int refreshSeq;

    private BaseQuickAdapter<SearchResult.Search, BaseViewHolder> mAdapter;
    /**
     * These views are not bound by ButterKnife because they belong to the layout inflated in
     * initView; they are looked up there and stay null until it runs.
     */
    private RefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private LinearLayout linear_content;
    private LinearLayout linear_empty;

    private ListView stateView;
    private ListDropDownAdapter stateAdapter;
    /**
     * Kept in the same order as searchItem.status, so a row position in the popup indexes both
     * lists.
     */
    private List<String> stateNames = new ArrayList<>();
    /**
     * Type of the chosen status, sent as "status"; it stays empty when the module has no statuses.
     */
    private String status = "";

    private ListView viewView;
    private ListDropDownAdapter viewAdapter;
    /**
     * Kept in the same order as searchItem.views, so a row position in the popup indexes both
     * lists.
     */
    private List<String> viewNames = new ArrayList<>();
    /**
     * searchView of the chosen view, sent as "view"; it stays empty when the module has no views.
     */
    private String view = "";

    /**
     * Headers and popups are paired by index: tvState opens stateView and tvView opens viewView.
     */
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    private void initView() {
        searchItem = (SearchItem) getIntent().getSerializableExtra("searchItem");
        setTitle(searchItem.name);
        rightImage.setImageResource(R.drawable.icon_add);
        // getViewPower turns canNew into the visibility of the + button.
        rightImage.setVisibility(getViewPower(searchItem.canNew));

        // The first status and the first view are the filters of the first load.
        if (searchItem.status != null) {
            for (SearchItem.Status item : searchItem.status) {
                stateNames.add(item.name);
            }
        }
        if (searchItem.views != null) {
            for (SearchItem.Views item : searchItem.views) {
                viewNames.add(item.name);
            }
        }
        // With no statuses the header is hidden and status stays empty; views are handled the same
        // way below.
        if (stateNames.size() > 0) {
            tvState.setText(stateNames.get(0));
            status = searchItem.status.get(0).type;
        } else {
            tvState.setVisibility(View.GONE);
        }
        if (viewNames.size() > 0) {
            tvView.setText(viewNames.get(0));
            view = searchItem.views.get(0).searchView;
        } else {
            tvView.setVisibility(View.GONE);
        }

        stateView = new ListView(this);
        stateAdapter = new ListDropDownAdapter(this, stateNames);
        // A divider height of 0 removes the lines between the filter entries.
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        viewView = new ListView(this);
        viewAdapter = new ListDropDownAdapter(this, viewNames);
        viewView.setDividerHeight(0);
        viewView.setAdapter(viewAdapter);

        // Inflated without a parent; DropDownMenu takes it as the content beneath the headers.
        View contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        headViews.add(tvState);
        headViews.add(tvView);
        popupViews.add(stateView);
        popupViews.add(viewView);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        // The list and empty views are looked up in the inflated content, since they are not part
        // of the bound layout.
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        linear_content = contentView.findViewById(R.id.linear_content);
        linear_empty = contentView.findViewById(R.id.linear_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<SearchResult.Search, BaseViewHolder>(R.layout.item_common_4_value, results) {
            protected void bindItem(BaseViewHolder holder, final SearchResult.Search search) {
                holder.setText(R.id.tv_label, search.name);
                // tv_desc is set empty on each bind, so nothing shows in that cell of the shared
                // four-value row.
                holder.setText(R.id.tv_desc, "");
                holder.setText(R.id.tv_sub_label, search.subName);
                holder.setText(R.id.tv_sub_label_desc, search.status);
                // The item layout's image is not used in this list.
                holder.getView(R.id.image).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A record names its form schema; the module's type stands in when it
                        // does not.
                        String schemaID = StringUtils.isNotBlank(search.schemaID) ? search.schemaID : "" + searchItem.type;
                        // getJumpActivity picks the screen from the id and the schema; when it
                        // returns null the tap does nothing. Example: a blank schemaID in a module
                        // of type 49 passes "49" in both schemaID positions.
                        Intent intent = Constant.getJumpActivity(SearchListActivity.this, search.id, schemaID, "30", schemaID);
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

    protected void loadData(final boolean refresh) {
        Map params = Constant.queryMap(context, "allSearch");
        // The type is sent as text; view and status are the chosen filter codes, or empty when the
        // module has none.
        params.put("type", "" + searchItem.type);
        params.put("view", view);
        params.put("status", status);
        params.put("keyword", searchEditText.getText().toString().trim());
        // A refresh always asks for startPage; currentPage is reset only when the answer arrives.
        params.put("currentPage", refresh ? "" + Constant.startPage : "" + currentPage);
        final int seq = refresh ? ++refreshSeq : refreshSeq;
        GlobalAPIMine.getSearchResult(params, new HttpCallback<CallModel<List<SearchResult.Search>>>() {
            @Override
            public void onSuccess(CallModel<List<SearchResult.Search>> result) {
                // A superseded answer is dropped, so rows for an older keyword or filter never
                // replace the latest results.
                if (seq != refreshSeq) {
                    return;
                }
                if (refresh) {
                    currentPage = Constant.startPage;
                    // The list is cleared only on success, so the old rows stay visible while the
                    // refresh is running.
                    results.clear();
                }
                // hasFocus was recorded by the text watcher before the reload; the search box gets
                // focus back if it had focus then.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                // Rows arrive in entries; the empty view is then chosen from the whole list, so an
                // empty later page keeps the earlier rows.
                results.addAll(result.entries);
                pageInfo = result.pageInfo;
                if (results.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<List<SearchResult.Search>> result) {
                // Only a load-more that is still current steps currentPage back, undoing the raise
                // made before its request; both animations end in every case.
                if (!refresh && seq == refreshSeq) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable error) {
                if (!refresh && seq == refreshSeq) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    /**
     * A new record of the module's type. Feedback needs no project; an expense claim is made under
     * one of the projects open to expenses; any other form under a project in progress, or none.
     */
    private void newRecord() {
        switch (searchItem.type) {
            case 49:
                startActivity(new Intent(this, FeedbackEditActivity.class));
                break;
            case 120:
                // An expense claim draws its projects from the expense list and offers no "none"
                // entry.
                selectProject(ExpenseEditActivity.class, Constant.MY_EXPENCE_PROJECTS, false);
                break;
            default:
                // Any other type opens the generic form editor, which gets the module type as
                // "schemaId".
                selectProject(FormEditActivity.class, Constant.MY_IN_PROGRESS_PROJECTS, true);
                break;
        }
    }

    private void selectProject(final Class<?> editScreen, int projectView, boolean showNone) {
        // No project is preselected; projectView chooses which list of projects the dialog offers
        // and is passed as text.
        final ProjectSelectDialog dialog = new ProjectSelectDialog(this, (Project) null, String.valueOf(projectView), showNone);
        dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
            @Override
            public void onFinished(List<Project> selected) {
                // The dialog closes before the editor opens; selected.get(0) needs the callback to
                // deliver at least one project.
                dialog.dismiss();
                Intent intent = new Intent(SearchListActivity.this, editScreen);
                intent.putExtra("project", selected.get(0));
                intent.putExtra("schemaId", searchItem.type);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    public void initListener() {
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newRecord();
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                // An open filter popup is closed whenever the search box gains or loses focus.
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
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
                // Focus is recorded before the reload, so the success callback can give the search
                // box its focus back.
                hasFocus = searchEditText.hasFocus();
                // Every edit, including setText("") from the clear, cancel and filter handlers,
                // starts a refresh with the current filters.
                reload();
                // The clear icon shows only when the trimmed text is not empty.
                image_clear.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        image_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the reload first; clearFocus then hides the cancel
                // button through the focus listener.
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the search box first hides the cancel button and closes any open popup
                // through the focus listener, before this header's popup is switched.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(stateView);
            }
        });

        tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(viewView);
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                tvState.setText(stateNames.get(position));
                // setSelectIdx marks the chosen entry in the popup.
                stateAdapter.setSelectIdx(position);
                // Set before setText(""), whose text watcher does the reload.
                status = searchItem.status.get(position).type;
                mDropDownMenu.closeMenu();
                // The new status is searched with an empty keyword; setText("") runs the watcher
                // and so reloads even when the box was already empty.
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        viewView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                tvView.setText(viewNames.get(position));
                viewAdapter.setSelectIdx(position);
                // As with status, the view code is stored before setText("") runs the reload.
                view = searchItem.views.get(position).searchView;
                mDropDownMenu.closeMenu();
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
                // When there is no page info yet, or no more pages, the footer ends in its
                // no-more-data state; otherwise currentPage is raised first, so loadData(false)
                // sends the next page.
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
        setContentLayout(R.layout.activity_search_list);
        ButterKnife.bind(this);
        // initView must run before initListener, which attaches listeners to stateView, viewView
        // and refreshLayout, all created or found in initView.
        initView();
        initListener();
        loadData(true);
    }

    /**
     * A saved form posts 1 and 120, a saved expense 120, a saved feedback 49.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Any other event type leaves the list as it is.
        switch (event.getType()) {
            case Event.HOME_REFRESH:
            case 49:
            case Event.EXPENSE:
                reload();
                break;
        }
    }

    @Override
    public void reload() {
        loadData(true);
        // This clears the no-more-data state left by finishLoadMoreWithNoMoreData, so load-more
        // works again on the new result.
        refreshLayout.setNoMoreData(false);
    }
}
