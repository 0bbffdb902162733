package com.veltedex.ppm;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltedex.ppm.api.biz.APIBase;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.NewsLifecycleHandler;
import com.veltedex.ppm.utils.shared.ToastShow;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import butterknife.internal.DebouncingOnClickListener;
import host.Phone;

/** Test helper: a phone over a copy of the sample data, with some answers replaced. */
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
}
