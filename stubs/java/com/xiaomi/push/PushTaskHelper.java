// Stand-in for Xiaomi push's PushTaskHelper (com.xiaomi.push), whose SDK no registry here serves.
// It exists for the SDK piece MiPushClient$6 in the app's tree, whose scheduled task calls it.
package com.xiaomi.push;

import android.content.Context;

public class PushTaskHelper {

    private PushTaskHelper() {
    }

    /**
     * The SDK's periodic work with its push service. No service stands behind this stand-in, so
     * there is no such work to run.
     */
    public static void runScheduledTask(Context context) {
    }
}
