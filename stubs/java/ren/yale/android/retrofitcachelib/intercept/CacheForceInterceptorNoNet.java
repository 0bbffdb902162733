// Stand-in for CacheForceInterceptorNoNet (ren.yale.android.retrofitcachelib), which no registry
// here serves: an application interceptor that answers from OkHttp's cache when there is no network.
package ren.yale.android.retrofitcachelib.intercept;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.retrofitcachelib.RetrofitCache;

/**
 * No network shows as the IOException of the request. A GET to a server of RetrofitCache is then
 * asked again from the cache alone (CacheControl.FORCE_CACHE, any age). When the cache holds no
 * copy (OkHttp answers 504), the original failure is thrown.
 */
public class CacheForceInterceptorNoNet implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException noNetwork) {
            if (!"GET".equals(request.method()) || !RetrofitCache.getInatance().isCached(request.url())) {
                throw noNetwork;
            }
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            if (cached.code() == 504) {
                cached.close();
                throw noNetwork;
            }
            return cached;
        }
    }
}
