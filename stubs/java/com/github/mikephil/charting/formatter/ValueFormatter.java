// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): turns an axis or entry
// value into its label. Subclasses override getFormattedValue.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /** Whole numbers without decimals, others as they are. */
    public String getFormattedValue(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
