/*
 * Clears every notification this app has posted, through the system notification service obtained
 * from the given context.
 */
package com.veltedex.ppm.utils.shared;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏
 */
public class NotificationUtils {

    /**
     * 清除本应用的全部通知
     */
    public static void cancleAllNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
