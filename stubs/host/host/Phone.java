package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Stand-in for the phone that hosts the app: under Robolectric it starts the backend stand-in,
 * opens the activities the app starts, as the system would, lets the app's threads and main looper
 * run, hands a screen's result to the screen that started it for one, and prints each screen that
 * comes up (its activity and visible texts), saving a PNG of it.
 */
public class Phone {

    public final BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each screen started for a result: the screen that asked, and the intent it asked with. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final File screens;
    private int shots;

    public Phone(File dataDir, File screens) throws IOException {
        PhonePlatform.install();
        // The phone's VM: Retrofit reads it to hand its answers to the main looper, as on Android.
        System.setProperty("java.vm.name", "Dalvik");
        server = new BackendServer(dataDir, 0).start();
        this.screens = screens;
    }

    /** Starts the app as the launcher does: the launcher intent of its package. */
    public Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Opens the activity that the intent names or resolves to, as the system would; an intent for
     * another app (the dialler, a viewer) opens nothing here and gives null.
     */
    public Activity open(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parcelled(intent)).setup();
            stack.add(controller);
            show(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The copy of the intent that the system hands on, its extras parcelled. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return delivered;
    }

    /** Closes the app as the system does when its task goes away, and stops the backend. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        server.stop();
    }

    /** The activity on top: the last opened one that is not finishing. */
    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    /** Lets the app run for the given real time, opening what it starts on the way. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity caller = current();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult asked = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
                Activity started = open(next);
                if (started != null && asked != null && asked.intent == next && asked.requestCode >= 0) {
                    callers.put(started, caller);
                    requests.put(started, next);
                }
            }
            deliverResults();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Hands the result of each finishing screen that was started for one to the screen that asked, once. */
    private void deliverResults() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity started = stack.get(i).get();
            if (started.isFinishing() && callers.containsKey(started)) {
                Intent data = shadowOf(started).getResultIntent();
                shadowOf(callers.remove(started)).receiveResult(requests.remove(started),
                        shadowOf(started).getResultCode(), data == null ? null : parcelled(data));
            }
        }
    }

    /** Runs until an activity of the given class is on top, or the time is up. */
    public Activity runUntil(Class<? extends Activity> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(100);
            Activity top = current();
            if (type.isInstance(top)) {
                return top;
            }
        }
        return null;
    }

    /** Types into an edit field of the screen on top, as a user would. */
    public void type(int id, String text) {
        EditText field = (EditText) current().findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Clicks a view of the screen on top. */
    public void click(int id) {
        current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen (its activity and visible texts) and saves a PNG of it; quiet without a screens folder. */
    public void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        if (screens == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            screens.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                System.out.println("   (no PNG: " + e + ")");
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            } else if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
