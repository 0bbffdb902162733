/*
 * Receives MiPush SDK callbacks: command results, notification arrivals and clicks, and
 * pass-through messages. Command and registration results record the registration ID, alias,
 * account, topic or accept window on success and log an outcome string. Arrival and click
 * callbacks cache the message's title, description and content in instance fields. Only a click
 * navigates: the content is parsed as JSON routing data and an activity is started much as
 * NotificationClickReceiver does, except that in the background it opens SplashActivity.
 */
package com.veltedex.ppm.receiver.xiaomi;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veltedex.ppm.activities.home.SplashActivity;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.NewsLifecycleHandler;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收小米推送的命令结果、通知和透传消息。
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * Last values confirmed by the push service; each is overwritten by the matching successful
     * command or incoming message.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * Cached from the latest arrived or clicked message; each starts as an empty string and keeps
     * its old value when the new one is empty.
     */
    private String title = "";
    private String content = "";
    private String extra = "";


    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate(){
        // hh is the 12-hour clock with no AM/PM marker, so 3 AM and 3 PM both print as 03.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.d("CommandResult ", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null rather than throwing; for example accept-time
        // with two arguments sets the start time from the first and the end time from the second.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        if ("register".equals(command)) {
            // A result code of 0 means the command succeeded; any other code leaves the stored
            // value untouched and logs a failure string.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "register_success";
            } else {
                log = "register_fail";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "set_alias_success";
            } else {
                log = " set_alias_fail " + message.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = "unset_alias_success";
            } else {
                log = "unset_alias_fail " + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = "set_account_success";
            } else {
                log = " set_account_fail " + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = "unset_account_success";
            } else {
                log = "unset_account_fail " + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "subscribe_topic_success";
            } else {
                log = "subscribe_topic_fail " + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = "unsubscribe_topic_success";
            } else {
                log = "unsubscribe_topic_fail " + message.getReason();
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = "set_accept_time_success";
            } else {
                log = "set_accept_time_fail " + message.getReason();
            }
        } else {
            // For commands not listed above, only the service's reason text is logged.
            log = message.getReason();
        }
        LogUtils.d("MiPush == ",log);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.e("NotificationArrived", message.toString());

        String log = message.getContent();
        // A topic takes precedence; the alias is recorded only when the message carries no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        LogUtils.e("MiPush == ", log);
        if (!TextUtils.isEmpty(message.getTitle())){
            title=message.getTitle();
        }
        if (!TextUtils.isEmpty(message.getDescription())){
            content=message.getDescription();
        }
        if (!TextUtils.isEmpty(message.getContent())){
            extra=message.getContent();
        }


    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // 接收通知点击的跳转activity
        LogUtils.e("onNotificationMessageClicked ==", message.toString());

        if (!TextUtils.isEmpty(message.getTitle())){
            title=message.getTitle();
        }
        if (!TextUtils.isEmpty(message.getDescription())){
            content=message.getDescription();
        }
        // If a clicked message has empty content, the extra cached by an earlier arrival or click
        // is parsed instead.
        if (!TextUtils.isEmpty(message.getContent())){
            extra=message.getContent();
        }

        try {
            // Missing keys become empty strings through optString; malformed JSON is caught below
            // and opens nothing.
            JSONObject jObject = new JSONObject(extra);
            String category = jObject.optString("category");
            String  objectSubType = jObject.optString("objectSubType");
            String  objectID = jObject.optString("objectID");
            String  objectType = jObject.optString("objectType");

            Intent mIntent;
            if (NewsLifecycleHandler.isApplicationInForeground()) {
                // Constant.getJumpActivity picks the screen and may return null; in the background
                // the app is opened at SplashActivity instead.
                mIntent = Constant.getJumpActivity(context, objectID, category, objectType, objectSubType);
            } else {
                mIntent = new Intent(context, SplashActivity.class);
            }
            if (mIntent !=null){
                mIntent.putExtra("objectID", objectID);
                mIntent.putExtra("category", category);
                mIntent.putExtra("objectType", objectType);
                mIntent.putExtra("objectSubType", objectSubType);
                // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
                // finishes activities above an existing instance of the target.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT means every click shares one
                // PendingIntent whose extras are replaced by the newest values.
                PendingIntent intent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            } else {
                // Fallback when no screen matches the routing values.
                Intent  intent_splash = new Intent(context, SplashActivity.class);
                intent_splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_splash);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // 接收透传消息
        LogUtils.e("MiPush onReceivePass == ", message.toString());
        // Pass-through messages are only logged; they update the recorded topic or alias the same
        // way arrivals do but leave title, content and extra untouched.
        String log = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        LogUtils.d("MiPush ThroughMessage", log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.d("ReceiveRegister == ", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // Uses the same success rule as onCommandResult: code 0 stores the first argument as
            // the registration ID.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "register_success";
            } else {
                log = "register_fail";
            }
        } else {
            log = message.getReason();
        }
        LogUtils.d("MiPush == ",log);
    }

}
