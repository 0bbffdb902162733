// Stand-in for AndPermission's runtime permission request (com.yanzhenjie.permission), which no
// registry here serves: asks the system for runtime permissions and calls onGranted or onDenied.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * start() checks the permissions with ContextCompat.checkSelfPermission. When all are granted,
 * onGranted runs at once. Otherwise a RequestFragment added to the activity asks the system
 * (requestPermissions) and, with the answer, calls onGranted with all the permissions or onDenied
 * with the ones refused.
 */
public final class RuntimeRequest {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    RuntimeRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public RuntimeRequest permission(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public RuntimeRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public RuntimeRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment.request(activity, this);
                return;
            }
        }
        dispatch(new ArrayList<String>());
    }

    String[] permissions() {
        return permissions.toArray(new String[0]);
    }

    /** Reports the result: onGranted when nothing was refused, else onDenied with the refused. */
    void dispatch(List<String> refused) {
        if (refused.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }
}
