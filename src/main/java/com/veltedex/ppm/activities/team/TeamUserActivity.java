/*
 * Shows the members of one department in a pull-to-refresh list that loads page by page and
 * narrows by the text in the search box. Every change of search text and every pull-to-refresh
 * goes through reload to loadData(true), which asks for the first page and, on success, replaces
 * the list; load-more asks for the next page and appends it. Each request carries a sequence
 * number, so only the latest response touches the list, the page counter and the refresh
 * indicators. The adapter draws its rows from the same users list that loadData fills.
 */
package com.veltedex.ppm.activities.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.team.TeamUser;
import com.veltedex.ppm.utils.shared.Constant;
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
 * The members of a team (department), page by page, with keyword search. TeamPage and
 * TeamActivity open it with the department's id as the int extra "id". A member opens
 * TeamUserInfoActivity with the member's userID and roleName.
 */
public class TeamUserActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * Read from the "id" extra, 0 when the extra is absent, and sent as departmentID with every
     * page request.
     */
    private int departmentID;

    protected List<TeamUser> users = new ArrayList<>();
    /**
     * The page last asked for by load-more. A refresh sends Constant.startPage without touching
     * this, and resets it only once that request succeeds.
     */
    protected int currentPage = Constant.startPage;
    /**
     * Paging state from the latest successful response; null until one arrives, and while null
     * load-more ends with no more data.
     */
    private PageInfo pageInfo;
    /**
     * Raised by each loadData call; a callback whose captured number no longer matches belongs to
     * a superseded request and returns at once.
     */
    private int requestSeq;

    private BaseQuickAdapter<TeamUser, BaseViewHolder> mAdapter;

    private void initView() {
        departmentID = getIntent().getIntExtra("id", 0);
        setTitle(R.string.mine_team_user_title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the users list itself, so loadData changes that list in place
        // (clear, addAll) and then calls notifyDataSetChanged rather than assigning a new list.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<TeamUser, BaseViewHolder>(R.layout.item_team_user, users) {
            protected void bindItem(BaseViewHolder holder, final TeamUser user) {
                holder.setText(R.id.tv_name, user.getDisplayName());
                holder.setText(R.id.tv_role, user.roleName);
                holder.setText(R.id.tv_department, user.getDepartmentName());
                holder.setText(R.id.tv_phone, user.getCellphone());
                // The avatar URL is built from the member's user id, not taken from the list data.
                Glide.with(TeamUserActivity.this)
                        .load(getImageWithUrl(context, user.getUserID(), URL_PATH))
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.iv_user_icon));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeamUserActivity.this, TeamUserInfoActivity.class);
                        intent.putExtra("userID", user.getUserID());
                        intent.putExtra("roleName", user.roleName);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, TeamUser user) {
                bindItem(holder, user);
            }
        });
    }

    /**
     * With refresh true it asks for the first page and replaces the list on success; with false it
     * asks for currentPage, which the caller has already advanced, and appends. The keyword is the
     * trimmed search text, so spaces alone go out as an empty keyword.
     */
    protected void loadData(final boolean refresh) {
        Map params = Constant.queryMap(context, "deptUsers");
        params.put("departmentID", "" + departmentID);
        params.put("keyword", searchEditText.getText().toString().trim());
        params.put("currentPage", refresh ? "" + Constant.startPage : "" + currentPage);
        // Example: typing two letters fires requests 1 and 2; if response 1 arrives after response
        // 2 it is dropped, so results for the older keyword never overwrite the newer ones.
        final int seq = ++requestSeq;
        GlobalAPIApplication.getTeamUserList(params, new HttpCallback<CallModel<List<TeamUser>>>() {
            @Override
            public void onSuccess(CallModel<List<TeamUser>> result) {
                if (seq != requestSeq) {
                    return;
                }
                // Clearing only here, after success, keeps the old rows on screen when a refresh
                // fails.
                if (refresh) {
                    currentPage = Constant.startPage;
                    users.clear();
                }
                // hasFocus is set in afterTextChanged; when the search box had focus at the last
                // text change, focus is put back on it after the list is refilled.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                users.addAll(result.data);
                pageInfo = result.pageInfo;
                // Decided on the whole list, so an empty further page leaves the existing rows
                // visible, while an empty first page shows linear_empty.
                if (users.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Both indicators are finished because the callback doesn't know whether a pull or
                // a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<List<TeamUser>> result) {
                if (seq != requestSeq) {
                    return;
                }
                // Undoes the step taken in onLoadMore so the next load-more asks for the same page
                // again; e.g. a failed request for startPage + 1 puts currentPage back to
                // startPage. A failed refresh leaves currentPage alone.
                if (!refresh) {
                    currentPage -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable error) {
                // Same rules as onError.
                if (seq != requestSeq) {
                    return;
                }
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
        // The cancel button is visible only while the search box has focus.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
                // Any text change, whether typed or made by the clear and cancel buttons, reloads
                // from the first page with the new keyword; the clear icon shows only when the
                // trimmed text isn't empty.
                hasFocus = searchEditText.hasFocus();
                reload();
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
                // Clearing the text reloads through the text watcher, and dropping focus hides
                // this button through the focus listener.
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
                // Without paging state, or with no more pages, load-more stops and stays off until
                // reload calls setNoMoreData(false).
                if (pageInfo != null && pageInfo.hasMore()) {
                    // The page counter moves before the request is sent; onError and onException
                    // move it back.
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
        // The layout must be set before ButterKnife.bind, and initView must run before loadData,
        // since loadData uses departmentID and mAdapter.
        setContentLayout(R.layout.activity_team_user);
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        loadData(true);
        // Turns load-more back on after finishLoadMoreWithNoMoreData, since the new first page may
        // have more pages after it.
        refreshLayout.setNoMoreData(false);
    }
}
