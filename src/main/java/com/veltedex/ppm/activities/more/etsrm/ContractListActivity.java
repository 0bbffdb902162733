/*
 * Lists a supplier's contracts a page at a time. onCreate binds the views, sets up an adapter over
 * the shared contracts list, hooks the refresh and load-more gestures, and starts with a refresh.
 * Every page answer goes through initData, which either replaces or appends rows and then flips
 * between the content and empty views. currentPage and pageInfo carry the paging state between
 * gestures and answers. A tapped row starts a separate details request whose answer fills a
 * dialog.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.app.Dialog;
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
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.model.more.etsrm.ContractDetails;
import com.veltedex.ppm.model.more.etsrm.ContractItem;
import com.veltedex.ppm.model.more.etsrm.ContractListResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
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
 * A supplier's contracts (extra supplierID) with their total amount, pull-to-refresh and paging.
 * Tapping a contract loads its details and shows them in a dialog.
 */
public class ContractListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * Read once from the intent in initView and sent with every list request.
     */
    private String supplierID;
    /**
     * The page last asked for by load-more. It is raised before an append request and stepped back
     * if that request fails. A successful refresh resets it to Constant.startPage.
     */
    private int currentPage = Constant.startPage;
    /**
     * Paging state from the latest successful answer. While it is null, before any answer,
     * load-more ends with no more data.
     */
    private PageInfo pageInfo;

    /**
     * Backing list shared with mAdapter. initData clears and fills it in place, so the adapter
     * shows the change once notifyDataSetChanged runs.
     */
    private List<ContractItem> contracts = new ArrayList<>();
    private BaseQuickAdapter<ContractItem, BaseViewHolder> mAdapter;

    public void initView() {
        setTitle(R.string.srm_contract_title);
        quickBackImage.setVisibility(View.VISIBLE);
        supplierID = getIntent().getStringExtra("supplierID");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is also kept in mAdapter so the list callbacks can notify it after changing
        // contracts.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<ContractItem, BaseViewHolder>(R.layout.item_contract, contracts) {
            @Override
            protected void convert(BaseViewHolder helper, ContractItem item) {
                bindContract(helper, item);
            }

            // item is final because the click listener created here captures it. Each rebind
            // replaces the row's listener, so a recycled row opens the contract it now shows.
            protected void bindContract(BaseViewHolder helper, final ContractItem item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_money, item.money);
                helper.setText(R.id.tv_status, item.statusName);
                // A blank actProportion sets empty text rather than skipping the call, so a
                // recycled row does not keep an earlier contract's proportion.
                helper.setText(R.id.tv_proportion, StringUtils.isNotBlank(item.actProportion)
                        ? getString(R.string.srm_contract_proportion, item.actProportion) : "");
                // The tag view is shown only for items flagged isContract and hidden (GONE)
                // otherwise.
                helper.getView(R.id.tv_tag).setVisibility(item.isContract ? View.VISIBLE : View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDetails(item.id);
                    }
                });
            }
        });
    }

    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage moves to the next page before initData(false) sends it. With no
                // answer yet, or no more pages, the footer is closed instead and no request is
                // made.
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
     * op "supplierContractArray" {supplierID, currentPage}. refresh asks for the first page and
     * replaces the rows; otherwise the page is appended.
     */
    public void initData(final boolean refresh) {
        // Constant.queryMap builds the base request for the given op. The supplier and page are
        // added to it.
        Map map = Constant.queryMap(context, "supplierContractArray");
        map.put("supplierID", supplierID);
        // A refresh always asks for Constant.startPage, whatever currentPage holds. currentPage
        // itself is reset only when the answer arrives.
        map.put("currentPage", refresh ? "" + Constant.startPage : "" + currentPage);
        GlobalAPISupplier.getSupplierContractList(map, new HttpCallback<CallModel<ContractListResult>>() {
            @Override
            public void onSuccess(CallModel<ContractListResult> model) {
                // Clearing happens only on success, so a failed refresh leaves the old rows on
                // screen.
                if (refresh) {
                    contracts.clear();
                    currentPage = Constant.startPage;
                }
                // Replaced on every success, refresh or append, so hasMore always reflects the
                // latest page.
                pageInfo = model.pageInfo;
                // The header's title and total amount are overwritten from each page's answer.
                tvTitle.setText(model.data.title);
                tvMoney.setText(model.data.contractMoney);
                // A page without a contracts array adds nothing. The empty check below then
                // depends on the rows already held.
                if (model.data.contracts != null) {
                    contracts.addAll(model.data.contracts);
                }
                mAdapter.notifyDataSetChanged();
                // The check is on the whole list after appending, so an empty later page keeps
                // earlier rows visible.
                if (contracts.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
                // Both indicators are finished because the callback does not know which gesture
                // started the request. Finishing the idle one has no visible effect.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, CallModel<ContractListResult> model) {
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again. A refresh never incremented, so it is left alone.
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * op "supplierContractDetails" {contractID}; the answer opens the details dialog.
     */
    private void loadDetails(String contractID) {
        showProgressDialog(true);
        Map map = Constant.queryMap(context, "supplierContractDetails");
        map.put("contractID", contractID);
        GlobalAPISupplier.getSupplierContractDetails(map, new HttpCallback<CallModel<ContractDetails>>() {
            @Override
            public void onSuccess(CallModel<ContractDetails> model) {
                // The dialog is built from model.data as received.
                showDetails(model.data);
            }

            @Override
            public void onError(int code, CallModel<ContractDetails> model) {
            }

            @Override
            public void onException(int code, Throwable throwable) {
            }
        });
    }

    /**
     * Inflates a fresh details layout on every call, so each tap gets its own dialog with no state
     * carried over from an earlier one.
     */
    private void showDetails(ContractDetails details) {
        View view = View.inflate(context, R.layout.dialog_contract_details, null);
        ((TextView) view.findViewById(R.id.tv_contract_title)).setText(details.title);
        ((TextView) view.findViewById(R.id.tv_supplier)).setText(details.supplierName);
        ((TextView) view.findViewById(R.id.tv_type)).setText(details.contractType);
        ((TextView) view.findViewById(R.id.tv_money)).setText(details.money);
        ((TextView) view.findViewById(R.id.tv_money_type)).setText(details.moneyType);
        ((TextView) view.findViewById(R.id.tv_status)).setText(details.statusName);
        ((TextView) view.findViewById(R.id.tv_effective)).setText(details.effectiveTime);
        ((TextView) view.findViewById(R.id.tv_mature)).setText(details.matureTime);
        ((TextView) view.findViewById(R.id.tv_proportion)).setText(details.actProportion);
        ((TextView) view.findViewById(R.id.tv_responser)).setText(details.responser);

        // The close button inside the content view is the dismiss action wired below.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_contract_list);
        // Binding must follow setContentLayout, so the ids exist, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        // The first load is a refresh, so it asks for Constant.startPage and fills the empty list.
        initData(true);
    }

    /**
     * Runs on the main thread, so an event of type 0 can call finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    public void reload() {
        initData(true);
        // Clears the no-more-data state so paging can resume. It runs right after the request is
        // sent, before the answer arrives.
        refreshLayout.setNoMoreData(false);
    }
}
