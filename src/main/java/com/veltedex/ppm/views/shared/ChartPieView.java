/*
 * Shows a pie chart of HighChartData items next to a list with one row per item. initView turns
 * each item's y into its share of total and its colour string into a slice colour, then passes the
 * entries, colours and the total as text to PieChartEntity. When the list is empty or total is
 * zero, a single grey slice with text "0" is built instead. The same list backs the RecyclerView
 * adapter, so rows appear whichever branch the chart took.
 */
package com.veltedex.ppm.views.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.chart.PieChartEntity;
import com.veltedex.ppm.model.mine.HighChartData;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class ChartPieView extends FrameLayout {

    private Context context;
    private PieChart chart;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<HighChartData, BaseViewHolder> mAdapter;

    /**
     * Divisor for every slice; zero selects the placeholder chart, so no division by it happens.
     */
    private int total = 0;
    private float chartTextSize = 35f;
    private float chartCircle = 85f;
    private List<HighChartData> chartDataList;

    public ChartPieView(@NonNull Context context) {
        super(context);
    }

    public ChartPieView(Context context, int total, List<HighChartData> chartDataList) {
        super(context);
        this.context = context;
        this.total = total;
        this.chartDataList = chartDataList;
        initView();
    }

    private void initView() {
        View  view = inflate(context, R.layout.view_common_chart, null);
        addView(view);

        chart = (PieChart) view.findViewById(R.id.chart);
        final PieChartEntity pieChartEntity;

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_common);

        // An empty list or a zero total both lead to one full slice of value 1, since there is
        // nothing to divide.
        if(chartDataList.size() == 0||total==0) {
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(1f));
            int[] colors = new int[]{Color.parseColor("#D8D8D8")};
            pieChartEntity = new PieChartEntity(chart, entries, "0", colors, chartTextSize);
        }else {
            ArrayList<PieEntry> entries = new ArrayList<>();
            int[] colors = new int[chartDataList.size()];
            for (int i =0; i< chartDataList.size();i++){
                HighChartData chartData = chartDataList.get(i);
                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // parse.
                colors[i] = Color.parseColor(chartData.color);
                // Each slice is the item's fraction of total: a y of 30 with a total of 120 gives
                // 0.25.
                entries.add(new PieEntry(Float.valueOf(chartData.y)/total)) ;
            }
            pieChartEntity = new PieChartEntity(chart, entries, total + "", colors, chartTextSize);
        }
        pieChartEntity.setHoleEnabled(Color.WHITE, chartCircle, Color.WHITE, chartCircle);
        pieChartEntity.setLegendEnabled(false);
        pieChartEntity.setPercentValues(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseQuickAdapter<HighChartData, BaseViewHolder>(R.layout.item_chart_column_three, chartDataList) {

            private void bindItem(BaseViewHolder helper, HighChartData item) {
                Button btn = helper.getView(R.id.bt_circle);
                // mutate() gives this button its own drawable state, so recolouring it does not
                // change other views sharing the same background.
                GradientDrawable drawable = (GradientDrawable)btn.getBackground().mutate();
                drawable.setColor(Color.parseColor(item.color));
                helper.setText(R.id.tv_name, item.name);
                Float value = Float.valueOf(item.y);
                // Without a valueDesc the count is y truncated toward zero, so 12.7 shows as "12".
                helper.setText(R.id.tv_count, item.valueDesc == null ? ""+value.longValue() : item.valueDesc);
            }
            @Override
            protected void convert(BaseViewHolder helper, HighChartData item) {
                bindItem(helper, item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

}
