// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the bar sets of a chart and
// the width of a bar in x units.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData() {
        super();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
