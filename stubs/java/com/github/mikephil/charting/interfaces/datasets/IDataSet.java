// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): what a chart reads from
// any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    YAxis.AxisDependency getAxisDependency();
}
