/*
 * Handles the push SDK's broadcasts by action string. Every broadcast is first logged with its
 * extras expanded by printBundle. Custom messages are passed with their title, text and extra
 * payload to BadgeUtil.getMsgFromPush, and opened notifications restart the app at SplashActivity
 * with the original extras. Registration, arrival, rich-push and connection events are only
 * logged. Any Exception thrown while handling is caught and logged, so none propagates out of
 * onReceive.
 */
package com.veltedex.ppm.receiver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.veltedex.ppm.activities.home.SplashActivity;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPUSH";

	private String title = "";
	private String content = "";
	private String extra = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			LogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				// Title, content and extra are replaced only when the incoming value is non-empty,
				// so an empty field keeps the value from an earlier message on this instance.
				if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.TITLE"))){
					title=bundle.getString("cn.jpush.android.TITLE");
				}
				if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.MESSAGE"))){
					content=bundle.getString("cn.jpush.android.MESSAGE");
				}
				if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
					extra=bundle.getString("cn.jpush.android.EXTRA");
				}
				LogUtils.e(TAG, "title == "+title+"\ncontent == "+content+"\nextra == "+extra);
				BadgeUtil.getMsgFromPush(context,title,content,extra);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
				Intent i = new Intent(context, SplashActivity.class);
				// The whole original bundle, including the extra JSON, is forwarded unchanged to
				// SplashActivity.
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// The connection flag is read from the intent itself and defaults to false when
				// absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtils.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			LogUtils.e("Exception ==", e.toString());
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one line per key. The notification ID and connection flag are read with their own
		// typed getters because they are not stored as strings. The extra JSON is expanded into
		// one line per inner key, for example {"a":"1","b":"2"} gives [a - 1] and [b - 2]. An
		// empty extra is skipped with a log line, and malformed JSON logs an error and moves on to
		// the next key.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
