// Stand-in for AndPermission (com.yanzhenjie.permission), which no registry here serves: asks the
// system for runtime permissions and reports the answer.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public final class AndPermission {

    private AndPermission() {
    }

    /** The activity must be a FragmentActivity: the request's answer comes back to a fragment of it. */
    public static Options with(Activity activity) {
        return new Options((FragmentActivity) activity);
    }

    /**
     * Whether one of the permissions is denied and the system will no longer ask the user for it
     * ("don't ask again"), so only the app's settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
