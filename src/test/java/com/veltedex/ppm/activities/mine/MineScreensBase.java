package com.veltedex.ppm.activities.mine;

import static com.veltedex.ppm.Backend.collectCreatedScreens;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.shown;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.utils.shared.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.Phone;

/**
 * What the tests of the "mine" screens share: a signed-in phone over the backend stand-in, the
 * intent a caller builds, waiting for an answer, and reading rows and texts off a screen.
 */
public abstract class MineScreensBase {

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

    /** A signed-in phone whose backend gives these answers; it keeps every screen it creates. */
    Phone signedIn(String... answers) throws Exception {
        phone = Backend.signedInPhone(answers);
        Backend.prefs().edit().putString(Constant.KEY_DISPLAYNAME, "张三").commit();
        collectCreatedScreens(screens);
        return phone;
    }

    /** Opens the screen with the extras its caller passes (name, value, name, value...). */
    Activity open(Class<? extends Activity> type, Object... extras) {
        Intent intent = intent(type);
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

    static String title(Activity activity) {
        return text(activity, R.id.common_title_tv);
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
        TextView shown = shown(view, text);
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
