/*
 * Draws a bar series and a line series on one MPAndroidChart CombinedChart, using each list
 * position as the x value. The constructor only stores its inputs. initCombinedChart configures
 * the chart, legend and axes, captures the x axis, then builds the line and bar data and redraws.
 * generateBarData relies on xAxis, which is assigned only in initCombinedChart, so both generators
 * are run from there.
 */
package com.veltedex.ppm.chart;

import android.graphics.Color;

import com.veltedex.ppm.model.shared.ChartItem;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartEntity {

    private CombinedChart mChart; //柱状图+折线图
    private String[] xLabels;//横坐标
    private int barColor, lineColor;//颜色
    private List<ChartItem> barList;
    private List<ChartItem> lineList;
    /**
     * Null until initCombinedChart assigns it; generateBarData reads it to widen the axis range.
     */
    private XAxis xAxis;


    public CombinedChartEntity(CombinedChart mChart, String[] xLabels, int barColor, int lineColor, List<ChartItem> barList, List<ChartItem> lineList) {
        this.mChart = mChart;
        this.xLabels = xLabels;
        this.lineColor = lineColor;
        this.barColor = barColor;
        this.barList = barList;
        this.lineList = lineList;
    }

    /**
     * Each bar sits at x equal to its index in barList, so the third item is drawn at x=2. This
     * also replaces the x range set earlier: with 5 labels the axis spans -0.5 to 4.2, so the
     * first 0.35-wide bar at x=0 is not clipped at the left edge.
     */
    private BarData generateBarData() {
        BarData d = new BarData();
        List<BarEntry> entries1 = new ArrayList<BarEntry>();
        for (int index = 0; index < barList.size(); index++) {
            entries1.add(new BarEntry(index, (float) barList.get(index).value));
        }
        BarDataSet set1 = new BarDataSet(entries1, "");
        set1.setColor(barColor);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set1);
        d.setBarWidth(0.35f);
        set1.setDrawValues(false);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum((float) (xLabels.length - 0.8));
        return d;
    }

    /**
     * Line points use the same index-based x values as the bars, so each point lines up over the
     * bar at the same position; the curve is drawn as a cubic Bezier without value labels.
     */
    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < lineList.size(); index++) {
            entries.add(new Entry(index + 0f, (float) lineList.get(index).value));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(lineColor);
        set.setLineWidth(2.0f); // 线宽
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(240, 238, 70));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }


    public void initCombinedChart() {
        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.rgb(255, 255, 255));
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // Requests one fewer label than xLabels holds; false lets the chart choose label positions
        // instead of forcing exactly that count.
        xAxis.setLabelCount(xLabels.length - 1, false);
        CombinedData data = new CombinedData();
        // generateBarData overrides the axis minimum of 0 set above. The draw order set earlier
        // puts the bars beneath the line whichever data is added first.
        data.setData(generateLineData());
        data.setData(generateBarData());
        mChart.setData(data);
        mChart.invalidate();
    }
}
