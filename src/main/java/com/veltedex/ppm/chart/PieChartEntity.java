package com.veltedex.ppm.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Ring chart: the constructor gives the chart its slices (one colour each, in order) and the text
 * in the middle; the setters then set the hole, the legend and percent values. The chart is not
 * touchable and draws no slice labels or values (the screens list them beside it).
 */
public class PieChartEntity {

    private PieChart mChart; //饼图

    public PieChartEntity(PieChart chart, List<PieEntry> entries, String centerText, int[] colors, float centerTextSize) {
        this.mChart = chart;

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);

        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawEntryLabels(false);
        mChart.setCenterText(centerText);
        mChart.setCenterTextSize(centerTextSize);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Hole in the middle (radius in percent of the chart) and the translucent ring around it.
     */
    public void setHoleEnabled(int holeColor, float holeRadius, int transparentCircleColor, float transparentCircleRadius) {
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(holeColor);
        mChart.setHoleRadius(holeRadius);
        mChart.setTransparentCircleColor(transparentCircleColor);
        mChart.setTransparentCircleRadius(transparentCircleRadius);
        mChart.invalidate();
    }

    public void setLegendEnabled(boolean enabled) {
        mChart.getLegend().setEnabled(enabled);
        mChart.invalidate();
    }

    /**
     * Whether values are shown as percentages of the whole.
     */
    public void setPercentValues(boolean percent) {
        mChart.setUsePercentValues(percent);
        mChart.invalidate();
    }
}
