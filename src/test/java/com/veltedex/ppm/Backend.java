package com.veltedex.ppm;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltedex.ppm.api.biz.APIBase;
import com.veltedex.ppm.utils.shared.Constant;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import host.Phone;

/** Test helper: a phone over a copy of the sample data, with some answers replaced. */
public final class Backend {

    private Backend() {
    }

    /** A phone whose backend answers from stubs/server/data, with each (operation, json) pair replaced. */
    public static Phone phone(String... answers) throws IOException {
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

    /** The app's preferences, as the login screen leaves them after a sign-in to the phone's backend. */
    public static void signedIn(Phone phone) {
        prefs().edit()
                .putString(Constant.KEY_SERVERIP, phone.server.getUrl())
                .putString(Constant.KEY_COMPANYNAME, "演示公司")
                .putString(Constant.KEY_USERNAME, "zhangsan")
                .putString(Constant.KEY_PASSWORD, "123456")
                .putString(Constant.KEY_USERID, "1001")
                .putString(Constant.IS_LOGIN_KEY, Constant.LOGIN_IN + "")
                .putString(Constant.KEY_GO_SETTING_AUTOMATIC, Constant.GO_SETTING_YES + "")
                .commit();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("VelteDexApp", Context.MODE_PRIVATE);
    }
}
