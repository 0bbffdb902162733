/*
 * Shows short centred toasts through the application instance, so no activity is needed. Asks for
 * confirmation before leaving a screen, and detects fast taps by time. lastClickTime is a single
 * static value shared by every caller, so a tap checked anywhere counts against the next check.
 */
package com.veltedex.ppm.utils.shared;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.R;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;

/**
 * 居中的提示
 */
public class ToastShow {

    /** 两次点击间隔小于此值（毫秒）算快速点击 */
    private static final long FAST_CLICK_INTERVAL = 1000;

    /**
     * Starts at 0, so the first check always reports a slow click.
     */
    private static long lastClickTime;

    public static void MidToast(String message) {
        show(ETApplication.getInstance(), message);
    }

    public static void MidToast(int resId) {
        Context context = ETApplication.getInstance();
        show(context, context.getString(resId));
    }

    /**
     * 有未保存的修改时询问是否离开：确定关闭界面，取消留在界面
     */
    public static void switchAccount(final Context context, String message) {
        // The context must be an Activity, because confirming casts it in order to finish the
        // screen; cancelling only closes the dialog.
        new AppAlertDialog(context).builder().setTitle(context.getString(R.string.hint)).setMessage(message)
                .setPositiveButton(context.getString(R.string.confirm_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * 距上次调用不足一秒返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // The time is updated on every call, even a fast one, so taps every half second keep
        // reporting fast indefinitely.
        lastClickTime = now;
        return fast;
    }

    private static void show(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centred on the screen with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
