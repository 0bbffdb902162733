// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the one data set of a pie.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super();
        addDataSet(dataSet);
    }

    public PieDataSet getDataSet() {
        return dataSets.get(0);
    }
}
