/*
 * A plain linear layout manager whose constructor only passes orientation and reverse order
 * through, so all measuring and scrolling behaviour is inherited.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表的布局管理器；高度为 wrap_content 时按内容测量（LinearLayoutManager 的自动测量）
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
