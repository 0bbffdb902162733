package com.veltedex.ppm.activities.mine;

import static com.veltedex.ppm.Backend.app;
import static com.veltedex.ppm.Backend.collectCreatedScreens;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.shown;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.utils.shared.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.Phone;

/** What the tests of the Mine tab, its tasks and time sheets share: a signed-in phone over the backend stand-in, and a user's taps and reads. */
abstract class MineTaskScreensBase {

    static final String PAGE = "'pageInfo':{'pageSize':20,'pageCount':1,'currentPage':1,'totalCount':1}";

    static final String MONDAY = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();

    static String week(String day) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append(day);
        }
        return "[" + days + "]";
    }

    Phone phone;
    final List<Activity> screens = new ArrayList<>();

    @After
    public void stop() {
        // The screens (and pages) of this test stop listening, as destroyed ones would.
        for (Activity screen : screens) {
            forget(screen);
            if (screen instanceof FragmentActivity) {
                for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                    forget(page);
                }
            }
        }
        phone.server.stop();
    }

    static void forget(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** A signed-in phone (with what the sample login also keeps) whose backend gives these answers. */
    void signedIn(String... answers) throws Exception {
        phone = Backend.signedInPhone(answers);
        Backend.prefs().edit().putString(Constant.KEY_DISPLAYNAME, "张三").putString(Constant.KEY_DEPARTID, "201")
                .putString(Constant.KEY_DEPARTNAME, "项目管理部").commit();
        collectCreatedScreens(screens);
    }

    /** Waits for the backend to answer the operation, lets the answer reach the screen, returns the call. */
    BackendServer.Call answered(String operation) throws InterruptedException {
        BackendServer.Call call = phone.server.awaitOperation(operation, 5000);
        assertNotNull(operation + " was not sent; sent: " + phone.server.getCalls(), call);
        phone.run(300);
        // An answer the screen failed to take in shows the data error.
        Activity top = phone.current();
        assertNull(operation + " was not taken in", top == null ? null : shown(top.getWindow().getDecorView(),
                app().getString(R.string.base_data_error)));
        return call;
    }

    boolean sent(String operation) {
        for (BackendServer.Call call : phone.server.getCalls()) {
            if (operation.equals(call.operation)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text as a user would: the click reaches the nearest view under it that listens. */
    static void tap(View root, String text) {
        View view = shown(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json(json), type);
    }
}
