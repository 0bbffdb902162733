// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a chart with an x axis and
// a left and right y axis that draws its bar and line sets in a plain grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Each onDraw rebuilds the chart from the subclass's line and bar data. It finds the x range and
 * each y axis's range, sets the three axes, and sizes the plot area from label widths and legend
 * height. It then draws the grid and labels, the data clipped to that area, and the legend.
 */
public abstract class BarLineChartBase<T> extends Chart<T> implements LineDataProvider {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    /** The plot area of the last draw. */
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    @Override
    public abstract LineData getLineData();

    /** Bar data of the chart, if it has any. */
    protected BarData getBarData() {
        return null;
    }

    /** Draws the data inside the plot area: bars first, then lines. */
    protected void drawData(Canvas canvas) {
        drawBars(canvas, getBarData());
        drawLines(canvas, getLineData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData lineData = getLineData();
        BarData barData = getBarData();
        float[] x = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        extend(lineData, x, left, right, 0f);
        // Bars always widen the x range by half a bar on each side, which the library does only
        // after setFitBars(true).
        extend(barData, x, left, right, barData == null ? 0f : barData.getBarWidth() / 2f);
        if (x[0] > x[1]) {
            return;
        }
        if (barData != null && !barData.getDataSets().isEmpty()) {
            // Bars stand on zero.
            if (left[0] <= left[1]) {
                left[0] = Math.min(left[0], 0f);
            }
            if (right[0] <= right[1]) {
                right[0] = Math.min(right[0], 0f);
            }
        }
        // An axis without data sets takes the other one's range.
        if (left[0] > left[1]) {
            left = right;
        }
        if (right[0] > right[1]) {
            right = left;
        }
        xAxis.calculate(x[0], x[1]);
        axisLeft.calculate(left[0], left[1]);
        axisRight.calculate(right[0], right[1]);

        float xLabelHeight = xAxis.isEnabled() ? dp(xAxis.getTextSize()) * 1.8f : 0f;
        content.set(
                axisLeft.isEnabled() ? widestLabel(axisLeft) + dp(6) : dp(8),
                dp(8) + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f),
                getWidth() - (axisRight.isEnabled() ? widestLabel(axisRight) + dp(6) : dp(8)),
                getHeight() - legendHeight() - dp(4)
                        - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(barData, labels, colors);
        collectLegend(lineData, labels, colors);
        drawLegend(canvas, labels, colors);
    }

    private static void extend(ChartData<?> data, float[] x, float[] left, float[] right, float halfWidth) {
        if (data == null) {
            return;
        }
        for (IDataSet set : data.getDataSets()) {
            float[] y = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                x[0] = Math.min(x[0], e.getX() - halfWidth);
                x[1] = Math.max(x[1], e.getX() + halfWidth);
                y[0] = Math.min(y[0], e.getY());
                y[1] = Math.max(y[1], e.getY());
            }
        }
    }

    private static void collectLegend(ChartData<?> data, List<String> labels, List<Integer> colors) {
        if (data == null) {
            return;
        }
        for (IDataSet set : data.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    /** The label values of an axis: count labels spread evenly when forced, else round steps. */
    private static List<Float> labelValues(AxisBase axis) {
        List<Float> values = new ArrayList<>();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        int count = Math.max(axis.getLabelCount(), 1);
        if (axis.isForceLabelsEnabled() && count > 1) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.max(Math.ceil(raw / magnitude) * magnitude, axis.getGranularity());
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private float widestLabel(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : labelValues(axis)) {
            widest = Math.max(widest, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return widest;
    }

    private float xPx(float x) {
        return content.left + (x - xAxis.getAxisMinimum())
                / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float yPx(YAxis axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum())
                / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    private YAxis axisOf(IDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean onLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        for (float v : labelValues(axis)) {
            float y = yPx(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                // Grid lines are always light grey and 0.5 dp here, while the library takes their
                // colour and width from the axis.
                paint.setColor(Color.LTGRAY);
                paint.setPathEffect(axis.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(content.left, y);
                grid.lineTo(content.right, y);
                canvas.drawPath(grid, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v),
                    onLeft ? content.left - dp(4) : content.right + dp(4), y + paint.getTextSize() / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + paint.getTextSize() * 1.3f
                : content.top - paint.getTextSize() * 0.5f;
        for (float v : labelValues(xAxis)) {
            float x = xPx(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(Color.LTGRAY);
                // X grid lines are drawn solid here, while the library applies the axis's grid
                // dash effect to them, as this stub does for the y axes.
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, textY, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
        canvas.drawLine(content.left, axisY, content.right, axisY, paint);
    }

    /** Bars from zero (or the axis edge) to each value; a grey shadow the full height behind each if asked. */
    protected void drawBars(Canvas canvas, BarData data) {
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            YAxis axis = axisOf(set);
            float base = Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = xPx(e.getX() - half);
                float r = xPx(e.getX() + half);
                if (drawBarShadow()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, content.top, r, content.bottom, paint);
                }
                float top = yPx(axis, Math.max(e.getY(), base));
                float bottom = yPx(axis, Math.min(e.getY(), base));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(l, top, r, bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set.getValueTextSize(), set.getValueTextColor(), e.getY(), (l + r) / 2, top);
                }
            }
        }
    }

    /** Whether drawBars puts a shadow behind each bar. */
    protected boolean drawBarShadow() {
        return false;
    }

    /** Each line set as a path through its points (straight or smoothed), filled below if asked. */
    protected void drawLines(Canvas canvas, LineData data) {
        if (data == null) {
            return;
        }
        for (ILineDataSet dataSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) dataSet;
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            YAxis axis = axisOf(set);
            Path path = new Path();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xPx(e.getX());
                float py = yPx(axis, e.getY());
                if (i == 0) {
                    path.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = prevX + (px - prevX) / 2f;
                    path.cubicTo(midX, prevY, midX, py, px, py);
                } else {
                    path.lineTo(px, py);
                }
                prevX = px;
                prevY = py;
            }
            if (set.isDrawFilledEnabled()) {
                float fillLine = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this)
                        : axis.getAxisMinimum();
                float fillY = yPx(axis, fillLine);
                Path fill = new Path(path);
                fill.lineTo(prevX, fillY);
                fill.lineTo(xPx(set.getEntryForIndex(0).getX()), fillY);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            // A circle is drawn for every entry, while the library skips them for a set whose
            // circles are turned off.
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xPx(e.getX());
                float py = yPx(axis, e.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                // The hole here is always white and half the circle's radius, while the library
                // takes both from the set's hole colour and hole radius.
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2f, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set.getValueTextSize(), set.getValueTextColor(), e.getY(), px,
                            py - dp(set.getCircleRadius()));
                }
            }
        }
    }

    private void drawValue(Canvas canvas, float textSize, int color, float value, float x, float above) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(dp(textSize));
        paint.setTextAlign(Paint.Align.CENTER);
        // Every value goes through the chart's VALUE_FORMATTER, while the library formats with
        // each set's own value formatter.
        canvas.drawText(VALUE_FORMATTER.getFormattedValue(value), x, above - dp(3), paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
