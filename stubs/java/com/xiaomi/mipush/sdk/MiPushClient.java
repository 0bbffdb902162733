// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk), whose SDK no registry here
// serves. No push service stands behind it: it keeps what the app gives it in the SharedPreferences
// file "mipush", where a run or test reads it: "app_id" and "app_key" (Strings, set by
// registerPush) and "aliases" (a String set: setAlias adds, unsetAlias removes). The service's
// answers (command results, messages) are what a run sends to the app's PushMessageReceiver.
// It declares no anonymous class: MiPushClient$6 is a class of the app's tree in this package.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appID, String appToken) {
        prefs(context).edit().putString("app_id", appID).putString("app_key", appToken).apply();
    }

    /** The category is not kept (the app passes null). */
    public static void setAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", new HashSet<String>()));
        aliases.add(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", new HashSet<String>()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
    }

    /**
     * Clears the notifications that push messages raised. This stand-in raises none (a run
     * delivers messages straight to the receiver), so there is nothing to clear.
     */
    public static void clearNotification(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
