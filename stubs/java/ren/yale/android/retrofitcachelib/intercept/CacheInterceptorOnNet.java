// Stand-in for CacheInterceptorOnNet (ren.yale.android.retrofitcachelib), which no registry here
// serves: a network interceptor that lets OkHttp's cache keep the answers that came over the network.
package ren.yale.android.retrofitcachelib.intercept;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.retrofitcachelib.RetrofitCache;

/**
 * OkHttp caches only GET answers, and none the server marks no-store. For a GET to a server of
 * RetrofitCache, this replaces the server's cache headers with "public, max-age=0": OkHttp stores
 * the answer, and still asks the network each time it is online (the stored copy is stale at once).
 * CacheForceInterceptorNoNet reads the stored copy when the network fails.
 */
public class CacheInterceptorOnNet implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!"GET".equals(request.method()) || !RetrofitCache.getInatance().isCached(request.url())) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
