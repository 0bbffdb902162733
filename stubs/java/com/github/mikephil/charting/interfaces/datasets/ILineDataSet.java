// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a data set drawn as a line
// (LineDataSet is the one implementation).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
}
