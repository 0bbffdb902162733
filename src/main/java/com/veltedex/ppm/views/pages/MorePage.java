/*
 * Shows a pull-to-refresh list of application groups. Each row holds a name and a horizontal strip
 * of menu entries, and tapping an entry opens the matching screen. initView builds the views and
 * the two-level adapters over applicationEntries, and initListener hooks pull-to-refresh to a
 * reload. initData fetches the groups with GlobalAPIApplication.applicationMenus and refills the
 * list in place. Each of the three callbacks stops the refresh indicators and dismisses the
 * progress dialog, so no outcome leaves the page loading.
 */
package com.veltedex.ppm.views.pages;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.activities.more.etalm.ALMHomeActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMFeedBackActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMKnowledgeActivity;
import com.veltedex.ppm.activities.more.etkm.ETKMProjectDocsActivity;
import com.veltedex.ppm.activities.more.etsrm.SupplierListActivity;
import com.veltedex.ppm.activities.project.ProjectDetailsActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.more.ApplicationEntriesBean;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.MenusItem;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 更多
 */
public class MorePage extends BaseFragment {
    /**
     * Filled by MorePage_ViewBinding when the page is bound. The binding assigns these fields
     * directly from the same package, so none of them can be private.
     */
    @BindView(R.id.common_left)
    public ImageView contentLeft;
    @BindView(R.id.common_title_tv)
    public TextView contentTitle;
    @BindView(R.id.common_right_image)
    public ImageView contentRightImage;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Assigned in initView and used by initData's success callback, so initView has to have run
     * before a response arrives.
     */
    private BaseQuickAdapter<ApplicationEntriesBean, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<MenusItem, BaseViewHolder> dAdapter;

    /**
     * Backing list of the outer adapter. It is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the same list object.
     */
    List<ApplicationEntriesBean> applicationEntries = new ArrayList<>();
    /**
     * Overwritten with each row's menus as that row is bound, so it holds the list of whichever
     * row was bound last.
     */
    List<MenusItem> menus;

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up by MorePage_ViewBinding, or binding fails.
        return R.layout.page_more;
    }

    /**
     * Subscribed on the main thread: events of type Event arrive here, but the body takes no
     * action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }

    @Override
    public void initData() {
        // Request parameters come from Constant.queryMap with the key applicationMenus.
        GlobalAPIApplication.applicationMenus(Constant.queryMap(mContext, "applicationMenus"), new HttpCallback<CallModel<List<ApplicationEntriesBean>>>() {
            @Override
            public void onSuccess(CallModel<List<ApplicationEntriesBean>> callModel) {
                // Load-more is finished as well as refresh, even though initView disables
                // load-more, so every indicator the layout could show is stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Clear followed by addAll replaces the contents in place: if three groups were
                // shown and two come back, exactly two rows remain, not five.
                applicationEntries.clear();
                applicationEntries.addAll(callModel.entries);
                mAdapter.notifyDataSetChanged();
                mContext.dimissProgressDialog();
            }

            // On an error response or an exception, the previous entries stay on screen; only the
            // dialog and the indicators are closed.
            @Override
            public void onError(int i, CallModel<List<ApplicationEntriesBean>> callModel) {
                mContext.dimissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int i, Throwable throwable) {
                mContext.dimissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initListener() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The dialog opened here is closed by whichever initData callback fires.
                mContext.showProgressDialog(true);
                initData();
                // Clears the layout's no-more-data state on every refresh.
                refreshlayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void initView() {
        contentLeft.setVisibility(View.GONE);
        contentTitle.setText(R.string.bottom_menu_more);

        // Only pull-down refresh is enabled; with load-more off, initData's single request
        // supplies the whole list.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each outer row is bound from applicationEntries: its name goes to textName, and its
        // menus feed a new horizontal list inside the row.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<ApplicationEntriesBean, BaseViewHolder>(R.layout.page_application_item, applicationEntries) {

            @Override
            protected void convert(BaseViewHolder helper, ApplicationEntriesBean item) {
                helper.setText(R.id.textName, item.getName());
                menus = item.getMenus();
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // A new layout manager and inner adapter are created on every bind, including
                // rebinds of recycled rows, so the inner list always shows the current item's
                // menus.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(dAdapter = new BaseQuickAdapter<MenusItem, BaseViewHolder>(R.layout.grid_view_item_project, item.getMenus()) {
                    @Override
                    protected void convert(BaseViewHolder helper, final MenusItem item) {
                        // Constant.imageNameField turns the item's image value into the resource
                        // id shown as the icon.
                        helper.setImageResource(R.id.image, Constant.imageNameField(item.image));
                        helper.setText(R.id.name, item.name);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = null;
                                // The menu id picks the action. Ids 1 to 4, 10 and 11 start an
                                // activity; id 1 adds queryType 1 and id 3 adds showChange true.
                                // Ids 5 and 6 call setProjectClick or setTeamClick on the host and
                                // return at once. Any other id, such as 7, leaves intent null and
                                // shows the no-permission toast.
                                switch (item.id) {
                                    case 1:
                                        intent = new Intent(mContext, ProjectDetailsActivity.class);
                                        intent.putExtra("queryType", 1);
                                        break;
                                    case 2://知识管理
                                        intent = new Intent(mContext, ETKMKnowledgeActivity.class);
                                        break;
                                    case 3://项目文档
                                        intent = new Intent(mContext, ETKMProjectDocsActivity.class);
                                        intent.putExtra("showChange", true);
                                        break;
                                    case 4://反馈
                                        intent = new Intent(mContext, ETKMFeedBackActivity.class);
                                        break;
                                    case 5://项目管理
                                        ((MainActivity) mContext).setProjectClick();
                                        return;
                                    case 6://团队管理
                                        ((MainActivity) mContext).setTeamClick();
                                        return;
                                    case 10:
                                        intent = new Intent(mContext, SupplierListActivity.class);
                                        break;
                                    case 11:
                                        intent = new Intent(mContext, ALMHomeActivity.class);
                                        break;
                                }
                                // A null intent means the id matched no case.
                                if (intent != null) {
                                    mContext.startActivity(intent);
                                } else {
                                    ToastShow.MidToast(R.string.no_permission);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
