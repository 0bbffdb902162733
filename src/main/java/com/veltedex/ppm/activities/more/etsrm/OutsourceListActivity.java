/*
 * Shows a paged, pull-to-refresh list of the people attached to one supplier, whose ID arrives as
 * the "supplierID" intent extra. Refresh and load-more gestures both go through initData, which
 * posts the page request and merges the result into the users list that the adapter displays
 * directly. currentPage, pageInfo and users are shared between the gesture listeners and the
 * request callbacks: load-more advances currentPage before asking, a failed load-more steps it
 * back, and a successful refresh resets it and empties the list. Tapping a row opens that person's
 * detail screen.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.more.etsrm.OutsourceListResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutsourceListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Index of the last page requested; load-more moves it forward before the request, so the
     * request carries the new value.
     */
    private int currentPage = Constant.startPage;
    /**
     * Paging info from the latest successful response; null until the first one arrives, which
     * makes load-more report that there is no more data.
     */
    PageInfo pageInfo;

    /**
     * Backing list handed to the adapter itself, so it is cleared and appended in place and never
     * reassigned.
     */
    List<User> users = new ArrayList<>();
    BaseQuickAdapter<User, BaseViewHolder> adapter;
    private String supplierID;

    /**
     * refresh true asks for the start page and replaces the list; false asks for currentPage and
     * appends to it. Every callback ends the refresh and load-more animations and closes the
     * progress dialog, so no indicator is left running.
     */
    public void initData(final Boolean refresh) {
        Map map = Constant.queryMap(context, "supplierUserArray");
        map.put("supplierID", "" + supplierID);
        map.put("currentPage", refresh ? Constant.startPage : "" + currentPage);
        GlobalAPISupplier.getSupplierOutsourceList(map, new HttpCallback<CallModel<OutsourceListResult>>() {
            @Override
            public void onSuccess(CallModel<OutsourceListResult> model) {
                // The counter and list are reset only after a refresh succeeds, so a failed
                // refresh keeps the rows already shown.
                if (refresh) {
                    currentPage = Constant.startPage;
                    users.clear();
                }
                pageInfo = model.pageInfo;
                users.addAll(model.data.users);
                if (users != null && users.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    setEmpty();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onError(int statusCode, CallModel<OutsourceListResult> data) {
                // Undoes the increment made in onLoadMore, so the next attempt asks for the same
                // page again; e.g. on page 3, load-more asks for 4, fails, and currentPage returns
                // to 3.
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }

            @Override
            public void onException(int status, Throwable error) {
                // Same rollback as onError, for a request that got no response.
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dimissProgressDialog();
            }
        });
    }

    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showProgressDialog(true);
                initData(true);
                // Clears any no-more-data state left by an earlier load-more, so paging can resume
                // after a refresh.
                refreshlayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pages beyond what the last response reports are never requested.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    initData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: it reads supplierID and creates the adapter that initData's
        // callback notifies, and initListener needs the bound refresh layout.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_outsource_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(true);
    }

    @Override
    public void reload() {

    }

    public void initView() {
        setTitle(R.string.text_related_outsourcing_personnel);
        quickBackImage.setVisibility(View.VISIBLE);
        supplierID = getIntent().getStringExtra("supplierID");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows the avatar, name, department and phone number of one user.
        mRecyclerView.setAdapter(adapter = new BaseQuickAdapter<User, BaseViewHolder>(
                R.layout.item_supplier_outsource_person, users) {
            @Override
            protected void convert(BaseViewHolder helper, User item) {
                bindUser(helper, item);
            }

            protected void bindUser(BaseViewHolder helper, final User user) {
                Glide.with(context).load(getImageWithUrl(context, user.getUserID(), URL_PATH)).apply(options)
                        .into((ImageView) helper.getView(R.id.image_user));
                helper.setText(R.id.tv_name, user.getUserName());
                helper.setText(R.id.tv_companyName, user.getDepartmentName());
                helper.setText(R.id.tv_phone, user.getCellphone());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives the user's object ID under
                        // "OutsourcePersonId".
                        Intent intent = new Intent(context, OutsourceDetailActivity.class);
                        intent.putExtra("OutsourcePersonId", user.getObjectID());
                        startActivity(intent);
                    }
                });
            }

        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Event type 0 closes this screen; every other type is ignored.
        switch (event.getType()) {
            case 0: //关闭
                finish();
                break;
        }
    }
}
