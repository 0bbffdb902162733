/*
 * Opens the screen for a tapped notification. onReceive parses the JSON in the intent's extra
 * string and chooses a target activity by whether the app is in the foreground. It copies the four
 * routing values onto that target and launches it through a PendingIntent, falling back to
 * SplashActivity when no target is returned. Malformed JSON is caught and logged, and nothing
 * opens.
 */
package com.veltedex.ppm.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.activities.home.SplashActivity;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.NewsLifecycleHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {
    private String extra = "";
    private String category ;
    private String objectSubType ;
    private String objectID ;
    private String objectType ;
    private Intent newIntent = null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        extra = intent.getStringExtra("extra");
        LogUtils.e("NotificationClickReceiver  extra == ", extra);
        try {
            JSONObject jObject = new JSONObject(extra);
             // optString turns any missing key into an empty string, so the target never receives
             // null for these four values.
             category = jObject.optString("category");
             objectSubType = jObject.optString("objectSubType");
             objectID = jObject.optString("objectID");
             objectType = jObject.optString("objectType");
            if (NewsLifecycleHandler.isApplicationInForeground()) {
                // Constant.getJumpActivity may return null, which is handled below; in the
                // background the user always lands on MainActivity.
                newIntent = Constant.getJumpActivity(context,objectID,category,objectType,objectSubType);
            } else {
                newIntent = new Intent(context,MainActivity.class);
            }
            if (newIntent !=null){
                newIntent.putExtra("objectID",objectID);
                newIntent.putExtra("category",category);
                newIntent.putExtra("objectType",objectType);
                newIntent.putExtra("objectSubType",objectSubType);
                // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP
                // finishes activities above an existing instance of the target.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent intents = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    intents.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }else {
                Intent intent_splash = new Intent(context, SplashActivity.class);
                intent_splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_splash);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
