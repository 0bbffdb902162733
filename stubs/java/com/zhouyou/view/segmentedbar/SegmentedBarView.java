// Stand-in for the SegmentedBarView library (com.zhouyou.view.segmentedbar): a horizontal bar made
// of its segments side by side, each as wide as its span of the whole range, its text centred on it.
package com.zhouyou.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SegmentedBarView extends View {

    /** The side rule that rounds both ends of the bar. */
    private static final int SIDE_ROUNDED = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Segment> segments = new ArrayList<>();
    private int sideRule = SIDE_ROUNDED;

    public SegmentedBarView(Context context) {
        super(context);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
        invalidate();
    }

    /** 0 rounds both ends of the bar; any other value leaves them square. */
    public void setSegmentSideRule(int rule) {
        this.sideRule = rule;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (12 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments == null || segments.isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Segment s : segments) {
            min = Math.min(min, s.minValue);
            max = Math.max(max, s.maxValue);
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (max <= min || width <= 0 || bottom <= top) {
            return;
        }
        canvas.save();
        if (sideRule == SIDE_ROUNDED) {
            Path clip = new Path();
            float r = (bottom - top) / 2f;
            clip.addRoundRect(left, top, left + width, bottom, r, r, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize((bottom - top) * 0.7f);
        for (Segment s : segments) {
            float l = left + (s.minValue - min) / (max - min) * width;
            float r = left + (s.maxValue - min) / (max - min) * width;
            paint.setColor(s.color);
            canvas.drawRect(l, top, r, bottom, paint);
            if (s.text != null && !s.text.isEmpty()) {
                paint.setColor(Color.WHITE);
                canvas.drawText(s.text, (l + r) / 2f, (top + bottom) / 2f + paint.getTextSize() / 3f, paint);
            }
        }
        canvas.restore();
    }
}
