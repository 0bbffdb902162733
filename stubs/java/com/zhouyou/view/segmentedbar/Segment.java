// Stand-in for the SegmentedBarView library (com.zhouyou.view.segmentedbar): one coloured span
// [minValue, maxValue] of a segmented bar, with an optional text.
package com.zhouyou.view.segmentedbar;

public class Segment {

    final float minValue;
    final float maxValue;
    final String text;
    final int color;

    public Segment(float minValue, float maxValue, String text, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.text = text;
        this.color = color;
    }
}
