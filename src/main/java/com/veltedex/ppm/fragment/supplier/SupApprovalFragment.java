/*
 * Shows supplier approval items in a recycler beneath a one-column filter dropdown, and reloads
 * from the server when a filter is picked. initView builds the dropdown from tvState as header and
 * a ListView as popup, wrapped around a separately inflated recycler layout. initData shows a
 * progress dialog and requests searchSupplierApproval with the current type. The first response
 * that carries extra fills the filter labels. Each successful response replaces the list and
 * switches between the empty and content panes. Filter labels from getStatus and request values
 * from getValues are matched by position, and tapping an item opens its approval detail by id.
 */
package com.veltedex.ppm.fragment.supplier;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.more.etsrm.SupplierApprovalDetailActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.more.etsrm.SupApprovalItem;
import com.veltedex.ppm.model.more.etsrm.SupApprovalListResult;
import com.veltedex.ppm.model.more.etsrm.SupplierItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupApprovalFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter; it is changed in place so the adapter keeps seeing the
     * same instance.
     */
    public List<SupApprovalItem> list = new ArrayList<>();

    private View contentView;
    private DropDownMenu mDropDownMenu;
    private TextView tvState;
    private ListView stateView;
    private ListDropDownAdapter stateAdapter;

    private SwipeMenuRecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;

    private LinearLayout linear_empty, linear_content;

    /**
     * Stays null until the first successful response that has extra; once set, the filter labels
     * are not rebuilt.
     */
    private ResultExtra resultExtra;
    /**
     * Sent as searchType on each load; a filter pick replaces it with the value at the chosen
     * position.
     */
    private String type = "";
    private List<String> statesList = new ArrayList<>();

    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    private BaseQuickAdapter<SupApprovalItem, BaseViewHolder> mAdapter;

    /**
     * Puts the list in the arguments under the key "list".
     */
    public static SupApprovalFragment newInstance(List<SupplierItem> list) {
        SupApprovalFragment instance = new SupApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_supplisr_approval;
    }

    @Override
    protected void initData() {
        ((BaseActivity) getActivity()).showProgressDialog(true);
        // Loads with the current type and shows the progress dialog; each of the three callbacks
        // dismisses it.
        Map<String, String> paramsMap = Constant.queryMap(getActivity(), "searchSupplierApproval");
        paramsMap.put("searchType", type);
        GlobalAPISupplier.getSupApprovalList(paramsMap, new HttpCallback<CallModel<SupApprovalListResult>>() {

            @Override
            public void onException(int jobId, Throwable e) {
                ((BaseActivity) getActivity()).dimissProgressDialog();
            }

            @Override
            public void onError(int jobId, CallModel<SupApprovalListResult> data) {
                ((BaseActivity) getActivity()).dimissProgressDialog();
            }

            @Override
            public void onSuccess(CallModel<SupApprovalListResult> data) {
                // The filter is filled only once, so later reloads keep the user's chosen label
                // instead of resetting it to the first status.
                if (resultExtra == null && data.data.extra != null) {
                    resultExtra = data.data.extra;
                    statesList.clear();
                    if (resultExtra != null) {
                        for (int i = 0; i < resultExtra.getStatus().size(); i++) {
                            statesList.add(resultExtra.getStatus().get(i));
                        }
                        stateAdapter.setData(statesList);
                        // The header starts on the first status label.
                        tvState.setText(statesList.get(0));
                    }
                }

                // clear plus addAll rather than reassignment keeps the adapter's list reference
                // valid.
                list.clear();
                list.addAll(data.data.sApprovals);
                mAdapter.notifyDataSetChanged();
                // The empty pane replaces the recycler when the server returns no approvals.
                if (list.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
                ((BaseActivity) getActivity()).dimissProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        //筛选
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(stateView);
            }
        });

        // Positions line up across statesList, getStatus and getValues. For example, picking
        // position 2 shows label 2, sends value 2 as searchType and reloads. The popup holds no
        // rows until resultExtra is set, so resultExtra is non-null here.
        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);
                type = resultExtra.getValues().get(position);
                // The menu is closed before reloading so the refreshed list is visible.
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        tvState = (TextView) getView().findViewById(R.id.text_filter);

        mDropDownMenu = getView().findViewById(R.id.dropDownMenu);

        stateView = new ListView(getActivity());
        stateAdapter = new ListDropDownAdapter(getActivity(), statesList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);

        // Recycler, refresh layout and panes live in this inflated view, which the dropdown menu
        // hosts as its content, so they are looked up here rather than in getView().
        contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        headViews.add(tvState);

        popupViews.add(stateView);

        // headViews and popupViews are paired by index, so tvState opens stateView.
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);

        linear_empty = contentView.findViewById(R.id.linear_empty);
        linear_content = contentView.findViewById(R.id.linear_content);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Refresh and load-more are both off; the list comes from a single request per filter.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // The raw adapter's convert receives Object, so it casts to SupApprovalItem and delegates
        // to the typed bindItem.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter(R.layout.item_supplier_approval, list) {
            protected void bindItem(BaseViewHolder helper, final SupApprovalItem item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_status, item.statusName);
                // statusColor must be a string Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException.
                helper.setTextColor(R.id.tv_status, Color.parseColor(item.statusColor));
                helper.setText(R.id.tv_name, item.responserName);
                helper.setText(R.id.tv_time, item.createTime);
                // The listener is set on each bind and captures that row's item, so a recycled row
                // opens the detail screen of its current item.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SupplierApprovalDetailActivity.class);
                        intent.putExtra("supplierID", item.id);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, ((SupApprovalItem) item));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    /**
     * When items is the same instance as list, clearing first would empty the source before
     * addAll, so the copy is skipped and only a redraw is requested.
     */
    public void updataFragment(List<SupApprovalItem> items) {
        if (items != list) {
            list.clear();
            list.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }
}
