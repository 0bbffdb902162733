/*
 * Shows a year's finance breakdown for a combination as a list of cost, income and profit rows.
 * onCreate binds the views, then initView reads the CombinationFinance from the intent extra
 * "combinationFinance" and attaches an adapter over the shared items list. initData then fills
 * that list: a totals row first, then one row per label in strs, each paired with the entry at the
 * same index in costs, incomes and profits. Refresh and load-more are switched off, so rows change
 * only through initData, which reload also calls.
 */
package com.veltedex.ppm.activities.combination;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.model.combination.CombinationFinance;
import com.veltedex.ppm.model.combination.CombinationFinanceItem;
import com.veltedex.ppm.model.shared.ChartItem;
import com.veltedex.ppm.model.shared.Event;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CombinationFinanceListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public SwipeMenuRecyclerView mRecyclerView;


    /**
     * Rows backing the adapter. The adapter holds this same list, so rows added here appear after
     * notifyDataSetChanged.
     */
    protected List<CombinationFinanceItem> items = new ArrayList<>();
    private BaseQuickAdapter<CombinationFinanceItem, BaseViewHolder> mAdapter;
    /**
     * Set once in initView from the intent extra. initData reads its lists and totals.
     */
    private CombinationFinance combinationFinance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_combination_finance_list);
        ButterKnife.bind(this);

        // initView must run first because it sets combinationFinance and mAdapter, and initData
        // dereferences both.
        initView();
        initData();
    }

    public void initView() {
        // The title is the current calendar year number placed in front of the localized suffix
        // string.
        setTitle(Calendar.getInstance().get(Calendar.YEAR) + getString(R.string.combination_annual_finance));
        combinationFinance = (CombinationFinance) getIntent().getSerializableExtra("combinationFinance");

        // Both gestures are off because every row comes from the intent, and nothing here is
        // fetched in pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<CombinationFinanceItem, BaseViewHolder>(R.layout.item_combination_finance, items) {
            @Override
            protected void convert(BaseViewHolder helper, CombinationFinanceItem item) {
                bindItemView(helper, item);
            }

            // Each row shows four strings taken as they are from the item: label, cost, income and
            // profit.
            protected void bindItemView(BaseViewHolder baseViewHolder, CombinationFinanceItem item) {
                baseViewHolder.setText(R.id.tv_lable, item.label);
                baseViewHolder.setText(R.id.tv_cost, item.cost);
                baseViewHolder.setText(R.id.tv_income, item.income);
                baseViewHolder.setText(R.id.tv_profit, item.profit);
            }
        });
    }

    public void initData() {
        List<String> strs = combinationFinance.strs;
        List<ChartItem> costs = combinationFinance.costs;
        List<ChartItem> incomes = combinationFinance.incomes;
        List<ChartItem> profits = combinationFinance.profits;

        // The totals row always sits at position 0 and uses the object's overall cost, income and
        // profit values.
        CombinationFinanceItem financeItem = new CombinationFinanceItem();
        financeItem.setLabel(getString(R.string.text_total_amount_year));
        financeItem.setCost(combinationFinance.cost);
        financeItem.setIncome(combinationFinance.income);
        financeItem.setProfit(combinationFinance.profit);
        items.add(financeItem);
        // The lists are matched by index and strs sets the count, so costs, incomes and profits
        // each need at least strs.size() entries or get throws IndexOutOfBoundsException. For
        // example, 12 labels give 13 rows, counting the totals row.
        for (int i = 0; i < strs.size(); i++) {
            CombinationFinanceItem item = new CombinationFinanceItem();
            item.setLabel(strs.get(i));
            item.setCost(costs.get(i).valueStr);
            item.setIncome(incomes.get(i).valueStr);
            item.setProfit(profits.get(i).valueStr);
            items.add(item);
        }
        mAdapter.notifyDataSetChanged();
        setSuccess();
    }

    @Override
    public void reload() {
        initData();
    }

    /**
     * Subscribed to Event on the main thread, but it takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }
}
