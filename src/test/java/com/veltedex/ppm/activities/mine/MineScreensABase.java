package com.veltedex.ppm.activities.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.utils.shared.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.Phone;

/**
 * What the tests of the "mine" screens share: a signed-in phone over the backend stand-in, the
 * intent a caller builds, waiting for an answer, and reading rows and texts off a screen.
 */
public abstract class MineScreensABase {

    static final String PAGE = "'pageInfo':{'pageSize':20,'pageCount':1,'currentPage':1,'totalCount':1}";

    Phone phone;
    final List<Activity> screens = new ArrayList<>();

    @After
    public void stop() {
        // The screens of this test stop listening, as destroyed ones would, so that the next
        // test's events reach only its own screens.
        for (Activity screen : screens) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        phone.server.stop();
    }

    static String json(String quoted) {
        return quoted.replace('\'', '"');
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A signed-in phone whose backend gives these answers; it keeps every screen it creates. */
    Phone signedIn(String... answers) throws Exception {
        phone = Backend.phone(answers);
        Backend.signedIn(phone);
        Backend.prefs().edit().putString(Constant.KEY_DISPLAYNAME, "张三").commit();
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        return phone;
    }

    /** Opens the screen with the extras its caller passes (name, value, name, value...). */
    Activity open(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof String) {
                intent.putExtra(name, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(name, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(name, (boolean) (Boolean) value);
            } else {
                intent.putExtra(name, (Serializable) value);
            }
        }
        return phone.open(intent);
    }

    /** Waits for the backend to answer the operation, lets the answer reach the screen, returns the call. */
    BackendServer.Call answered(String operation) throws InterruptedException {
        BackendServer.Call call = phone.server.awaitOperation(operation, 5000);
        assertNotNull(operation + " was not sent", call);
        phone.run(300);
        return call;
    }

    /** The n-th call of the operation (1-based), once answered and shown. */
    BackendServer.Call answered(String operation, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<BackendServer.Call> calls = calls(operation);
            if (calls.size() >= n) {
                phone.run(300);
                return calls.get(n - 1);
            }
            phone.run(100);
        }
        throw new AssertionError(operation + " was not sent " + n + " times");
    }

    List<BackendServer.Call> calls(String operation) {
        List<BackendServer.Call> found = new ArrayList<>();
        for (BackendServer.Call call : phone.server.getCalls()) {
            if (operation.equals(call.operation)) {
                found.add(call);
            }
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String title(Activity activity) {
        return text(activity, R.id.common_title_tv);
    }

    /** The row at this position of the screen's list (R.id.recycler_view unless given). */
    static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.recycler_view), position);
    }

    static View row(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The shown TextView under the view that reads exactly this text, or null. */
    static TextView showing(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        return showing(view, text) != null;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Clicks a list row as a finger would: the row's view that listens for clicks. */
    static void tap(View row) {
        tapAt(row.findViewById(R.id.tv_label));
    }

    /** Clicks the text shown on the screen as a finger would. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the text shown under the view (a screen's or a dialog's) as a finger would. */
    static void tap(View view, String text) {
        TextView shown = showing(view, text);
        assertNotNull(text + " is not shown", shown);
        tapAt(shown);
    }

    private static void tapAt(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
