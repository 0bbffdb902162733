// Stand-in for AndPermission's Options (com.yanzhenjie.permission), which no registry here serves:
// the first step of AndPermission.with(..).
package com.yanzhenjie.permission;

import android.support.v4.app.FragmentActivity;

public final class Options {
    private final FragmentActivity activity;

    Options(FragmentActivity activity) {
        this.activity = activity;
    }

    public RuntimeRequest runtime() {
        return new RuntimeRequest(activity);
    }
}
