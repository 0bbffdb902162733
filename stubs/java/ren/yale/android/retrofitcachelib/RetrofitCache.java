// Stand-in for RetrofitCache (ren.yale.android.retrofitcachelib), which no registry here serves:
// lets the Retrofit instances given to it read their answers from OkHttp's own cache when the
// network fails.
package ren.yale.android.retrofitcachelib;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Knows the base URLs of the Retrofit instances added to it. The two interceptors in
 * {@code intercept} handle only requests to those servers and leave any other request alone.
 */
public class RetrofitCache {
    private static final RetrofitCache INSTANCE = new RetrofitCache();

    private final List<HttpUrl> baseUrls = new ArrayList<>();

    private RetrofitCache() {
    }

    public static RetrofitCache getInatance() {
        return INSTANCE;
    }

    public synchronized RetrofitCache addRetrofit(Retrofit retrofit) {
        baseUrls.add(retrofit.baseUrl());
        return this;
    }

    /** Whether the URL goes to the server (scheme, host and port) of an added Retrofit. */
    public synchronized boolean isCached(HttpUrl url) {
        for (HttpUrl baseUrl : baseUrls) {
            if (baseUrl.scheme().equals(url.scheme()) && baseUrl.host().equals(url.host())
                    && baseUrl.port() == url.port()) {
                return true;
            }
        }
        return false;
    }
}
