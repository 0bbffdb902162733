// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk), whose SDK no registry
// here serves: the receiver the push service's broadcasts reach, handing them to the app's
// overridden callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * A run plays the push service with a broadcast to the app's subclass (its manifest entry lists
 * the actions below), carrying a Serializable extra:
 * <ul>
 * <li>KEY_COMMAND, a MiPushCommandMessage (action RECEIVE_MESSAGE, or ERROR for a failure):
 * onReceiveRegisterResult for the "register" command, then onCommandResult for every command;</li>
 * <li>KEY_MESSAGE, a MiPushMessage: with MESSAGE_ARRIVED, onNotificationMessageArrived (the
 * notification was shown); with RECEIVE_MESSAGE, onReceivePassThroughMessage for a pass-through
 * message (passThrough 1), else onNotificationMessageClicked (the user opened the notification).</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";
    public static final String KEY_COMMAND = "key_command";
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable command = intent.getSerializableExtra(KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if ("register".equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
            return;
        }
        Serializable message = intent.getSerializableExtra(KEY_MESSAGE);
        if (!(message instanceof MiPushMessage)) {
            return;
        }
        MiPushMessage pushMessage = (MiPushMessage) message;
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushMessage);
        } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (pushMessage.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, pushMessage);
            } else {
                onNotificationMessageClicked(context, pushMessage);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
