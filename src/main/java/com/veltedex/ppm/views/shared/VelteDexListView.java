/*
 * ListView whose onMeasure asks for its full height, so every row is laid out at once.
 */
package com.veltedex.ppm.views.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class VelteDexListView extends ListView {


    public VelteDexListView(Context context) {
        super(context);
    }

    public VelteDexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelteDexListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure all items so the list can sit inside a scrolling parent
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  View.MeasureSpec.AT_MOST);
        // Shifted right by two because a MeasureSpec keeps its mode in the top two bits, so the
        // size must fit in the lower 30.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
