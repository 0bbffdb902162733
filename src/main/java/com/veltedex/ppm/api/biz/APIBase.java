/*
 * Builds the one Retrofit client that the GlobalAPI wrappers in this package share, and hands it
 * out on demand. initRetrofit builds it lazily: an OkHttp client with a 10 MB disk cache, equal
 * connect/read/write timeouts, no proxy, cache interceptors and cookies kept in SharedPreferences,
 * bound to the server address saved in preferences. The static sharedRetrofit is reused until
 * clearRetrofit nulls it. After the saved server address changes, clearRetrofit must run before
 * the next getRetrofit, or requests keep going to the old host.
 */
package com.veltedex.ppm.api.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.SSLSocketFactoryUtils;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StorageUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import ren.yale.android.retrofitcachelib.RetrofitCache;
import ren.yale.android.retrofitcachelib.intercept.CacheForceInterceptorNoNet;
import ren.yale.android.retrofitcachelib.intercept.CacheInterceptorOnNet;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIBase {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their Context
	 * argument.
	 */
	private static APIBase instance;
	private Context context;

	/**
	 * Static, so every APIBase instance returns the same client; null means the next initRetrofit
	 * builds a fresh one.
	 */
	protected static Retrofit sharedRetrofit;

	public APIBase(Context context) {
		super();
		// Keeps the application context, not the caller's, so the long-lived singleton does not
		// hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Calls already created keep their old client; only the next getRetrofit rebuilds it and
	 * re-reads the server address.
	 */
	public static void clearRetrofit(){
		sharedRetrofit = null;
	}
	
	public static APIBase getInstance(Context context) {
		if (instance == null) {
			instance = new APIBase(context);
		}
		return instance;
	}

	/**
	 * Missing keys give "" rather than null, so callers never need a null check.
	 */
	public static String getPreferences(String key) {
		SharedPreferences sp = ETApplication.getInstance().getSharedPreferences(
				"VelteDexApp", Context.MODE_PRIVATE);

		return sp.getString(key, "");
	}

	/**
	 * Every request goes through here, but a build only happens on the first call after startup or
	 * after clearRetrofit.
	 */
	public Retrofit getRetrofit() {
		return this.initRetrofit();
	}

	public Retrofit initRetrofit() {
		if (sharedRetrofit == null) {
			File httpCacheStorage = StorageUtils
					.getHttpCacheStorage(ETApplication.getInstance());

			// 10 * 1024 * 1024 = 10,485,760 bytes, the disk cap for cached HTTP responses.
			int cacheSize = 10 * 1024 * 1024;
			Cache cache = new Cache(httpCacheStorage, cacheSize);

			// The same SSL socket factory supplies the trust manager. CacheForceInterceptorNoNet
			// sits on the application chain and CacheInterceptorOnNet on the network chain, so
			// they see requests at different stages.
			OkHttpClient httpClient = new OkHttpClient.Builder()
					.connectTimeout(Constant.TIME_OUT, TimeUnit.SECONDS)
					.sslSocketFactory(SSLSocketFactoryUtils.defaultSSLSocketFactory(),
							Platform.get()
							.trustManager(
									SSLSocketFactoryUtils.defaultSSLSocketFactory()))
					.writeTimeout(Constant.TIME_OUT, TimeUnit.SECONDS)
					.readTimeout(Constant.TIME_OUT, TimeUnit.SECONDS)
					.proxy(Proxy.NO_PROXY)
					.cache(cache)
					.addInterceptor(new CacheForceInterceptorNoNet())
					.addNetworkInterceptor(new CacheInterceptorOnNet())
					.cookieJar(new PersistentCookieJar(
							new SetCookieCache(),
							new SharedPrefsCookiePersistor(ETApplication.getInstance()))).build();

			// Retrofit's baseUrl throws IllegalArgumentException for an address it cannot parse,
			// for example when KEY_SERVERIP was never saved and getPreferences returns "".
			try {
				sharedRetrofit = new Retrofit.Builder()
						.baseUrl(getPreferences(Constant.KEY_SERVERIP))
						.client(httpClient)
						.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
						.addConverterFactory(GsonConverterFactory.create())
						.build();
			} catch (Exception e) {
				// Fall back to a placeholder base URL when the stored server address is invalid
				sharedRetrofit = new Retrofit.Builder()
						.baseUrl("http://www.baidu.com")
						.client(httpClient)
						.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
						.addConverterFactory(GsonConverterFactory.create())
						.build();
			}

			// Each newly built client is registered with RetrofitCache, so a rebuild after
			// clearRetrofit registers the new instance as well.
			RetrofitCache.getInatance().addRetrofit(sharedRetrofit);
		}
		return sharedRetrofit;
	}
}
