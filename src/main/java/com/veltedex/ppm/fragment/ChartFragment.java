/*
 * Draws a pie chart of ChartItem counts together with a list of each item's colour dot, name and
 * count. newInstance stores the list in the arguments; onActivityCreated then runs initView, which
 * reads the list back and finds the chart view, and initData, which builds the chart slices and
 * the row adapter. updataFragment swaps in a new list and rebuilds both.
 */
package com.veltedex.ppm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.chart.PieChartEntity;
import com.veltedex.ppm.model.shared.ChartItem;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChartFragment extends Fragment {

    public PieChart pieChart;

    public List<ChartItem> list;
    private BaseQuickAdapter<ChartItem, BaseViewHolder> mAdapter;
    public Activity context;

    public RecyclerView mRecyclerView;

    public ChartFragment(){}

    public ChartFragment(Activity context, List<ChartItem> list){
    }

    /**
     * The list travels in the arguments Bundle so it survives recreation; the cast means it must
     * be a Serializable list such as ArrayList.
     */
    public static ChartFragment newInstance(List<ChartItem> list) {
        ChartFragment chartFragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list",(Serializable)list);
        chartFragment.setArguments(bundle);
        return chartFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart,container,false);
        return view;
    }

    public boolean isShow = false;

    public void initData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Slices are fractions of the total: counts 2, 3 and 5 give sum 10, slices 0.2, 0.3 and
        // 0.5, and the label "10" passed to the chart.
        int sum = 0;
        for (ChartItem item : list) {
            sum = sum + item.count;
        }
        int colors[] = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ChartItem item = list.get(i);
            int v = item.count;
            // Each item's colour string goes through Color.parseColor, which throws
            // IllegalArgumentException on a value it cannot parse.
            colors[i] = Color.parseColor(item.color);
            entries.add(new PieEntry((float) v / sum));
        }
            // When every count is zero, or the list is empty, the fractions above are not used; a
            // single grey slice of value 1 is drawn instead, labelled "0", so the chart still
            // shows one full ring.
            if (sum > 0){
                PieChartEntity chartCount = new PieChartEntity(pieChart, entries, sum + "", colors, 38f);
                chartCount.setHoleEnabled(Color.WHITE, 86, Color.WHITE, 86);
                chartCount.setLegendEnabled(false);
                chartCount.setPercentValues(true);
            } else {
                ArrayList<PieEntry> entrieList = new ArrayList<PieEntry>();
                entrieList.add(new PieEntry((float) 1));
                int entrieColors[] = new int[1];
                entrieColors[0] = Color.parseColor("#D8D8D8");
                PieChartEntity chartCount = new PieChartEntity(pieChart, entrieList, sum + "", entrieColors, 38f);
                chartCount.setHoleEnabled(Color.WHITE, 86, Color.WHITE, 86);
                chartCount.setLegendEnabled(false);
                chartCount.setPercentValues(true);
            }
        // Views are found through getView, so this only works after onCreateView has returned a
        // view; each call builds a new adapter over the current list.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<ChartItem, BaseViewHolder>(R.layout.item_chart_column_three, list) {
            @Override
            protected void convert(BaseViewHolder helper, ChartItem item) {
                bindChartItem(helper, item);
            }

            protected void bindChartItem(BaseViewHolder helper, ChartItem item) {
                // mutate gives this row's background its own drawable state, so setting its colour
                // does not recolour other buttons that share the same background resource.
                GradientDrawable myGrad = (GradientDrawable) ((Button) helper.getView(R.id.bt_circle)).getBackground().mutate();
                myGrad.setColor(Color.parseColor(item.color));
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_count, item.count + "");
            }
        });
    }

    public void initListener() {

    }

    public void initView() {
        // Needs a fragment created through newInstance; without arguments getArguments returns
        // null and this line throws.
        list = (List<ChartItem>) getArguments().getSerializable("list");
        pieChart = (PieChart) getView().findViewById(R.id.chart);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }
    /**
     * Replaces the list and redraws chart and rows; the new list is not written back to the
     * arguments, so a recreated fragment shows the list given to newInstance.
     */
    public void updataFragment(List<ChartItem> list) {
        this.list = list;
        initData();
    }
}
