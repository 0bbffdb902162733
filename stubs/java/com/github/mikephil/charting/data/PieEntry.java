// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): one slice of a pie; its
// share of the pie is its value over the sum of all values.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
