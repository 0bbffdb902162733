/*
 * Handles launcher badges, push notifications and jumps into vendor auto-start settings. A push
 * message posts a notification whose tap is broadcast to NotificationClickReceiver. It then
 * increments a badge count stored as a string in shared preferences and passes the new value to
 * the launcher. The badge path needs the class name of the app's launch activity, and without a
 * launch intent nothing is sent.
 */
package com.veltedex.ppm.utils.shared;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.veltedex.ppm.R;
import com.veltedex.ppm.receiver.NotificationClickReceiver;

/**
 * 桌面角标、推送通知与各厂商的设置
 */
public class BadgeUtil {

    /**
     * Notification channel ID. On Android O and later every push registers this channel again, and
     * re-creating an existing channel does not add a second one.
     */
    private static final String CHANNEL_ID = "ppm_push";

    public static boolean isXiaoMiPhone() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 设置桌面角标：通用的角标广播；华为桌面另经其 launcher 的接口
     */
    public static void setBadgeCount(Context context, int count) {
        String launcherClass = getLauncherClassName(context);
        // Without a launcher component no badge can be addressed, so the method returns before
        // sending anything.
        if (launcherClass == null) {
            return;
        }
        // Generic badge broadcast carrying the count, the package and the launcher class;
        // launchers with no receiver for this action get nothing.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass);
        context.sendBroadcast(intent);

        // Huawei and Honor launchers also take the count through a content provider call. Any
        // exception from that call is only logged, so it cannot escape to the caller.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClass);
            extra.putInt("badgenumber", count);
            try {
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 推送的自定义消息：发一条通知（点击交给 NotificationClickReceiver，extra 为跳转用的 JSON），角标加一
     */
    public static void getMsgFromPush(Context context, String title, String content, String extra) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        // The current time in milliseconds, cast to int, serves as both the notification ID and
        // the PendingIntent request code, so separate pushes get separate notifications and
        // intents instead of replacing one another.
        int notificationId = (int) System.currentTimeMillis();
        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
        clickIntent.putExtra("extra", extra);
        // FLAG_UPDATE_CURRENT replaces the extra if a matching intent already exists, and
        // FLAG_IMMUTABLE is added only where the platform has it, from Android M on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, clickIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());

        // The count is stored as a string. A missing value counts as "0", and an unparsable value
        // restarts the count at 1.
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_SIGN, 0);
        int badge;
        try {
            badge = Integer.valueOf(preferences.getString(Constant.APP_BADGE, "0")) + 1;
        } catch (NumberFormatException e) {
            badge = 1;
        }
        // commit writes synchronously before the launcher is updated, so the stored count and the
        // shown count agree.
        preferences.edit().putString(Constant.APP_BADGE, badge + "").commit();
        setBadgeCount(context, badge);
    }

    /**
     * 打开本机的自启动管理界面；找不到时打开本应用的设置详情
     */
    public static void jumpStartInterface(Context context) {
        // Picks a vendor settings screen by the lowercased manufacturer; any other manufacturer
        // goes straight to the app details screen.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        ComponentName component = null;
        if (manufacturer.equals("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (manufacturer.equals("huawei") || manufacturer.equals("honor")) {
            component = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (manufacturer.equals("oppo")) {
            component = new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (manufacturer.equals("vivo")) {
            component = new ComponentName("com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
        }
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the vendor screen is missing or refuses this app, the exception is logged and the
            // generic app settings screen opens instead.
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                e.printStackTrace();
            }
        }
        // Fallback to the system app details page for this package; NEW_TASK lets a non-activity
        // context start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String getLauncherClassName(Context context) {
        // The launch intent's component class is the activity launchers show. The method returns
        // null when the app has no launcher entry.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null || launcher.getComponent() == null) {
            return null;
        }
        return launcher.getComponent().getClassName();
    }
}
