// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a view that holds its data
// and draws it plainly on a Canvas (no gestures, no animation, no highlighting).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class Chart<T> extends View {

    /** Formats the values written next to bars, points and slices. */
    protected static final ValueFormatter VALUE_FORMATTER = new ValueFormatter() {
    };

    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The stand-in reacts to no touch (no highlight, drag or zoom), so there is nothing to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** The stand-in does not animate: the chart is shown in its final state at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Height the legend takes at the bottom of the view (0 when it is off). */
    protected float legendHeight() {
        return legend.isEnabled() ? dp(legend.getTextSize()) * 2f : 0f;
    }

    /** Draws the legend row at the bottom: per entry a form in its colour, then its label. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!legend.isEnabled() || colors.isEmpty()) {
            return;
        }
        float textSize = dp(legend.getTextSize());
        float formSize = textSize;
        float baseline = getHeight() - textSize * 0.6f;
        float x = dp(8);
        paint.setTextSize(textSize);
        paint.setPathEffect(null);
        for (int i = 0; i < colors.size(); i++) {
            paint.setColor(colors.get(i));
            paint.setStyle(Paint.Style.FILL);
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(2));
                canvas.drawLine(x, baseline - formSize / 3, x + formSize, baseline - formSize / 3, paint);
            } else {
                canvas.drawRect(x, baseline - formSize * 0.8f, x + formSize * 0.8f, baseline, paint);
            }
            x += formSize + dp(4);
            String label = labels.get(i);
            if (label != null && !label.isEmpty()) {
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, baseline, paint);
                x += paint.measureText(label);
            }
            x += dp(10);
        }
    }
}
