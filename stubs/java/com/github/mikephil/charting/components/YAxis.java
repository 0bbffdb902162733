// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a y axis on the left or
// right; each data set is scaled against the axis it depends on.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
