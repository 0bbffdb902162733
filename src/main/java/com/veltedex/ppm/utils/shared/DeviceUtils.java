/*
 * Reads the current display size in pixels from the resources' display metrics.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 屏幕宽高（px）
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width goes in x, height in y.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
