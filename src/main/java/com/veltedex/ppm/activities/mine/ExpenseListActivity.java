/*
 * Shows a paged, searchable, state-filtered list of expense claims and keeps it in step with the
 * server. Every reload goes through loadData(true), started by the text watcher, pull-to-refresh,
 * the state picker or an expense event; load-more calls loadData(false) for the next page. loadSeq
 * ties each answer to the latest refresh so late answers are dropped, and currentPage is rolled
 * back when a page request fails. The state filter's labels and values come from the first answer
 * that carries extras, and the chosen value is sent as "type" on later requests.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.Expense;
import com.veltedex.ppm.model.mine.ExpenseResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expense claims, page by page, with keyword search and a state filter. The extra "operation" is
 * the list's server operation: "myExpenses" (MinePage's to-approve box) or "listExpenses" (my
 * claims). A row opens ExpenseDetailActivity; the + button (funs.canNew) picks one of my expense
 * projects and opens a new claim in ExpenseEditActivity; a claim with canDelete can be swiped away.
 */
public class ExpenseListActivity extends BaseActivity {
    /**
     * Bound by ExpenseListActivity_ViewBinding during ButterKnife.bind in onCreate; these fields
     * are null before that and after unbind.
     */
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.layout_filter)
    LinearLayout linearState;
    @BindView(R.id.text_state)
    TextView tvState;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Schema of an expense sheet, the category ExpenseDetailActivity and ExpenseEditActivity open.
     */
    private static final int EXPENSE_SCHEMA = 120;

    /**
     * Read from the intent in initView; it picks the title and is passed to Constant.queryMap for
     * every list request.
     */
    private String operation;

    /**
     * Backing list of mAdapter, appended to page by page; a refresh clears it only when its answer
     * arrives, so the old rows stay on screen meanwhile.
     */
    protected List<Expense> expenses = new ArrayList<>();
    /**
     * Page the next load-more asks for: raised before loadData(false), lowered again if that
     * request fails, and reset to Constant.startPage by a successful refresh.
     */
    protected int currentPage = Constant.startPage;
    private PageInfo pageInfo;
    /**
     * Refresh generation: each refresh increments it and each load-more reuses it, and an answer
     * whose captured number no longer matches is ignored. Example: a refresh is sent at 3, then
     * another at 4 after one more keystroke; when the first answer arrives, 3 != 4, so it neither
     * clears nor appends rows.
     */
    private int loadSeq;
    /**
     * Null until an answer carries extras; once set it is never replaced, and its values list is
     * indexed by the state picker's positions.
     */
    private ResultExtra resultExtra;
    /**
     * Value sent as the "type" parameter; empty until the first extras arrive or the user picks a
     * state.
     */
    private String type = "";

    private BaseQuickAdapter<Expense, BaseViewHolder> mAdapter;
    private RefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private LinearLayout linear_content;
    private LinearLayout linear_empty;

    /**
     * The only popup of mDropDownMenu, listing statesList; headViews and popupViews each hold one
     * matching entry.
     */
    private ListView stateView;
    private ListDropDownAdapter stateAdapter;
    private List<String> statesList = new ArrayList<>();

    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    /**
     * Rows the user may delete get a delete item; the others no menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            if (viewType == 1) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ExpenseListActivity.this)
                        .setBackground(new ColorDrawable(Color.RED))
                        .setText(getString(R.string.delete))
                        .setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * The expense is looked up by adapter position before the dialog opens, so confirming deletes
     * that object even if the list changes while the dialog is up.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = (bridge) -> {
        bridge.closeMenu();
        final Expense expense = expenses.get(bridge.getAdapterPosition());
        new AppAlertDialog(ExpenseListActivity.this).builder()
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.sure_to_delete))
                .setPositiveButton(getString(R.string.confirm_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeExpense(expense);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    };

    /**
     * Must run after ButterKnife.bind, since it uses tvState and mDropDownMenu, and before
     * initListener, which attaches listeners to stateView and refreshLayout created here.
     */
    private void initView() {
        operation = getIntent().getStringExtra("operation");
        setTitle("myExpenses".equals(operation) ? R.string.mine_expense_to_approve : R.string.mine_expense_list);
        rightImage.setImageResource(R.drawable.icon_add);

        stateView = new ListView(this);
        stateAdapter = new ListDropDownAdapter(this, statesList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        // The list layout is inflated without a parent and handed to mDropDownMenu as its content,
        // so its views are looked up on contentView rather than on the activity.
        View contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        headViews.add(tvState);
        popupViews.add(stateView);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        linear_content = contentView.findViewById(R.id.linear_content);
        linear_empty = contentView.findViewById(R.id.linear_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // The adapter is given the expenses list itself, so rows change by editing that list and
        // then calling notifyDataSetChanged.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Expense, BaseViewHolder>(R.layout.item_common_4_value, expenses) {
            protected void bindItem(BaseViewHolder holder, final Expense expense) {
                holder.setText(R.id.tv_label, expense.name);
                holder.setText(R.id.tv_desc, expense.totalAmount);
                holder.setText(R.id.tv_sub_label, expense.creator);
                holder.setText(R.id.tv_sub_label_desc, expense.statusName);
                holder.getView(R.id.image).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpenseListActivity.this, ExpenseDetailActivity.class);
                        // The detail screen receives the claim converted to a Form, the same
                        // conversion removeExpense uses for its delete request.
                        intent.putExtra("form", expense.toForm());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, Expense expense) {
                bindItem(holder, expense);
            }

            // 1 gives the row the delete menu of swipeMenuCreator.
            @Override
            public int getItemViewType(int position) {
                return expenses.get(position).canDelete ? 1 : 0;
            }
        });
    }

    /**
     * Refresh asks for the start page, otherwise for currentPage; keyword and type are read at
     * call time, so a request made after typing or picking a state carries the new filter.
     */
    protected void loadData(final boolean refresh) {
        Map params = Constant.queryMap(context, operation);
        params.put("currentPage", refresh ? "" + Constant.startPage : "" + currentPage);
        params.put("keyword", searchEditText.getText().toString().trim());
        params.put("type", type);
        // Only a refresh starts a new generation; a load-more shares the current one, so a refresh
        // sent while a page is loading discards that page.
        final int seq = refresh ? ++loadSeq : loadSeq;
        GlobalAPIMine.getExpenseList(params, new HttpCallback<ExpenseResult>() {
            @Override
            public void onSuccess(ExpenseResult result) {
                if (seq != loadSeq) {
                    return;
                }
                // The list is cleared here rather than before the request, so a failed refresh
                // leaves the current rows in place.
                if (refresh) {
                    currentPage = Constant.startPage;
                    expenses.clear();
                }
                // hasFocus was saved by the text watcher before the reload; if the search box had
                // focus then, it is focused again after the update.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                // The + button's visibility is derived from canNew on every answer, so it can
                // change between pages or filters.
                rightImage.setVisibility(getViewPower(result.funs.canNew));
                expenses.addAll(result.data);
                pageInfo = result.pageInfo;
                showEmptyOrList();
                mAdapter.notifyDataSetChanged();
                // The state filter comes from the first answer that carries extras; statuses and
                // values are parallel lists, and the first value is the filter from then on.
                if (resultExtra == null && result.extra != null) {
                    resultExtra = result.extra;
                    statesList.clear();
                    statesList.addAll(resultExtra.getStatus());
                    stateAdapter.setData(statesList);
                    stateAdapter.notifyDataSetChanged();
                    if (statesList.size() > 0) {
                        tvState.setText(statesList.get(0));
                        type = resultExtra.getValues().get(0);
                    }
                }
                // The filter row stays hidden while no states are known, such as before any answer
                // with extras.
                linearState.setVisibility(statesList.size() > 0 ? View.VISIBLE : View.GONE);
                // Both are finished whatever kind of load this was, so neither indicator stays on.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, ExpenseResult result) {
                if (seq != loadSeq) {
                    return;
                }
                // A failed load-more gives back the page taken in onLoadMore, so the next attempt
                // asks for that page again. Example: currentPage 2 becomes 3 in onLoadMore, and
                // the failure sets it back to 2; a failed refresh leaves currentPage as it was.
                if (!refresh) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable error) {
                if (seq != loadSeq) {
                    return;
                }
                // Same rollback as onError, for a request that got no answer at all.
                if (!refresh) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    /**
     * Chooses between the empty placeholder and the list by the size of expenses; called after
     * each successful load and after a delete.
     */
    private void showEmptyOrList() {
        if (expenses.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An expense sheet is a form of its category, so it is deleted as one.
     */
    private void removeExpense(final Expense expense) {
        Form form = expense.toForm();
        // The delete uses the generic "deleteSimpleForm" operation, with the form's id and its
        // category as the schema.
        Map map = Constant.queryMap(context, "deleteSimpleForm");
        map.put("formID", "" + form.id);
        map.put("schemaID", "" + form.category);
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                // The row is removed only after the server confirms; errors and exceptions leave
                // the list as it is and show nothing.
                expenses.remove(expense);
                mAdapter.notifyDataSetChanged();
                showEmptyOrList();
                // HOME_REFRESH is posted so any screen subscribed to it reloads.
                EventBus.getDefault().post(new Event(Event.HOME_REFRESH));
            }

            @Override
            public void onError(int code, CallModel callModel) {
            }

            @Override
            public void onException(int code, Throwable e) {
            }
        });
    }

    /**
     * A new claim belongs to a project: the user picks one of the projects open to expenses, then
     * ExpenseEditActivity opens a new sheet under it.
     */
    private void newExpense() {
        final ProjectSelectDialog dialog = new ProjectSelectDialog(this, null, String.valueOf(Constant.MY_EXPENCE_PROJECTS));
        dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
            @Override
            public void onFinished(List<Project> selected) {
                dialog.dismiss();
                Intent intent = new Intent(ExpenseListActivity.this, ExpenseEditActivity.class);
                // Only the first selected project is passed on, together with EXPENSE_SCHEMA as
                // the new sheet's schema.
                intent.putExtra("project", selected.get(0));
                intent.putExtra("schemaId", EXPENSE_SCHEMA);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Wires every control that can change the list; most of them end in reload(), either directly
     * or through the text watcher.
     */
    public void initListener() {
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newExpense();
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus also closes an open state popup.
                cancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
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
            public void afterTextChanged(Editable editable) {
                // Every text change records whether the box had focus and reloads from the start
                // page, so typing sends one request per edit and loadSeq keeps only the last
                // answer.
                hasFocus = searchEditText.hasFocus();
                reload();
                image_clear.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        image_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text goes through the watcher, which reloads the list without a
                // keyword.
                searchEditText.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword, which reloads through the watcher, and drops focus, which
                // hides the cancel button through the focus listener.
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        linearState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before switchMenu because the focus listener closes an open
                // dropdown; in the other order it would shut the popup just opened.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(stateView);
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // statesList only gets entries together with resultExtra, so resultExtra is set
                // whenever an item can be clicked, and one position indexes both lists.
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);
                // Set before setText(""), whose text watcher does the reload.
                type = resultExtra.getValues().get(position);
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
                // pageInfo is null until the first successful answer; when there are no more
                // pages, the footer shows no more data and no request is sent.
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
        // The order matters: the content layout must exist before ButterKnife.bind, the bound
        // views before initView, and the views initView creates before initListener; the first
        // load runs last, as a refresh.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_expense_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData(true);
    }

    /**
     * ExpenseEditActivity posts 120 after every save (a new claim, an edit or an approval step).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only EXPENSE events reload the list; other event types are ignored here.
        if (event.getType() == Event.EXPENSE) {
            reload();
        }
    }

    @Override
    public void reload() {
        loadData(true);
        // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, since the new query
        // may have more pages.
        refreshLayout.setNoMoreData(false);
    }
}
