/*
 * Wraps android.util.Log behind a static debug flag that starts false, so nothing is logged until
 * setDebug(true) is called. The one-argument overloads use the tag "LogUtils".
 */
package com.veltedex.ppm.utils.shared;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * @类描述 LogUtils 日志管理类
 */
public class LogUtils {


    private static final String TAG = "LogUtils";
    private static boolean debug = false;

    static public void d(String content) {
        d(TAG, content);

    }

    static public void d(String tag, String content) {
        // TextUtils.isEmpty is true for null as well as "", so both are logged as "empty".
        if(TextUtils.isEmpty(content)){
            content="empty";
        }
        if (debug) {
            Log.d(tag, content);
        }

    }

    public static void e(String content) {
        e(TAG, content);
    }

    public static void e(String tag, String content) {
        if(TextUtils.isEmpty(content)){
            content="empty";
        }
        if (debug) {
            Log.e(tag, content);
        }

    }

    public static void e(String tag, Throwable ex) {
        if (debug) {
            // Logs a fixed marker message with the throwable's stack trace attached.
            Log.e(tag, "=============  Throwable  ==============", ex);
        }
    }

    public static void e(Throwable ex) {
        e(TAG, ex);
    }

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    /**
     * Prints each map entry when debug is enabled.
     */
    public static void mapLog(Map<String, Object> map) {
        if (debug) {
            // Writes to System.out rather than Log; the inner debug check repeats the outer one.
            for (Map.Entry<String, Object> paramsEntry : map.entrySet()) {
                Object key = paramsEntry.getKey();
                Object value = paramsEntry.getValue();
                if (debug) {
                    System.out.println(key + " : " + value);
                }
            }
        }
    }
}
