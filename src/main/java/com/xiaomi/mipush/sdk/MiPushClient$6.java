/*
 * Wraps a scheduler task that, when run, hands the context captured at construction to
 * PushTaskHelper.runScheduledTask.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.PushTaskHelper;

final class MiPushClient$6 extends com.xiaomi.push.service.TaskScheduler.Task {
    final /* synthetic */ Context context;
    
    /**
     * The int and string pass unchanged to the Task constructor.
     */
    MiPushClient$6(final int n, final String s, final Context context) {
        super(n, s);
        this.context = context;
    }
    
    @Override
    protected void execute() {
        PushTaskHelper.runScheduledTask(this.context);
    }
}
