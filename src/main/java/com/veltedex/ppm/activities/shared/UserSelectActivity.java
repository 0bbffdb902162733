/*
 * Lets the user pick one or more users from a paged, searchable list fetched from the server, and
 * hands the picks back to the calling screen. onCreate reads the intent extras and builds the
 * adapter, wires the listeners, then loads the first page. Each edit in the search box and each
 * pull-to-refresh refetches page one, while load-more raises currentPage and appends. users backs
 * the adapter, checkedUsers and assignmentList hold the selection that row clicks change, and the
 * right title-bar text returns that selection with result code 1.
 */
package com.veltedex.ppm.activities.shared;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSelectActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search_key;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.ll_serch)
    LinearLayout ll_serch;

    /**
     * Built over the users list, so code changes that list in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    private BaseQuickAdapter<User, BaseViewHolder> mAdapter;
    /**
     * Index of the last requested page: raised before a load-more request, lowered again if that
     * request fails, and reset to Constant.startPage when a first-page reply is accepted.
     */
    protected int currentPage = Constant.startPage;
    /**
     * Kept in step with checkedUsers in multi-select mode, with one Assignment per picked user;
     * when the caller sends none it stays null and only checkedUsers changes.
     */
    public ArrayList<Task.Assignment> assignmentList;
    Object extraData;
    /**
     * Users currently ticked, seeded from the checkedUsers extra; contains and remove depend on
     * User.equals to match a user across page reloads.
     */
    List<User> checkedUsers;
    List<User> users = new ArrayList<>();

    private PageInfo pageInfo;

    String projectId;
    String operation;

    boolean multiSelect;
    boolean selectOnly;//为true时至少选择一个


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_select);
        ButterKnife.bind(this);

        initView();
        initListener();
        initData(true);
    }

    /**
     * Reads the intent extras into fields, applies the optional title and hint, and builds the
     * adapter, which initListener and initData then rely on. isSelect defaults to true, so a
     * caller has to opt out of requiring at least one pick.
     */
    public void initView() {
        rightTextView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        operation = getIntent().getStringExtra("operation");
        projectId = getIntent().getStringExtra("projectId");
        String title = intent.getStringExtra("title");
        String hint = intent.getStringExtra("hint");
        multiSelect = intent.getBooleanExtra("isMultiselect", false);
        extraData = intent.getSerializableExtra("data");
        checkedUsers = (List<User>) intent.getSerializableExtra("checkedUsers");

        selectOnly = intent.getBooleanExtra("isSelect", true);
        assignmentList = (ArrayList<Task.Assignment>) intent.getSerializableExtra("assignmentList");
        // A missing extra becomes an empty list, so row binding and the confirm button never see
        // null.
        if (checkedUsers == null) {
            checkedUsers = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        if (!TextUtils.isEmpty(hint)) {
            et_search_key.setHint(hint);
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_user_select, users) {
            @Override
            protected void convert(BaseViewHolder holder, User item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, final User user) {
                holder.setText(R.id.tv_title, user.getUserName());
                holder.setText(R.id.tv_sub_title, user.getDisplayName() + "  " + user.getDepartmentName());
                Glide.with(UserSelectActivity.this).load(getImageWithUrl(context, user.getUserID(), URL_PATH)).apply(options).into((ImageView) holder.getView(R.id.ci_circularImage));
                // The tick is recomputed from checkedUsers on every bind, so a recycled row never
                // keeps a stale tick.
                holder.setChecked(R.id.cb_checkbox, checkedUsers.contains(user));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multi-select toggles just this user; the single-select branch keeps at
                        // most one entry, and tapping the ticked user again empties the selection.
                        if (multiSelect) {
                            if (checkedUsers.contains(user)) {
                                checkedUsers.remove(user);

                                if (assignmentList != null && assignmentList.size() > 0) {
                                    // j-- after a removal re-checks the index the next entry slid
                                    // into; for entries [A, A, B] and user A, both A entries go,
                                    // leaving [B].
                                    for (int j = 0; j < assignmentList.size(); j++) {
                                        if (user.userID.equals(assignmentList.get(j).userID)) {
                                            assignmentList.remove(j);
                                            j--;
                                        }
                                    }
                                }
                            } else {
                                checkedUsers.add(user);
                                Task.Assignment assignment = new Task.Assignment();
                                assignment.userID = user.userID;
                                assignment.name = user.userName;
                                assignment.percent = "100.0";

                                // hoursTotal is the whole part of the stored duration times 8,
                                // e.g. "2.5" gives 2 * 8 = 16, stored as "16"; an unparsable value
                                // gives "0.0", and a blank one leaves hoursTotal unset.
                                if (StringUtils.isNotBlank(getPreferences("duration"))) {
                                    try {
                                        assignment.hoursTotal = new Double(getPreferences("duration")).intValue() * 8 + "";
                                    } catch (Exception e) {
                                        assignment.hoursTotal = "0.0";
                                    }
                                }

                                // The user is still ticked when there is no assignmentList; only
                                // the assignment is skipped.
                                if (assignmentList != null) {
                                    assignmentList.add(assignment);
                                }

                            }
                        } else {
                            if (checkedUsers.contains(user)) {
                                checkedUsers.clear();
                            } else {
                                checkedUsers.clear();
                                checkedUsers.add(user);
                            }
                        }
                        // Rebinds every row so that in single-select mode the previously ticked
                        // row loses its tick.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests one page of users for the current search text; isFirst asks for the start page and
     * replaces the list on success, otherwise currentPage is asked for and appended.
     */
    public void initData(boolean isFirst) {
        Map<String, Object> paramMap = Constant.queryMap(context);
        // searchValue is always sent empty; the typed text goes in keyword.
        paramMap.put("searchValue", "");

        // Without a project id the operation is switched to a general user query, and the field
        // keeps that value for later calls.
        if (StringUtils.isNotBlank(projectId)) {
            paramMap.put("projectID", projectId);
        } else {
            operation = "getUsersByConditions";
        }
        paramMap.put("operation", operation);
        paramMap.put("currentPage", isFirst ? Constant.startPage : currentPage + "");
        // Captured now so onSuccess can compare it with the box's text when the reply arrives.
        final String keyword = et_search_key.getText().toString().trim();
        paramMap.put("keyword", keyword);

        GlobalAPIHome.selectUser(paramMap, new HttpCallback<CallModel<List<User>>>() {
            @Override
            public void onSuccess(CallModel<List<User>> response) {
                // A response for search text that has since changed is dropped.
                if (!keyword.equals(et_search_key.getText().toString().trim())) {
                    return;
                }
                // The list is cleared only once a first-page reply is accepted, so old rows stay
                // visible while the request runs.
                if (isFirst) {
                    currentPage = Constant.startPage;
                    users.clear();
                }
                // If the box had focus when the text changed, focus is requested for it again
                // after the list updates.
                if (hasFocus) {
                    et_search_key.setFocusable(true);
                    et_search_key.setFocusableInTouchMode(true);
                    et_search_key.requestFocus();
                }

                // pageInfo from the latest accepted reply decides whether onLoadMore fetches
                // another page.
                pageInfo = response.pageInfo;
                users.addAll(response.data);
                refreshAdapter();

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int httpStatusCode, CallModel<List<User>> model) {
                // Failures stop the spinners and keep the rows; a failed load-more steps currentPage back.
                if (!isFirst) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                // Handled the same way as onError.
                if (!isFirst) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    public void initListener() {
        et_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refetches page one; the focus state is saved first for onSuccess to
                // restore.
                hasFocus = et_search_key.hasFocus();
                reload();

                if (!TextUtils.isEmpty(et_search_key.getText().toString().trim())) {
                    image_clear.setVisibility(View.VISIBLE);
                } else {
                    image_clear.setVisibility(View.GONE);
                }
            }
        });

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // With picks, the result carries them, the passed-through data extra and
                // assignmentList; with none, a required selection shows a toast and stays open,
                // otherwise an empty result without assignmentList is returned.
                if (checkedUsers.size() > 0) {
                    intent = new Intent();
                    intent.putExtra("result", (Serializable) checkedUsers);
                    intent.putExtra("data", (Serializable) extraData);
                    intent.putExtra("assignmentList", assignmentList);
                } else {
                    if (selectOnly) {
                        ToastShow.MidToast(R.string.choose_at_least_one);
                        return;
                    }

                    intent = new Intent();
                    intent.putExtra("result", (Serializable) checkedUsers);
                    intent.putExtra("data", (Serializable) extraData);
                }
                setResult(1, intent);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(true);
                // Clears the no-more-data state so load-more works again after the list ran out
                // earlier.
                refreshlayout.setNoMoreData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A page is fetched only when the last reply reported more; before any reply
                // pageInfo is null and the footer shows no more data.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    initData(false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    /**
     * Shows the empty placeholder instead of the list when no users are loaded, then redraws the
     * rows.
     */
    public void refreshAdapter() {

        if (users.size() == 0) {
            linear_content.setVisibility(View.GONE);
            linearEmpty.setVisibility(View.VISIBLE);
        } else {
            linear_content.setVisibility(View.VISIBLE);
            linearEmpty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void reload() {
        initData(true);
        refreshLayout.setNoMoreData(false);
    }

}
