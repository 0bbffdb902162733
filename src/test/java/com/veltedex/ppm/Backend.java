package com.veltedex.ppm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.api.biz.APIBase;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.NewsLifecycleHandler;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import host.Phone;

/**
 * Test helper: a phone over a copy of the sample data, with some answers replaced; and what the test
 * classes share to drive and read its screens as a user would.
 */
public final class Backend {

    private Backend() {
    }

    /**
     * A phone whose backend answers from stubs/server/data, with each (operation, json) pair replaced.
     * The app starts as a new process would: Robolectric keeps one class loader for the tests of a run,
     * so the statics that a process would start afresh are reset here (the EventBus that earlier
     * screens still listen on, ButterKnife's click debouncing, the login screen's fast-click time,
     * the count of started screens that tells the push receivers whether the app is in front).
     */
    public static Phone phone(String... answers) throws Exception {
        freshStatic(EventBus.class, "defaultInstance", null);
        freshStatic(DebouncingOnClickListener.class, "enabled", true);
        freshStatic(ToastShow.class, "lastClickTime", 0L);
        freshStatic(NewsLifecycleHandler.class, "started", 0);
        freshStatic(NewsLifecycleHandler.class, "stopped", 0);
        File data = Files.createTempDirectory("backend").toFile();
        File[] samples = new File("stubs/server/data").listFiles();
        for (File sample : samples) {
            if (sample.isFile()) {
                Files.copy(sample.toPath(), new File(data, sample.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (int i = 0; i < answers.length; i += 2) {
            Files.write(new File(data, answers[i] + ".json").toPath(), answers[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        APIBase.clearRetrofit();
        return new Phone(data, null);
    }

    private static void freshStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The app's preferences, as the login screen leaves them after a sign-in to the phone's backend. */
    public static void signedIn(Phone phone) {
        prefs().edit()
                .putString(Constant.KEY_SERVERIP, phone.server.getUrl())
                .putString(Constant.KEY_COMPANYNAME, "演示公司")
                .putString(Constant.KEY_USERNAME, "zhangsan")
                .putString(Constant.KEY_PASSWORD, "123456")
                .putString(Constant.KEY_USERID, "1001")
                .putString(Constant.KEY_DISPLAYNAME, "张三")
                .putString(Constant.KEY_DEPARTID, "201")
                .putString(Constant.KEY_DEPARTNAME, "项目管理部")
                .putString(Constant.IS_LOGIN_KEY, Constant.LOGIN_IN + "")
                .putString(Constant.KEY_GO_SETTING_AUTOMATIC, Constant.GO_SETTING_YES + "")
                .commit();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("VelteDexApp", Context.MODE_PRIVATE);
    }

    /** A phone whose backend gives these answers, with the preferences a sign-in to it leaves. */
    public static Phone signedInPhone(String... answers) throws Exception {
        Phone phone = phone(answers);
        signedIn(phone);
        return phone;
    }

    /** Adds each screen created from now on to the list. */
    public static void collectCreatedScreens(final List<Activity> screens) {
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
    }

    // ------------------------------------------------------------------ the app, its intents and answers

    /** JSON written with single quotes, as the tests write it inline, made into JSON. */
    public static String json(String quoted) {
        return quoted.replace('\'', '"');
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String string(int id) {
        return app().getString(id);
    }

    /** The explicit intent for the screen, as its callers build it before adding their extras. */
    public static Intent intent(Class<?> type) {
        return new Intent(app(), type);
    }

    /** The intent of the screen started last that no test has taken yet, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The intent of the screen started last that no test has taken yet; there must be one. */
    public static Intent assertNextStarted() {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The form the intent carries, once the intent is seen to open this screen. */
    public static Form formSentTo(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (Form) intent.getSerializableExtra("form");
    }

    /** The network drops (the server's address leads nowhere) or comes back. */
    public static void online(Phone phone, boolean up) {
        prefs().edit().putString(Constant.KEY_SERVERIP, up ? phone.server.getUrl() : "http://127.0.0.1:1/").commit();
        APIBase.clearRetrofit();
    }

    /** Load-more with the network down, then again once it is back: the page the list asks for the second time. */
    public static String pageAskedAfterAFailedLoadMore(Phone phone, Activity screen, String operation) throws Exception {
        SmartRefreshLayout refresh = (SmartRefreshLayout) screen.findViewById(R.id.refreshLayout);
        online(phone, false);
        refresh.autoLoadMore();
        phone.run(500);
        online(phone, true);
        phone.server.clearCalls();
        refresh.autoLoadMore();
        return runUntilAnswered(phone, operation).param("currentPage");
    }

    /** Lets the app run a moment, waits for the backend to answer the operation, lets the answer reach the screen. */
    public static BackendServer.Call runUntilAnswered(Phone phone, String operation) throws Exception {
        phone.run(100);
        BackendServer.Call call = phone.server.awaitOperation(operation, 5000);
        assertNotNull(operation + " not called", call);
        phone.run(300);
        return call;
    }

    /** Waits for the backend to answer the operation, lets the answer reach the screen, which must show no error. */
    public static BackendServer.Call answeredWithoutError(Phone phone, String operation) throws Exception {
        BackendServer.Call call = phone.server.awaitOperation(operation, 5000);
        assertNotNull(operation + " not asked", call);
        phone.run(300);
        assertEquals(operation + " left an error", View.GONE, phone.current().findViewById(R.id.base_error).getVisibility());
        return call;
    }

    /** Opens the screen, waits for the answer to its opening call (when it makes one) and sees it loaded. */
    public static Activity openLoaded(Phone phone, Intent intent, String operation) throws Exception {
        Activity activity = phone.open(intent);
        if (operation != null) {
            runUntilAnswered(phone, operation);
        }
        assertLoadedWithoutError(activity);
        return activity;
    }

    /**
     * Opens the main screen, waits for its bottom menus, taps the bottom tab at this index and waits for the
     * answer to its page's opening call; returns the main screen, which must have loaded without an error.
     */
    public static Activity openMainScreenOnTab(Phone phone, int tab, String operation) throws Exception {
        Activity main = phone.open(intent(MainActivity.class));
        assertNotNull(phone.server.awaitOperation("appBottomMenus", 5000));
        phone.run(500);
        ((RadioGroup) main.findViewById(R.id.rg_menu)).getChildAt(tab).performClick();
        runUntilAnswered(phone, operation);
        assertLoadedWithoutError(main);
        return main;
    }

    /** The view of the screen's page of this type; without one, the test fails with the message given. */
    public static View pageView(Activity screen, Class<? extends Fragment> type, String missing) {
        for (Fragment fragment : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(missing);
    }

    /** The screen left its loading state without an error (an exception in onSuccess shows the data error). */
    public static void assertLoadedWithoutError(Activity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.base_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
    }

    public static void assertNoErrorPage(Activity activity) {
        assertFalse(activity.findViewById(R.id.base_error).isShown());
    }

    // ------------------------------------------------------------------ reading a screen

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView under the view that reads exactly this text, or null. */
    public static TextView shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view of the screen with exactly this text, or null. */
    public static TextView shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    public static boolean showsText(View view, String text) {
        return shown(view, text) != null;
    }

    public static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView under the view that reads exactly this text; there must be one. */
    public static TextView shows(View root, String text) {
        TextView view = shown(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        return view;
    }

    public static TextView shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The first view of this type under the view (the view itself included), depth first, or null. */
    public static <T extends View> T firstOfType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the child of a RecyclerView or an AdapterView) that holds the view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row at this position of the screen's list (R.id.recycler_view). */
    public static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.recycler_view), position);
    }

    public static View row(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The view of the dialog shown last. */
    public static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // ------------------------------------------------------------------ a user's taps

    /** Taps the view, as a user would, and lets the main looper take it in. */
    public static void click(View view) {
        assertTrue("nothing listens to " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows the text, as a user would. */
    public static void clickRow(View root, String text) {
        View row = rowOf(shows(root, text));
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(row);
        }
    }

    /** A finger on the view: the click goes to the view or the nearest one around it that listens for clicks. */
    public static void tap(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the shown text under the view, or the nearest view around it that takes taps, as a finger would. */
    public static void tapText(View root, String text) {
        View view = shown(root, text);
        assertNotNull(text + " not shown", view);
        tap(view);
    }

    /** Taps the shown text of the screen, or the nearest view around it that takes taps, as a finger would. */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Chooses an option of the n-th drop-down list under the view (the first is 0), as a tap on its row does. */
    public static void pickDropDownItem(View root, int list, int position) {
        ListView popup = listViews(root, new ArrayList<ListView>()).get(list);
        popup.performItemClick(null, position, position);
    }

    private static List<ListView> listViews(View view, List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listViews(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
