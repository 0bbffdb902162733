// Stand-in for JPush's JPushInterface (cn.jpush.android.api), whose SDK no registry here serves.
// No push service stands behind it: it keeps what the app gives it in the SharedPreferences file
// "jpush", where a run or test reads it: "initialized" (boolean, set by init), "alias" (String)
// and "alias_sequence" (int) of the last setAlias. A run plays the push service by sending the
// cn.jpush.android.intent.* broadcasts (category: the app's package) that the app's receiver handles.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("initialized", true).apply();
    }

    /** Binds the device to the alias; the sequence identifies the call in the service's answer. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).putInt("alias_sequence", sequence).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
