// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a pie of the data set's
// entries, each slice in the set's next colour, with an optional hole and a text in the centre.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Slices start at 270 degrees as in MPAndroidChart, but this stub offers no touch rotation, slice
 * spacing or entry labels, and always draws the centre text in black on a single line.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Writes each slice's share of the whole in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    /** In percent of the pie's radius; the half-transparent ring around the hole. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    /** Entry labels are the names written on the slices; PieEntry carries none here, so none are drawn. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        float height = getHeight() - legendHeight();
        float radius = Math.min(getWidth(), height) / 2f - dp(4);
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (total > 0f) {
            float angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
                // MPAndroidChart fills a pie's legend with each entry's label; PieEntry here has
                // no label, so every legend row is a colour form with no text.
                labels.add(null);
                colors.add(set.getColor(i));
            }
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (total > 0f && set.isDrawValuesEnabled()) {
            float inner = drawHole ? radius * holeRadius / 100f : 0f;
            float textRadius = inner + (radius - inner) / 2f;
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float sweep = value / total * 360f;
                double middle = Math.toRadians(angle + sweep / 2f);
                String text = usePercentValues
                        ? String.format(Locale.getDefault(), "%.1f %%", value / total * 100f)
                        : VALUE_FORMATTER.getFormattedValue(value);
                canvas.drawText(text, cx + (float) Math.cos(middle) * textRadius,
                        cy + (float) Math.sin(middle) * textRadius + paint.getTextSize() / 3f, paint);
                angle += sweep;
            }
        }
        if (centerText.length() > 0 && centerTextSize > 0f) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        drawLegend(canvas, labels, colors);
    }
}
