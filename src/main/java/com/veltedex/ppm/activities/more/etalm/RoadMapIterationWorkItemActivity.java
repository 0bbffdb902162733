/*
 * Shows a paged, pull-to-refresh list of the work items in one iteration, using the iteration
 * name, springID and projectID from the launching intent. initView builds an adapter over the
 * shared list field, and initData changes that list in place and then notifies the adapter. A
 * refresh asks for the start page and clears the list only after it succeeds. Load-more increases
 * currentPage first and lowers it again if the request fails. Tapping a row opens
 * FormDetailActivity for that item, and an Event of type 0 closes the screen.
 */
package com.veltedex.ppm.activities.more.etalm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.more.etalm.BoardItemData;
import com.veltedex.ppm.model.more.etalm.UserStoryArrayResult;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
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

public class RoadMapIterationWorkItemActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.linear_empty)
    public LinearLayout linear_empty;
    @BindView(R.id.linear_content)
    public LinearLayout linear_content;
    @BindView(R.id.name)
    public TextView tName;

    /**
     * Next page number to request: raised before load-more, lowered when a load-more request
     * fails, and reset to startPage after a successful refresh.
     */
    protected int currentPage = Constant.startPage;

    /**
     * Null until the first successful response, so a load-more attempt before then ends with no
     * more data.
     */
    private PageInfo pageInfo;
    /**
     * This is the adapter's backing list; the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<BoardItemData> list = new ArrayList<>();
    private BaseQuickAdapter<BoardItemData, BaseViewHolder> mAdapter;

    public String springName = "";
    public String springID = "";
    public String projectID = "";

    /**
     * Behaves like a pull-to-refresh.
     */
    @Override
    public void reload() {
        initData(true);
        // Clears any earlier no-more-data state so load-more can fire again.
        refreshLayout.setNoMoreData(false);
    }

    public void initView() {
        this.setTitle(R.string.alm_story);
        quickBackImage.setVisibility(View.VISIBLE);
        // The iteration name comes only from the extra; this screen never fetches it.
        tName.setText(this.getIntent().getStringExtra("springName"));
        springID = this.getIntent().getStringExtra("springID");
        projectID = this.getIntent().getStringExtra("projectID");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<BoardItemData, BaseViewHolder>(R.layout.item_user_story, list) {
            protected void fillItemView(BaseViewHolder helper, final BoardItemData item) {
                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_name, item.responser);
                helper.setText(R.id.tv_time, item.totalHour);
                // Color.parseColor throws IllegalArgumentException unless item.color is a colour
                // string it accepts, such as "#RRGGBB".
                helper.getView(R.id.tv_color).setBackgroundColor(Color.parseColor(item.color));
                // The image shows only for items whose last flag is true.
                helper.setVisible(R.id.image, item.last);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, FormDetailActivity.class);
                        Form form = new Form();
                        form.id = Integer.valueOf(item.itemID);
                        // The form is built from the item's id and a fixed category 72 before
                        // FormDetailActivity is opened.
                        form.category = 72;
                        i.putExtra("form", form);
                        startActivity(i);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, BoardItemData item) {
                // Runs for every row the list binds, so each row gets its own click listener for
                // its own item.
                fillItemView(helper, item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initListener() {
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
                // Whether another page exists is decided only by the pageInfo of the latest
                // response.
                if (pageInfo != null && pageInfo.hasMore()) {
                    // Raised before the request because initData reads currentPage; the failure
                    // callbacks undo it.
                    currentPage++;
                    initData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    public void initData(final boolean refresh) {
        Map map = Constant.queryMap(context, "almSpBacklogList");
        // A refresh always sends startPage, while load-more sends currentPage as a string; for
        // example, load-more from page 2 raises it to 3 and sends "3".
        map.put("currentPage", refresh ? Integer.valueOf(Constant.startPage) : "" + currentPage);
        map.put("springID", springID);
        map.put("projectID", projectID);

        GlobalAPIALM.getStoryArray(map, new HttpCallback<CallModel<UserStoryArrayResult>>() {
            @Override
            public void onSuccess(CallModel<UserStoryArrayResult> result) {
                // Clearing waits for success, so a failed refresh keeps the rows already shown.
                if (refresh) {
                    list.clear();
                    currentPage = Constant.startPage;
                }
                // Each response replaces pageInfo, so later hasMore checks follow the latest page.
                pageInfo = result.pageInfo;
                list.addAll(result.data.logs);
                mAdapter.notifyDataSetChanged();
                // When the list is empty, the name and content are hidden and the empty view is
                // shown; otherwise the reverse.
                if (list.size() == 0) {
                    tName.setVisibility(View.GONE);
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    tName.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
                // Both finish calls are made, ending whichever of the refresh or load-more
                // animations is running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<UserStoryArrayResult> result) {
                // Only load-more raised the page, so only it is rolled back; a failure on page 3
                // returns currentPage to 2, and the next load-more asks for 3 again.
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int code, Throwable throwable) {
                if (!refresh) {
                    currentPage--;
                }
                // Ends the animation so the user can try again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, views are bound before initView and initListener use
        // them, and the first load runs last, once springID is known.
        setContentLayout(R.layout.activity_road_map_iteration_work_item);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Any other event type is ignored.
        if (event.getType() == 0) {
            VelteDexType.setVelteDexType(0);
            finish();
        }
    }
}
