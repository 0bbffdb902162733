/*
 * Tracks whether the app is in the foreground by counting activity starts and stops through
 * lifecycle callbacks. The counters are static, so the query needs no instance.
 */
package com.veltedex.ppm.utils.shared;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录本应用是否在前台（需在 Application 中 registerActivityLifecycleCallbacks）
 */
public class NewsLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static int started;
    private static int stopped;

    /**
     * 有已启动且未停止的界面即在前台
     */
    public static boolean isApplicationInForeground() {
        // Each stop follows a start, so the difference is the number of activities currently
        // started. After A starts, B starts and A stops, the counts are 2 and 1, so the app is
        // still in the foreground.
        return started > stopped;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
