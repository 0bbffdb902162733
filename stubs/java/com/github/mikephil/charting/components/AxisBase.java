// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): an axis with its range,
// labels and grid lines. A minimum or maximum that is not set follows the data.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private DashPathEffect gridDashPathEffect;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Takes the data's range where no minimum or maximum is set; an empty range gets a width of 1. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
        if (axisMaximum <= axisMinimum) {
            if (customMaximum) {
                axisMinimum = axisMaximum - 1f;
            } else {
                axisMaximum = axisMinimum + 1f;
            }
        }
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** With force, exactly count labels spread over the range; else at most about count, on granularity steps. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
