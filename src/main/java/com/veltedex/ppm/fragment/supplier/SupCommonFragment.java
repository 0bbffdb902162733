/*
 * Lists supplier titles passed in through arguments, and opens a supplier's detail on tap only
 * when isOpenSupplier is set; otherwise it shows a no-permission toast. initView reads the "list"
 * and "isOpenSupplier" arguments, sets up the recycler and chooses the empty or content pane.
 * initData then creates the adapter over that same list. updataFragment swaps in a new list and
 * recomputes the panes by the same rule, so it needs initData to have run first.
 */
package com.veltedex.ppm.fragment.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.more.etsrm.SupplierDetailActivity;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.more.etsrm.SupplierItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupCommonFragment extends BaseFragment {

    /**
     * Read from arguments in initView and may be null if none was passed; updataFragment replaces
     * it.
     */
    public List<SupplierItem> list;

    private SwipeMenuRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout linearEmpty;
    private LinearLayout linearContent;

    private BaseQuickAdapter<SupplierItem, BaseViewHolder> mAdapter;

    /**
     * Defaults to false when the argument is absent, which makes every tap show the no-permission
     * toast.
     */
    public boolean isOpenSupplier;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_supplisr_common;
    }

    @Override
    protected void initData() {
        // The adapter is created here rather than in initView; mAdapter stays null until initData
        // runs, which updataFragment relies on.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter(R.layout.item_app_helper, list) {
            protected void bindItem(BaseViewHolder helper, final SupplierItem item) {
                // trim() requires a non-null title.
                helper.setText(R.id.tv_item_title, item.title.trim());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOpenSupplier) {
                            Intent intent = new Intent(getActivity(), SupplierDetailActivity.class);
                            intent.putExtra("supplierID", item.id);
                            startActivity(intent);
                        } else {
                            ToastShow.MidToast(R.string.no_permission);
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, ((SupplierItem) item));
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Unchecked cast of the serialized argument; getArguments() must be non-null here.
        list = (List<SupplierItem>) getArguments().getSerializable("list");
        isOpenSupplier = getArguments().getBoolean("isOpenSupplier", false);

        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        mRecyclerView = (SwipeMenuRecyclerView) getView().findViewById(R.id.recycler_view);

        linearContent = (LinearLayout) getView().findViewById(R.id.linear_content);
        linearEmpty = (LinearLayout) getView().findViewById(R.id.linear_empty);

        // Pull-to-refresh and load-more are disabled because the data comes only from arguments or
        // updataFragment.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A null or empty list shows the empty pane; for example, a list of three items shows the
        // content pane.
        if (list != null && list.size() > 0) {
            linearContent.setVisibility(View.VISIBLE);
            linearEmpty.setVisibility(View.GONE);
        } else {
            linearContent.setVisibility(View.GONE);
            linearEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Instance method that builds and returns a separate fragment; it does not configure the
     * fragment it is called on.
     */
    public SupCommonFragment newInstance(List<SupplierItem> items, boolean isOpen) {
        SupCommonFragment instance = new SupCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) items);
        bundle.putBoolean("isOpenSupplier", isOpen);
        instance.setArguments(bundle);
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    public void updataFragment(List<SupplierItem> items) {
        // The new reference goes to both the field and the adapter, so the click handlers and the
        // pane check use the same list.
        list = items;
        mAdapter.setNewData(list);
        if (list != null && list.size() > 0) {
            linearContent.setVisibility(View.VISIBLE);
            linearEmpty.setVisibility(View.GONE);
        } else {
            linearContent.setVisibility(View.GONE);
            linearEmpty.setVisibility(View.VISIBLE);
        }
    }
}
