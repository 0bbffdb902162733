/*
 * Builds every row once, in the constructor. The data is copied and sorted by descending numeric
 * value, and the first value becomes the full-length scale. Each row's bar and empty remainder
 * then split the row through layout weights. Values are parsed from the item's y text each time
 * they are needed. A null list leaves the view with no rows.
 */
package com.veltedex.ppm.views.shared;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.mine.HighChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Horizontal bars of chart data, largest value first: name, a bar in the item's colour whose
 * length is the value's share of the largest one, and the value (valueDesc when given).
 */
public class ProgressbarSortView extends LinearLayout {
    private Context mContext;
    private List<HighChartData> mData;

    public ProgressbarSortView(Context context, List<HighChartData> data) {
        super(context);
        this.mContext = context;
        this.mData = data;
        init();
    }

    /**
     * Any parse failure, a null y included, counts as 0. Such an item sorts behind every positive
     * value and gets an empty bar.
     */
    private static float valueOf(HighChartData item) {
        try {
            return Float.valueOf(item.y);
        } catch (Exception e) {
            return 0f;
        }
    }

    private void init() {
        setOrientation(VERTICAL);
        if (mData == null) {
            return;
        }
        // Sorting a copy leaves the caller's list in its own order.
        List<HighChartData> sorted = new ArrayList<>(mData);
        Collections.sort(sorted, new Comparator<HighChartData>() {
            @Override
            public int compare(HighChartData a, HighChartData b) {
                // Comparing b before a gives descending order.
                return Float.compare(valueOf(b), valueOf(a));
            }
        });
        // With an empty list there are no rows, so the fallback 0 is never used as a scale.
        float max = sorted.size() > 0 ? valueOf(sorted.get(0)) : 0f;

        for (HighChartData item : sorted) {
            View row = View.inflate(mContext, R.layout.progressbar_sort_item, null);
            ((TextView) row.findViewById(R.id.progress_sort_name)).setText(item.name);
            // Whole values print without a decimal part: 12.0 shows as "12" and 12.5 as "12.5". A
            // non-null valueDesc replaces both.
            float value = valueOf(item);
            ((TextView) row.findViewById(R.id.progress_sort_value)).setText(
                    item.valueDesc != null ? item.valueDesc : (value == (long) value ? String.valueOf((long) value) : String.valueOf(value)));

            View bar = row.findViewById(R.id.progress_sort_bar);
            View rest = row.findViewById(R.id.progress_sort_rest);
            // With max 40 and value 10, the bar weight is 0.25 and the rest is 0.75. A negative
            // value gets an empty bar, and when max is 0 or below every bar is empty.
            float share = max > 0 ? Math.max(0f, value) / max : 0f;
            ((LayoutParams) bar.getLayoutParams()).weight = share;
            ((LayoutParams) rest.getLayoutParams()).weight = 1f - share;
            // Without a colour, the bar keeps the background it has in the row layout.
            if (item.color != null) {
                bar.setBackgroundColor(Color.parseColor(item.color));
            }
            addView(row);
        }
    }
}
