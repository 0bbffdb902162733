/*
 * Shows a paged, searchable list of approval forms from the server and opens a detail screen when
 * a row is tapped. onCreate binds views, then initView builds the sort dropdown and the list,
 * initListener attaches the handlers, and page one is requested. Search edits, pull-to-refresh, a
 * sort choice and a type-1 event all go through reload, which requests page one again; load-more
 * advances currentPage instead. Each reply either replaces or extends the shared forms list behind
 * the adapter, stores pageInfo, fills the sort menu once from the server's search menu, and
 * switches between the empty view and the content view.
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
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.person.FeedbackDetailActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.ApprovalResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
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
 * 审批列表
 */
public class ApprovalListActivity extends BaseActivity {

    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.layout_filter)
    LinearLayout linearSort;
    @BindView(R.id.text_filter)
    TextView tvSort;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * These two have no binding annotation because they live inside contentView, which is inflated
     * separately and handed to the dropdown menu, so initView finds them there.
     */
    RefreshLayout refreshLayout;
    SwipeMenuRecyclerView recyclerView;

    private LinearLayout linear_content;
    private LinearLayout linear_empty;

    private ListView sortView;
    private View contentView;
    private ListDropDownAdapter sortAdapter;
    private Project mProject;
    private String projectID;
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    /**
     * Overwritten in initView by the "approvalType" intent extra; "My" sends the page number as
     * "page", while any other value sends "currentPage" together with projectID.
     */
    private String approvalType = "My"; // 默认新建类型为我的待审批

    /**
     * Labels of the sort menu, built in the same order as searchItem.views so that one menu
     * position indexes both lists.
     */
    public List<String> sortList = new ArrayList<>();
    public SearchItem searchItem;
    /**
     * Value of the chosen sort view, sent as "searchType"; it stays empty until the user picks an
     * entry.
     */
    public String searchType = "";

    /**
     * Page asked for by load-more; a successful refresh resets it to Constant.startPage, and a
     * failed load-more steps it back by one.
     */
    protected int currentPage = Constant.startPage;

    protected BaseQuickAdapter<Form, BaseViewHolder> adapter;
    /**
     * resultData keeps only the last page received, while forms gathers every loaded page and is
     * the list the adapter itself shows.
     */
    protected List<Form> resultData;
    protected List<Form> forms;
    protected PageInfo pageInfo;

    /**
     * Must run after initView, because refreshLayout, sortView and sortAdapter are created there.
     */
    public void initListener() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records whether the field had focus so that onSuccess can give the focus back
                // after the list redraws.
                hasFocus = searchEditText.hasFocus();
                // Every edit restarts the search from page one; replies for an older keyword are
                // dropped in onSuccess.
                reload();

                if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                    image_clear.setVisibility(View.VISIBLE);
                } else {
                    image_clear.setVisibility(View.GONE);
                }
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        image_clear.setVisibility(View.VISIBLE);
                    } else {
                        image_clear.setVisibility(View.GONE);
                    }
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                }

                // Any focus change on the search field also closes an open sort menu.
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
                // pageInfo is null until the first success. Example: with currentPage at startPage
                // it becomes startPage+1 before the request, and onError or onException take it
                // back.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    loadApprovals(false);

                } else {
                    // Marks the footer as exhausted; further load-more stops until reload clears
                    // the flag.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        linearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first runs the focus listener, which hides the cancel button and
                // the clear icon before the menu opens.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(sortView);

            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvSort.setText(sortList.get(position));
                // The position indexes searchItem.views directly, which holds because sortList was
                // built from those views in the same order.
                searchType = searchItem.views.get(position).searchView;
                sortAdapter.setSelectIdx(position);
                mDropDownMenu.closeMenu();
                // Emptying the text and dropping focus before reload makes the new sort run
                // without a keyword.
                searchEditText.setText("");
                searchEditText.clearFocus();
                reload();
            }
        });
    }

    private void initView() {

        approvalType = getIntent().getStringExtra("approvalType");
        projectID = getIntent().getStringExtra("projectID");

        setTitle(R.string.approval);

        forms = new ArrayList<>();

        sortView = new ListView(this);
        sortAdapter = new ListDropDownAdapter(context, sortList);
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);

        // Inflated with no parent so that the dropdown menu can host it as its content area.
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        popupViews.add(sortView);
        headViews.add(tvSort);
        // One header, tvSort, is paired with one popup, sortView; both lists must keep the same
        // length and order.
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        linear_content = (LinearLayout) contentView.findViewById(R.id.linear_content);
        linear_empty = (LinearLayout) contentView.findViewById(R.id.linear_empty);

        // The adapter wraps forms directly, so loadApprovals only changes that list and then calls
        // notifyDataSetChanged.
        adapter = new BaseQuickAdapter<Form, BaseViewHolder>(R.layout.item_common_4_value, forms) {
            @Override
            protected void convert(BaseViewHolder helper, Form item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, final Form form) {
                helper.setText(R.id.tv_label, form.title);
                // The description line is left blank for every row.
                helper.setText(R.id.tv_desc, "");
                helper.setText(R.id.tv_sub_label, form.createBy);
                helper.setText(R.id.tv_sub_label_desc, form.statusName);

                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Forms the server marks as not viewable only show a toast.
                        if (form.canView) {
                            Intent intent;
                            // The category picks the screen: 120 opens ExpenseDetailActivity, 49
                            // opens FeedbackDetailActivity, and every other value opens
                            // FormDetailActivity.
                            switch (form.category) {
                                case 120:
                                    intent = new Intent(context, ExpenseDetailActivity.class);
                                    break;
                                case 49:
                                    intent = new Intent(context, FeedbackDetailActivity.class);
                                    break;
                                default:
                                    intent = new Intent(context, FormDetailActivity.class);
                                    break;
                            }
                            // The whole Form is sent as the "form" extra, which requires Form to
                            // be Serializable or Parcelable.
                            intent.putExtra("form", form);
                            startActivity(intent);
                        } else {
                            ToastShow.MidToast(R.string.canNotOpen);
                        }
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the query from Constant.queryMap plus keyword, sort view and approvalType, then
     * merges the reply into forms; with refresh true it asks for Constant.startPage whatever
     * currentPage holds.
     */
    protected void loadApprovals(final boolean refresh) {
        Map<String, Object> map = Constant.queryMap(context, "allWorkApproval");

        if (approvalType.equals("My")) {
            // Example: a load-more with currentPage 3 sends "3", while a refresh sends
            // Constant.startPage.
            map.put("page", refresh ? Constant.startPage : "" + currentPage);
        } else {
            map.put("currentPage", refresh ? Constant.startPage : "" + currentPage);
            map.put("projectID", projectID);
        }

        map.put("searchType", searchType + "");
        map.put("module", "PPM");
        // Captured here so the callback can tell whether the text changed while the request was in
        // flight.
        final String keyword = searchEditText.getText().toString().trim();
        map.put("keyword", keyword);
        map.put("approvalType", approvalType);

        GlobalAPIMine.approvalList(map, new HttpCallback<ApprovalResult>() {

            @Override
            public void onSuccess(ApprovalResult response) {
                // A reply for an older keyword is ignored, so it cannot overwrite the results for
                // the text now shown.
                if (!keyword.equals(searchEditText.getText().toString().trim())) {
                    return;
                }
                // Clearing only on success keeps the old rows on screen while a refresh is pending
                // or when it fails.
                if (refresh) {
                    forms.clear();
                    currentPage = Constant.startPage;
                }

                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // The page is appended; after a refresh the list was just cleared, so it then
                // holds page one only.
                forms.addAll(response.data);
                resultData = response.data;
                pageInfo = response.pageInfo;
                adapter.notifyDataSetChanged();

                if (response.searchMenu != null) {

                    searchItem = response.searchMenu;
                    linearSort.setVisibility(View.VISIBLE);

                    // The menu is filled only while it is empty; later replies update searchItem
                    // but keep the labels.
                    if (sortList.size() == 0) {
                        sortList.clear();
                        List<SearchItem.Views> views = searchItem.views;
                        for (int i = 0; i < views.size(); i++) {
                            sortList.add(views.get(i).name);
                        }

                        // The first label is shown as the default choice.
                        if (sortList.size() > 0) {
                            tvSort.setText(sortList.get(0));
                        }

                        sortAdapter.setData(sortList);
                    }

                } else {
                    linearSort.setVisibility(View.GONE);
                }


                // The empty view shows whenever the combined list has no rows, whether from a
                // filter or a first load.
                if (forms.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int error, ApprovalResult response) {
                // A failed load-more undoes the increment from onLoadMore so the same page is
                // asked for next time; a refresh never changed currentPage.
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int exp, Throwable e) {
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_approval_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        loadApprovals(true);
    }

    /**
     * Runs on the main thread, so reload can touch views directly; only events of type 1 refresh
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

        if (event.getType() == 1) {
            reload();
        }
    }

    /**
     * Requests page one and clears the no-more-data flag so load-more works again after reaching
     * the end.
     */
    @Override
    public void reload() {
        loadApprovals(true);
        refreshLayout.setNoMoreData(false);
    }
}
