package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.veltedex.ppm.ETApplication;

/**
 * 居中的提示
 */
public class ToastShow {

    /** 两次点击间隔小于此值（毫秒）算快速点击 */
    private static final long FAST_CLICK_INTERVAL = 1000;

    private static long lastClickTime;

    public static void MidToast(String message) {
        show(ETApplication.getInstance(), message);
    }

    public static void MidToast(int resId) {
        Context context = ETApplication.getInstance();
        show(context, context.getString(resId));
    }

    /**
     * 有未保存的修改时提示（只提示，不离开界面）
     */
    public static void switchAccount(Context context, String message) {
        show(context, message);
    }

    /**
     * 距上次调用不足一秒返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    private static void show(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
