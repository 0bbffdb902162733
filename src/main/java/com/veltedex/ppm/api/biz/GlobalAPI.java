/*
 * Static entry points for login, a generic form post, the app helper list, single- and multi-file
 * upload, and file download. Each method takes the current shared Retrofit from APIBase, creates
 * an IGlobalBiz proxy and enqueues the call asynchronously, so results arrive only through the
 * caller's callback and nothing is returned. The POST methods all hit one service path and differ
 * only in how parameters are sent and in the response type they decode.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.home.LoginResult;
import com.veltedex.ppm.model.person.AppHelper;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 首页接口
 * 
 */

public class GlobalAPI {

	/**
	 * A new proxy is made per request from whatever client APIBase holds now, so a clearRetrofit
	 * takes effect on the very next call.
	 */
	private static IGlobalBiz getInterface() {
		return APIBase.getInstance(ETApplication.getInstance()).getRetrofit()
				.create(IGlobalBiz.class);

	}

	public static void getAppHelper(Map<String, Object> map,
			HttpCallback<CallModel<List<AppHelper>>> callback) {

		getInterface().getAppHelper(map).enqueue(callback);
	}

	/**
	 * The raw Map is passed on unchecked; its entries travel as URL-encoded form fields in the
	 * request body, not in the query string.
	 */
	public static void commonAPI(@FieldMap Map map,
			HttpCallback<CallModel> callback) {

		getInterface().commonAPI(map).enqueue(callback);
	}

	/**
	 * Map entries become query parameters, and file is sent as the only multipart part.
	 */
	public static void uploadOne(Map map,
			MultipartBody.Part file, HttpCallback<CallModel> callback) {
		getInterface().uploadOne(map, file).enqueue(callback);

	}

	/**
	 * Each key in files becomes the name of its multipart part, so two files need two distinct
	 * keys.
	 */
	public static void uploadFiles(Map map,
			Map<String, RequestBody> files,
			HttpCallback<CallModel> callback) {
		getInterface().uploadFiles(map, files).enqueue(callback);

	}

	/**
	 * An absolute url replaces the base URL outright; a relative one is resolved against the
	 * stored server address.
	 */
	public static void download(String url, Callback<ResponseBody> callback) {
		getInterface().download(url).enqueue(callback);
	}

	public static void login(Map<String, Object> map,
			HttpCallback<LoginResult> callback) {
		getInterface().login(map).enqueue(callback);
	}

	public interface IGlobalBiz {

		/**
		 * The path starts with "/", so Retrofit keeps only the scheme and host of the base URL and
		 * drops any path it has.
		 */
		@POST("/pm/ETInterfaceJsonService")
		@FormUrlEncoded
		@Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
		Call<CallModel> commonAPI(@FieldMap Map<String, Object> map);

		/**
		 * Options go in the query string of the POST, and the response is decoded as a list inside
		 * CallModel.
		 */
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<List<AppHelper>>> getAppHelper(
				@QueryMap Map<String, Object> options);

		@POST("/pm/ETInterfaceJsonService")
		@Multipart
		Call<CallModel> uploadOne(@QueryMap Map<String, String> map,
				@Part MultipartBody.Part file);

		@POST("/pm/ETInterfaceJsonService")
		@Multipart
		Call<CallModel> uploadFiles(@QueryMap Map<String, String> map,
				@PartMap Map<String, RequestBody> files);

		@GET
		Call<ResponseBody> download(@Url String url);

		/**
		 * Parameters travel in the query string, and the response decodes straight into
		 * LoginResult rather than a CallModel wrapper.
		 */
		@POST("/pm/ETInterfaceJsonService")
		@Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
		Call<LoginResult> login(@QueryMap Map<String, Object> options);
	}
}
