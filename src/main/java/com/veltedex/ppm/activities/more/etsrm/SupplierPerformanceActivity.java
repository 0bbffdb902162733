/*
 * Loads one supplier's performance evaluation from the server and lets the user switch to another
 * scorecard version. onCreate binds the views, then initView sets up the title bar and an
 * expandable adapter over the shared list, initListener wires the version picker and
 * pull-to-refresh, and initData sends the first request. Each answer refills the header texts and
 * rebuilds the list with the indicators, registering each indicator's sub-indicators as sub items.
 * It then shows either the content panel or the empty panel. Picking a version stores its id in
 * scorecardID, so every later load, including refresh and reload, asks for that version.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.dialog.stsrm.PerformanceSelectDialog;
import com.veltedex.ppm.model.more.etsrm.PerformanceChild;
import com.veltedex.ppm.model.more.etsrm.PerformanceParent;
import com.veltedex.ppm.model.more.etsrm.PerformanceResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A supplier's performance evaluation (extra supplierID): the evaluation's head, its total, and
 * the scorecard's indicators, each expanding into its sub-indicators. The title bar's
 * "绩效变更" picks another scorecard version in PerformanceSelectDialog.
 */
public class SupplierPerformanceActivity extends BaseActivity {

    /**
     * The _ViewBinding class in this package assigns these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_template)
    TextView tvTemplate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * The three total views show PerformanceResult.weight, target and score; their ids are
     * tv_total_*, not the tv_weight-style ids the adapter rows use.
     */
    @BindView(R.id.tv_total_weight)
    TextView tvWeight;
    @BindView(R.id.tv_total_target)
    TextView tvTarget;
    @BindView(R.id.tv_total_score)
    TextView tvScore;
    /**
     * Each of the three request callbacks calls finishRefresh, so the pull spinner stops on
     * success, error and exception alike.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * After each successful load, exactly one of linear_content and linear_empty is visible.
     */
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * Read from the intent in initView; it is null when the extra is absent, and it is sent with
     * every request.
     */
    private String supplierID;
    /**
     * The scorecard version picked in the dialog; empty asks for the server's current one.
     */
    private String scorecardID = "";
    /**
     * The last successful answer, replaced on each success; its scorecardVersions feed the version
     * dialog.
     */
    private PerformanceResult performance;

    /**
     * Indicators, and the sub-indicators of the expanded ones after them; the adapter works on
     * this list instance.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private ExpandablePerformanceAdapter adapter;

    /**
     * Runs from onCreate after binding and before initData, so the adapter exists before onSuccess
     * calls notifyDataSetChanged. Only pull-to-refresh is enabled; load-more is switched off.
     */
    public void initView() {
        setTitle(R.string.srm_performance_title);
        quickBackImage.setVisibility(View.VISIBLE);
        supplierID = getIntent().getStringExtra("supplierID");
        rightTextView.setText(R.string.text_performance_change);

        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inline assignment keeps the adapter field and the RecyclerView's adapter the same
        // instance.
        mRecyclerView.setAdapter(adapter = new ExpandablePerformanceAdapter(list));
    }

    public void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists the versions from the answer held in performance.
                PerformanceSelectDialog dialog = new PerformanceSelectDialog(context, performance.scorecardVersions);
                dialog.setOnSelectFinished(new PerformanceSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(String id) {
                        // The id is stored before initData, so the request carries the picked
                        // version. A cancelable progress dialog shows while it loads.
                        scorecardID = id;
                        showProgressDialog(true);
                        initData();
                    }
                });
                dialog.show();
            }
        });
        // A refresh reloads with whatever scorecardID is current, not the server's default.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * op "supplierPerformance" {supplierID, scorecardID (the version picked, empty at first)}.
     */
    public void initData() {
        // Constant.queryMap builds the base parameters for op "supplierPerformance"; the two ids
        // are added to that map.
        Map map = Constant.queryMap(context, "supplierPerformance");
        map.put("supplierID", supplierID);
        map.put("scorecardID", scorecardID);
        GlobalAPISupplier.getSupplierPerformance(map, new HttpCallback<CallModel<PerformanceResult>>() {
            @Override
            public void onSuccess(CallModel<PerformanceResult> model) {
                refreshLayout.finishRefresh();
                performance = model.data;
                tvSupplier.setText(performance.sTitle);
                tvName.setText(performance.name);
                tvTemplate.setText(performance.templateName);
                tvDate.setText(performance.evaluatedDate);
                tvDesc.setText(performance.desc);
                tvWeight.setText(performance.weight);
                tvTarget.setText(performance.target);
                tvScore.setText(performance.score);
                // Another version can be picked only when the server lists some.
                rightTextView.setVisibility(performance.scorecardVersions != null
                        && performance.scorecardVersions.size() > 0 ? View.VISIBLE : View.GONE);

                // The list is cleared in place rather than replaced, because the adapter holds
                // this instance. Clearing also drops the sub-indicator rows of indicators expanded
                // under the previous answer.
                list.clear();
                // A null scorecards leaves the list empty, which leads to the empty panel below.
                if (performance.scorecards != null) {
                    for (PerformanceParent parent : performance.scorecards) {
                        // Each sub-indicator is registered as a sub item, so expand(pos) can
                        // insert it below its indicator.
                        if (parent.items != null) {
                            for (PerformanceChild child : parent.items) {
                                parent.addSubItem(child);
                            }
                        }
                        // Only indicators go in the list; sub-indicators enter it only when
                        // expanded. For example, three indicators with two sub-indicators each
                        // give a list of size 3, and expanding the first makes it 5.
                        list.add(parent);
                    }
                }
                adapter.notifyDataSetChanged();
                // The list size counts only the indicators at this point, so an answer with no
                // indicators shows the empty panel.
                if (list.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
            }

            // On error or exception the header and the list keep the previous answer.
            @Override
            public void onError(int code, CallModel<PerformanceResult> model) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onException(int code, Throwable throwable) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * setContentLayout must run before ButterKnife.bind, because it inflates the screen layout
     * into the base layout where bind looks for the views. initData then runs at once with
     * scorecardID still empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_supplier_performance);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * An event of type 0 posted on the bus closes this screen; BaseActivity registers the
     * subscriber in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    /**
     * This is the base error view's retry action; it reloads with the current scorecardID.
     */
    @Override
    public void reload() {
        initData();
    }

    /**
     * 展开收起列表adapter：类型0为指标（PerformanceParent），类型1为子指标（PerformanceChild）。
     */
    private class ExpandablePerformanceAdapter extends BaseMultiItemQuickAdapter {

        /**
         * The keys 0 and 1 map item types to row layouts; bindItem switches on the same two
         * values.
         */
        public ExpandablePerformanceAdapter(List data) {
            super(data);
            addItemType(0, R.layout.item_performance_parent);
            addItemType(1, R.layout.item_performance_child);
        }

        /**
         * The casts rely on type 0 items being PerformanceParent and type 1 items being
         * PerformanceChild.
         */
        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final PerformanceParent parent = (PerformanceParent) item;
                    // The arrow shows only for an indicator with sub-indicators, and its image
                    // follows isExpanded.
                    boolean hasChildren = parent.getSubItems() != null && parent.getSubItems().size() > 0;
                    holder.setText(R.id.tv_name, parent.name)
                            .setText(R.id.tv_weight, parent.weight)
                            .setText(R.id.tv_target, parent.target)
                            .setText(R.id.tv_score, parent.score)
                            .setVisible(R.id.image_arrow, hasChildren)
                            .setImageResource(R.id.image_arrow,
                                    parent.isExpanded() ? R.drawable.arrow_up_ppm : R.drawable.arrow_down_gray);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time: expanding rows above shifts the position.
                            int pos = holder.getAdapterPosition();
                            // expand and collapse come from the library adapter and insert or
                            // remove the indicator's sub items after pos. For example, when
                            // indicator A at 0 expands to two rows, indicator B moves from 1 to 3.
                            if (parent.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                // Child rows bind text only. RecyclerView reuses holders within one view type, so
                // no indicator click listener carries over to a child row.
                case 1:
                    PerformanceChild child = (PerformanceChild) item;
                    holder.setText(R.id.tv_name, child.name)
                            .setText(R.id.tv_weight, child.weight)
                            .setText(R.id.tv_target, child.target)
                            .setText(R.id.tv_score, child.score);
                    break;
            }
        }

        /**
         * The library calls convert for each row; the adapter is declared raw, so the item arrives
         * as Object and is cast here.
         */
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }
    }
}
