/*
 * Shows milestones in a paged list that reloads when the search text changes, on pull-to-refresh
 * and on a milestone event. loadData sends the keyword and page to GlobalAPIMine.milestone. A
 * refresh restarts at Constant.startPage and replaces the list; load-more appends the next page.
 * loadSeq numbers the refreshes, so only answers to the latest one touch the list, the page and
 * the refresh header and footer. onCreate binds the views with ButterKnife before initView and
 * initListener use them, and requests the first page last.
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
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.MilepostDetail;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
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
 * My milestones, page by page, with keyword search. MinePage opens it from the milestone ring
 * with the ring's name as "title". A row opens MilepostDetailActivity, where the milestone is
 * tracked or completed; the list reloads when that is saved (Event 200).
 */
public class MilepostActivity extends BaseActivity {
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
     * Backing list of the adapter, which wraps this same list; it is cleared and refilled in place
     * and never replaced, so notifyDataSetChanged is enough to redraw.
     */
    protected List<MilepostDetail> milestones = new ArrayList<>();
    /**
     * Page of the latest load-more: raised before the request, lowered again if it fails, and
     * reset to startPage when a refresh succeeds.
     */
    protected int currentPage = Constant.startPage;
    /**
     * Paging of the last successful answer; while it is still null, load-more ends with the
     * no-more-data state.
     */
    private PageInfo pageInfo;
    /**
     * Each refresh takes a new number and each load-more reuses the current one, so a callback
     * whose number is behind loadSeq belongs to a superseded request and is dropped. Example:
     * loadSeq is 3, a refresh takes 4, a load-more during it also sends 4, and a second refresh
     * takes 5; both answers carrying 4 are then ignored.
     */
    private int loadSeq;

    private BaseQuickAdapter<MilepostDetail, BaseViewHolder> mAdapter;

    private void initView() {
        // A blank or missing "title" extra falls back to the manageMilestone string.
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isNotBlank(title)) {
            setTitle(title);
        } else {
            setTitle(R.string.manageMilestone);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<MilepostDetail, BaseViewHolder>(R.layout.item_common_4_value, milestones) {
            protected void bindItem(BaseViewHolder holder, final MilepostDetail milestone) {
                holder.setText(R.id.tv_label, milestone.getName());
                // tv_desc shows delayDays as the answer gives it.
                holder.setText(R.id.tv_desc, milestone.delayDays);
                // The delay is drawn in red, as in the other lists of "mine".
                holder.setTextColor(R.id.tv_desc, ContextCompat.getColor(context, R.color.red_text));
                holder.setText(R.id.tv_sub_label, milestone.getProjectName());
                // The planned end date is formatted only when present; a blank planEndTime leaves
                // the cell empty instead of reaching DateUtils.
                holder.setText(R.id.tv_sub_label_desc, StringUtils.isNotBlank(milestone.getPlanEndTime()) ? DateUtils.dateToString(milestone.getPlanEndTime()) : "");
                // The item layout's image is not used in this list.
                holder.getView(R.id.image).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MilepostActivity.this, MilepostDetailActivity.class);
                        // The detail screen gets the milestone's idStr as "phaseID", along with
                        // its project id.
                        intent.putExtra("phaseID", milestone.idStr);
                        intent.putExtra("projectId", milestone.getProjectId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, MilepostDetail milestone) {
                // convert runs for each bound row, so a recycled holder is rebound with its own
                // milestone and click target.
                bindItem(holder, milestone);
            }
        });
    }

    protected void loadData(final boolean refresh) {
        Map params = Constant.queryMap(context, "myMilestones");
        // A refresh always asks for startPage, whatever currentPage holds; currentPage itself is
        // reset only when the answer arrives.
        params.put("currentPage", refresh ? "" + Constant.startPage : "" + currentPage);
        params.put("keyword", searchEditText.getText().toString().trim());
        final int seq = refresh ? ++loadSeq : loadSeq;
        GlobalAPIMine.milestone(params, new HttpCallback<CallModel<List<MilepostDetail>>>() {
            @Override
            public void onSuccess(CallModel<List<MilepostDetail>> result) {
                // Dropping a superseded answer keeps rows for an older keyword from replacing, or
                // being added to, the latest results.
                if (seq != loadSeq) {
                    return;
                }
                if (refresh) {
                    // The list is cleared only now, not when the request is sent, so the old rows
                    // stay visible while the refresh is running.
                    currentPage = Constant.startPage;
                    milestones.clear();
                }
                // hasFocus was recorded by the text watcher before the reload; the search box gets
                // focus back if it had focus at that edit.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                milestones.addAll(result.data);
                pageInfo = result.pageInfo;
                // The empty view is chosen from the whole list after appending, so an empty later
                // page keeps the earlier rows on screen.
                if (milestones.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Both finish calls run whichever kind of load this was, ending the header and the
                // footer animation alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<List<MilepostDetail>> result) {
                if (seq != loadSeq) {
                    return;
                }
                // Only load-more raised currentPage before its request, so only it steps back.
                // Example: a request for page startPage+1 fails, currentPage returns to startPage,
                // and the next pull asks for startPage+1 again.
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
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The cancel button shows only while the search box has focus.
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
            public void afterTextChanged(Editable editable) {
                hasFocus = searchEditText.hasFocus();
                // Every edit, including the setText("") of the clear and cancel buttons, starts a
                // refresh with the new keyword.
                reload();
                // The clear icon shows only when the trimmed text is not empty, so text made only
                // of spaces hides it.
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
                // no-more-data state instead of sending a request.
                if (pageInfo != null && pageInfo.hasMore()) {
                    // currentPage is raised before the call, so loadData(false) sends the next
                    // page number.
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
        setContentLayout(R.layout.activity_milepost_list);
        // Binding must come before initView and initListener, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
        loadData(true);
    }

    /**
     * 200 is posted when a milestone is tracked (MilestoneTraceActivity) or its approval form is
     * saved (MilepostActionEdit).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Any other event type leaves the list as it is.
        if (event.getType() == Event.MILESTONE_REFRESH) {
            reload();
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
