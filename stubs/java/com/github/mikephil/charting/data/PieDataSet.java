// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): entries drawn as the slices
// of a pie, each in the next of the set's colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
