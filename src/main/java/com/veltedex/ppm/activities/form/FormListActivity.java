/*
 * Shows a paged list of forms filtered by form type. loadMenu fetches the types, fills menus and
 * the matching sortList, selects the first type and loads its first page; with no types the filter
 * is hidden and the empty view shown. loadForms pages through simpleFormList for schemaID, moving
 * currentPage forward before a load-more request and back if that request fails. reload either
 * fetches the menu again, when no type is set yet, or reloads page one. It runs on
 * pull-to-refresh, on a filter choice and on the HOME_REFRESH event.
 */
package com.veltedex.ppm.activities.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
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
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.JobWaitItem;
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

/**
 * @Type FormListActivity 我的表单
 * @Desc The form types come from simpleFormMenu and fill the filter menu; the forms of the chosen
 * type (simpleFormList, paged) open FormDetailActivity.
 */
public class FormListActivity extends BaseActivity {

    /**
     * The filter header: clicking it opens the type list, and it is hidden when the server returns
     * no types.
     */
    @BindView(R.id.layout_filter)
    LinearLayout linearSort;
    @BindView(R.id.text_filter)
    TextView tvSort;
    /**
     * Holds the filter tab, its popup list and the inflated list layout as its content.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * These live in the DropDownMenu's content view, so they are looked up there.
     */
    RefreshLayout refreshLayout;
    SwipeMenuRecyclerView recyclerView;
    private LinearLayout linear_content;
    private LinearLayout linear_empty;

    /**
     * The popup list of type names; the position clicked indexes menus and sortList alike.
     */
    private ListView sortView;
    private ListDropDownAdapter sortAdapter;
    /**
     * headViews and popupViews pair up by index: one tab and its one popup.
     */
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    /**
     * The form types; sortList holds their names in the same order.
     */
    private List<JobWaitItem> menus = new ArrayList<>();
    private List<String> sortList = new ArrayList<>();
    /**
     * Schema of the chosen type; null until the menu is in.
     */
    private Integer schemaID;

    /**
     * The page of the last load-more request; a refresh resets it to Constant.startPage only once
     * the first page arrives.
     */
    private int currentPage = Constant.startPage;
    /**
     * Paging info from the last successful page; while it is null, load-more stops with no more
     * data.
     */
    private PageInfo pageInfo;
    private List<Form> forms = new ArrayList<>();
    private BaseQuickAdapter<Form, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_form_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        loadMenu();
    }

    private void initView() {
        // The title comes from the starting intent's "title" extra.
        setTitle(getIntent().getStringExtra("title"));

        sortView = new ListView(this);
        sortAdapter = new ListDropDownAdapter(context, sortList);
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);

        View contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        popupViews.add(sortView);
        headViews.add(tvSort);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        // These lookups go to the inflated contentView, not the activity's own layout.
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        linear_content = (LinearLayout) contentView.findViewById(R.id.linear_content);
        linear_empty = (LinearLayout) contentView.findViewById(R.id.linear_empty);

        adapter = new BaseQuickAdapter<Form, BaseViewHolder>(R.layout.item_common_4_value, forms) {
            @Override
            protected void convert(BaseViewHolder helper, final Form form) {
                helper.setText(R.id.tv_label, form.title);
                // Cleared so that a recycled row shows no leftover text.
                helper.setText(R.id.tv_desc, "");
                helper.setText(R.id.tv_sub_label, form.createBy);
                helper.setText(R.id.tv_sub_label_desc, form.statusName);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FormListActivity.this, FormDetailActivity.class);
                        // The tapped form goes as an intent extra to the detail screen.
                        intent.putExtra("form", form);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 1 loaded and more to come, currentPage becomes 2 before
                // the request; if it fails, loadForms steps it back to 1.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    loadForms(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        linearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(sortView);
            }
        });
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectType runs before reload so that schemaID is set and reload loads the new
                // type's forms rather than the menu.
                selectType(position);
                mDropDownMenu.closeMenu();
                reload();
            }
        });
    }

    private void selectType(int position) {
        // Valid because menus and sortList are filled in the same loop and share positions.
        schemaID = menus.get(position).schemaID;
        tvSort.setText(sortList.get(position));
        sortAdapter.setSelectIdx(position);
    }

    /**
     * 表单类型；取第一个类型的表单
     */
    private void loadMenu() {
        GlobalAPIHome.simpleFormMenu(Constant.queryMap(context, "simpleFormMenu"), new HttpCallback<CallModel<List<JobWaitItem>>>() {
            @Override
            public void onSuccess(CallModel<List<JobWaitItem>> model) {
                // loadMenu can start from pull-to-refresh through reload, so the spinner has to be
                // stopped here.
                refreshLayout.finishRefresh();
                menus.clear();
                sortList.clear();
                if (model.data != null) {
                    menus.addAll(model.data);
                }
                for (JobWaitItem item : menus) {
                    sortList.add(item.name);
                }
                sortAdapter.setData(sortList);
                if (menus.size() > 0) {
                    linearSort.setVisibility(View.VISIBLE);
                    // Every successful menu load goes back to the first type, whatever was chosen
                    // before.
                    selectType(0);
                    loadForms(true);
                } else {
                    linearSort.setVisibility(View.GONE);
                    showEmptyOrList();
                }
            }

            @Override
            public void onError(int errorCode, CallModel<List<JobWaitItem>> model) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * true: the first page, replacing the list when it arrives; false: appends currentPage.
     */
    private void loadForms(final boolean refresh) {
        Map<String, Object> map = Constant.queryMap(context, "simpleFormList");
        // Only called after selectType, so schemaID is set here.
        map.put("schemaID", schemaID + "");
        // A refresh always asks for the first page; currentPage is reset only on success, so a
        // failed refresh keeps the old page count.
        map.put("currentPage", refresh ? Constant.startPage + "" : currentPage + "");
        GlobalAPIHome.simpleFormList(map, new HttpCallback<CallModel<List<Form>>>() {
            @Override
            public void onSuccess(CallModel<List<Form>> model) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (refresh) {
                    forms.clear();
                    currentPage = Constant.startPage;
                }
                // Replaced on each success; load-more checks it to decide whether to ask for
                // another page.
                pageInfo = model.pageInfo;
                if (model.data != null) {
                    forms.addAll(model.data);
                }
                adapter.notifyDataSetChanged();
                showEmptyOrList();
            }

            @Override
            public void onError(int errorCode, CallModel<List<Form>> model) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a load-more had advanced currentPage, so only a load-more steps it back.
                if (!refresh) currentPage--;
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!refresh) currentPage--;
            }
        });
    }

    private void showEmptyOrList() {
        // Also covers a menu with no types: forms is then empty and the empty view is shown.
        if (forms.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Event 1: a form was saved or processed (FormEditActivity), so the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == Event.HOME_REFRESH) {
            reload();
        }
    }

    @Override
    public void reload() {
        // schemaID stays null until a menu load returns at least one type, so until then each
        // reload asks for the menu again.
        if (schemaID == null) {
            loadMenu();
        } else {
            loadForms(true);
        }
        // Clears the no-more-data state so load-more works again after the list restarts from page
        // one.
        refreshLayout.setNoMoreData(false);
    }
}
