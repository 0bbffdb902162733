// Stand-in for PersistentCookieJar's SetCookieCache (com.franmontiel.persistentcookiejar), which no
// registry here serves: the in-memory cookie store of the cookie jar.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Holds one cookie per identity (name, domain, path, secure, host-only): a cookie the server sets
 * again replaces the one it had set before. Iterating may remove cookies.
 */
public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(identity(cookie), cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    private static String identity(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|"
                + cookie.secure() + "|" + cookie.hostOnly();
    }
}
