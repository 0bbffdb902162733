// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): entries drawn as bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
