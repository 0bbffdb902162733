/*
 * Shows a full-screen splash, waits two seconds on a Timer thread, then either auto-logs in with
 * the stored credentials or goes straight to LoginActivity. Every outcome is sent as a message to
 * MyHandler, which runs on the main thread and starts LoginActivity or MainActivity (forwarding
 * the deep-link extras) before finishing the splash. Preferences are read and written in the
 * "VelteDexApp" file.
 */
package com.veltedex.ppm.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.veltedex.ppm.R;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.home.LoginResult;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.Des3Util;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    /**
     * Message codes that MyHandler maps to LoginActivity and MainActivity respectively.
     */
    private static final int START_LOGIN = 100;

    private static final int START_HOME = 200;

    /**
     * Hides the status and navigation bars with sticky immersive mode; the SDK check is needed
     * because IMMERSIVE_STICKY exists only from KitKat on.
     */
    public static void NavigationBarStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private Handler mHandler;

    private Timer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationBarStatusBar(this);
        // When this launch merely brought an existing task to the front, the splash finishes at
        // once so the login flow does not restart over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Created on the main thread, so messages sent from the Timer thread or the HTTP callbacks
        // are handled on the main thread.
        mHandler = new MyHandler(this);
        mTimer = new Timer();
        // One-shot task after 2000 ms; cancelling the Timer ends its thread. A missing login flag
        // reads as "", which never equals LOGIN_IN, so it leads to the login screen.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTimer.cancel();
                if (getPreferences(Constant.IS_LOGIN_KEY).equals(Constant.LOGIN_IN + "")) {
                    autoLogin();
                } else {
                    mHandler.sendEmptyMessage(START_LOGIN);
                }
            }
        }, 2000);
    }

    private static final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Rebuilds the login request from the stored username, password and company name plus a token
     * from Des3Util; any error or exception sends the user to the login screen.
     */
    private void autoLogin() {
        Map<String, Object> request = new HashMap<>();
        request.put("userName", getPreferences(Constant.KEY_USERNAME));
        request.put("password", getPreferences(Constant.KEY_PASSWORD));
        request.put("companyName", getPreferences(Constant.KEY_COMPANYNAME));
        request.put("token", Des3Util.getDesLoginToken(getPreferences(Constant.KEY_COMPANYNAME),getPreferences(Constant.KEY_USERNAME),null));
        request.put("operation", "login");
        request.put("_t", Des3Util.currentTime);
        request.put("appVer", Constant.APP_VER);
        GlobalAPI.login(request,
                new HttpCallback<LoginResult>() {
                    @Override
                    public void onError(int errorCode, LoginResult value) {
                        mHandler.sendEmptyMessage(START_LOGIN);
                    }

                    @Override
                    public void onSuccess(LoginResult response) {
                        // Login counts as successful only when the server reports the same appVer
                        // as this build; a blank or different version shows the update toast and
                        // falls back to the login screen.
                        if (response.data != null && StringUtils.isNotBlank(response.data.appVer) && response.data.appVer.equals(Constant.APP_VER)) {
                            if (response.data.token != null) {
                                // The decoded token is kept in the static Des3Util.tokenDes and
                                // saved under "token".
                                Des3Util.tokenDes = Des3Util.getDecode(response.data.token);
                                savePreferences("token", Des3Util.tokenDes);
                            }
                            if (response.data != null) {
                                // Saved under "appBadge", the key MainActivity reads its initial
                                // badge from, and also applied to the launcher icon.
                                savePreferences("appBadge", response.data.getAppBadge() + "");
                                BadgeUtil.setBadgeCount(SplashActivity.this, response.data.getAppBadge());
                            }
                            mHandler.sendEmptyMessage(START_HOME);
                        }else {
                            ToastShow.MidToast(R.string.update_server);
                            mHandler.sendEmptyMessage(START_LOGIN);
                        }
                    }

                    @Override
                    public void onException(int errorCode, Throwable e) {
                        mHandler.sendEmptyMessage(START_LOGIN);
                    }
                });

    }

    /**
     * Returns "" for a missing key, so the equals calls on the result do not see null.
     */
    public String getPreferences(String key) {
        SharedPreferences preferences = this.getSharedPreferences("VelteDexApp", 0);
        return preferences.getString(key, "");
    }

    /**
     * 避免Handler内存泄露
     */
    private static class MyHandler extends Handler {
        /**
         * Weak reference so a pending message does not keep a destroyed splash alive; messages
         * arriving after it is collected are dropped.
         */
        private final WeakReference<SplashActivity> mActivty;

        public MyHandler(SplashActivity activity) {
            mActivty = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SplashActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case START_LOGIN:
                        // The fade transition is applied after finish so it animates the switch to
                        // LoginActivity.
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

                        break;
                    case START_HOME:
                        // Forwards the four deep-link extras; any that are absent stay null, and
                        // MainActivity skips the jump when objectID is empty.
                        Intent intent = new Intent(activity,MainActivity.class);
                        intent.putExtra("objectID",activity.getIntent().getStringExtra("objectID"));
                        intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                        intent.putExtra("objectType",activity.getIntent().getStringExtra("objectType"));
                        intent.putExtra("objectSubType",activity.getIntent().getStringExtra("objectSubType"));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Writes one key with commit(), which returns only after the write completes.
     */
    public void savePreferences(String name, String value) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("VelteDexApp", 0);
        sharedPreferences.edit().clear();
        sharedPreferences.edit().putString(name, value).commit();
    }

    @Override
    protected void onDestroy() {
        // Both fields are null when onCreate returned early. Cancelling the timer and removing
        // queued messages stops navigation from firing after the splash is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
