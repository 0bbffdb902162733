/*
 * A grid layout manager that refuses vertical scrolling, so an enclosing scroll view does all the
 * scrolling.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动视图里的网格：按全部行的高度测量（自动测量），自身不再竖直滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes RecyclerView ignore vertical drags and leave them to its parent.
        return false;
    }
}
