/*
 * Reads the release name, releaseID and projectID from the starting intent, shows the name as a
 * header, and fills a list of that release's user stories page by page. onCreate binds the views,
 * builds the adapter over the list field, registers the refresh and load-more listeners, then
 * requests the first page. Pull-to-refresh and reload ask again for the first page and replace the
 * rows; load-more raises currentPage and appends, and a failed further page lowers it back.
 * Tapping a story opens FormDetailActivity with a Form carrying just an id and category.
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
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.VelteDexType;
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
 * Paged list of the user stories planned for one release, with pull-to-refresh and load-more.
 * Opened from the road map's release count and from the release details with the extras name,
 * releaseID and projectID.
 */
public class RoadMapReleaseUserStoryActivity extends BaseActivity {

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
     * Page requested by the next load-more; reset to Constant.startPage after each successful
     * refresh.
     */
    protected int currentPage = Constant.startPage;

    /**
     * From the latest successful reply; while null, load-more ends with no more data.
     */
    private PageInfo pageInfo;
    /**
     * The adapter is built over this list instance, so it is changed in place.
     */
    private List<BoardItemData> list = new ArrayList<>();
    private BaseQuickAdapter<BoardItemData, BaseViewHolder> mAdapter;

    /**
     * All three are replaced in initView by the intent extras; a missing extra leaves null there,
     * not this empty default.
     */
    public String releaseName = "";
    public String releaseID = "";
    public String projectID = "";

    @Override
    public void reload() {
        // Does what pull-to-refresh does, for callers of reload outside the refresh gesture.
        initData(true);
        refreshLayout.setNoMoreData(false);
    }

    public void initView() {
        this.setTitle(R.string.alm_story);
        quickBackImage.setVisibility(View.VISIBLE);
        releaseName = this.getIntent().getStringExtra("name");
        releaseID = this.getIntent().getStringExtra("releaseID");
        projectID = this.getIntent().getStringExtra("projectID");
        tName.setText(releaseName);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<BoardItemData, BaseViewHolder>(R.layout.item_user_story, list) {
            protected void fillItemView(BaseViewHolder helper, final BoardItemData item) {
                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_name, item.responser);
                helper.setText(R.id.tv_time, item.totalHour);
                // item.color is a "#RRGGBB" string, as on the iteration's list.
                helper.getView(R.id.tv_color).setBackgroundColor(Color.parseColor(item.color));
                helper.setVisible(R.id.image, item.last);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, FormDetailActivity.class);
                        // The detail screen is given just an id and category; every other Form
                        // field keeps its default.
                        Form form = new Form();
                        form.id = Integer.valueOf(item.itemID);
                        // 72 is the user-story schema, as ALMHomeActivity creates stories with.
                        form.category = 72;
                        i.putExtra("form", form);
                        startActivity(i);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, BoardItemData item) {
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
                // Reopens load-more, which finishLoadMoreWithNoMoreData may have closed on the
                // last page.
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More pages exist only when the last reply's pageInfo says so; the counter is
                // raised before the request so initData sends the next page number, e.g. from
                // startPage to startPage + 1 on the first load-more.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    initData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * The release's backlog: op "almReleaseBacklogList" with the release and its project, answered
     * like the iteration's "almSpBacklogList".
     */
    public void initData(final boolean refresh) {
        Map map = Constant.queryMap(context, "almReleaseBacklogList");
        // A refresh always asks for the first page, whatever currentPage holds; only a further
        // page sends currentPage.
        map.put("currentPage", refresh ? Integer.valueOf(Constant.startPage) : "" + currentPage);
        map.put("releaseID", releaseID);
        map.put("projectID", projectID);

        GlobalAPIALM.getStoryArray(map, new HttpCallback<CallModel<UserStoryArrayResult>>() {
            @Override
            public void onSuccess(CallModel<UserStoryArrayResult> result) {
                // Rows and counter are reset only once the first page has arrived, so a failed
                // refresh keeps the old rows on screen.
                if (refresh) {
                    list.clear();
                    currentPage = Constant.startPage;
                }
                pageInfo = result.pageInfo;
                // result.data.logs is appended without a null check, so the reply must carry a
                // data object with a logs list.
                list.addAll(result.data.logs);
                mAdapter.notifyDataSetChanged();
                // With no stories the header name is hidden along with the list, leaving only the
                // empty view.
                if (list.size() == 0) {
                    tName.setVisibility(View.GONE);
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    tName.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<UserStoryArrayResult> result) {
                // A failed further page undoes onLoadMore's increment so the next load-more asks
                // for the same page again; a failed refresh leaves the counter alone because it
                // never sent it.
                if (!refresh) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int code, Throwable throwable) {
                // Same rollback as onError.
                if (!refresh) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_road_map_release_user_story);
        ButterKnife.bind(this);
        // Views must be bound before initView reads them, and the adapter must exist before
        // initData's reply calls notifyDataSetChanged.
        initView();
        initListener();
        initData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Type 0 is also what ETKMKnowledgeActivity answers by leaving its module, with the same
        // two steps.
        if (event.getType() == 0) {
            VelteDexType.setVelteDexType(0);
            finish();
        }
    }
}
