// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the data sets of one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {

    protected final List<T> dataSets;

    public ChartData() {
        this.dataSets = new ArrayList<>();
    }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
