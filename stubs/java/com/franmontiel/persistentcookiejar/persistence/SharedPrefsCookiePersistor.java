// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (com.franmontiel.persistentcookiejar),
// which no registry here serves: keeps the cookie jar's cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Each cookie is one entry of the preferences file "CookiePersistence", keyed by its identity. The
 * value is the URL the cookie is read back against (scheme://domain/), a line break, and the cookie
 * in Set-Cookie form.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String value = String.valueOf(entry.getValue());
            int lineBreak = value.indexOf('\n');
            HttpUrl url = lineBreak < 0 ? null : HttpUrl.parse(value.substring(0, lineBreak));
            Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(lineBreak + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), (cookie.secure() ? "https" : "http") + "://"
                    + cookie.domain() + "/\n" + cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|"
                + cookie.secure() + "|" + cookie.hostOnly();
    }
}
