// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): entries drawn as a line,
// with optional dashes, point circles and a fill below the line.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * MPAndroidChart also has STEPPED and HORIZONTAL_BEZIER modes, which this stub lacks.
     */
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private DashPathEffect dashPathEffect;
    private int circleColor = Color.rgb(140, 234, 255);
    /**
     * MPAndroidChart's default circle radius is 8, not 4.
     */
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Stored as given; MPAndroidChart caps the width at 10 and converts it from dp.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /**
     * A null formatter stays null here, whereas MPAndroidChart puts its default fill formatter in
     * its place.
     */
    public void setFillFormatter(IFillFormatter formatter) {
        this.fillFormatter = formatter;
    }

    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        this.fillDrawable = null;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    // This stand-in draws no icons, no highlight and a plain legend form, so these change nothing.

    public void setDrawIcons(boolean enabled) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setFormSize(float size) {
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }
}
