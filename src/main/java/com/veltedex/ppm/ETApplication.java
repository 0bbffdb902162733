package com.veltedex.ppm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.NewsLifecycleHandler;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application. On every start it sets up Bugly (crash reports and Beta upgrades), the
 * push service of the phone (MiPush on Xiaomi phones, JPush on the others) and the lifecycle
 * handler that tells the push receivers whether the app is in the foreground. It keeps the open
 * activities so exit() can close them all.
 */
public class ETApplication extends Application {

    private static ETApplication instance;

    /**
     * Activities created and not yet destroyed, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ETApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        registerActivityLifecycleCallbacks(new NewsLifecycleHandler());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });

        initBugly();
        initPush();
    }

    /**
     * Crash reports and upgrade checks. The upgrade check is not run at start: MainActivity asks
     * for it (Beta.checkUpgrade) when it shows no prompt of its own. Bugly talks to its server on
     * its own threads, so a missing network only leaves its reports unsent.
     */
    private void initBugly() {
        Beta.autoCheckUpgrade = false;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(Constant.AppChannel);
        Bugly.init(this, Constant.BUGLY_APPID, Constant.isDebug, strategy);
    }

    /**
     * Same split as at logout (PersonalInfoActivity.switchAccount): Xiaomi phones use MiPush,
     * all others JPush.
     */
    private void initPush() {
        if (BadgeUtil.isXiaoMiPhone()) {
            MiPushClient.registerPush(this, Constant.PUSH_XIAOMI_APP_ID, Constant.PUSH_XIAOMI_APP_KEY);
        } else {
            JPushInterface.init(this);
        }
    }

    /**
     * Finishes every open activity (after the session ran out and the login screen was started).
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
