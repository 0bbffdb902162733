/*
 * Static wrappers around the server's bulletin and trend requests. Each method gets a
 * DynamicInterface proxy, builds a Call from the caller's parameter map and enqueues it, so the
 * reply arrives only through the given callback. Every request goes to the same path, so the only
 * thing that selects the server operation is the set of keys and values the caller puts in the
 * map; nothing is added here. The class holds no state, and its methods need no order among
 * themselves.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.dynamic.BulletinDetails;
import com.veltedex.ppm.model.dynamic.BulletinListResult;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.dynamic.PageDynamic;
import com.veltedex.ppm.model.dynamic.TemplateResult;
import com.veltedex.ppm.model.shared.CommonResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GlobalAPIDynamic {

    /**
     * Enqueue returns at once and the response or failure is delivered later to callback. The Call
     * is not returned, so the caller has no handle to cancel it.
     */
    public static void getBulletinList(Map<String, Object> params, HttpCallback<BulletinListResult> callback) {
        getInterface().getBulletinList(params).enqueue(callback);
    }

    public static void deleteBulletin(Map<String, Object> params, HttpCallback<CallModel> callback) {
        getInterface().deleteBulletin(params).enqueue(callback);
    }

    /**
     * The reply is decoded into a List of TemplateResult.Template inside CallModel. The callback's
     * type argument must match the interface method's exactly, or this line will not compile.
     */
    public static void getBulletinTemplates(Map<String, Object> params, HttpCallback<CallModel<List<TemplateResult.Template>>> callback) {
        getInterface().getBulletinTemplates(params).enqueue(callback);
    }

    public static void addBulletin(Map<String, Object> params, HttpCallback<CallModel> callback) {
        getInterface().addBulletin(params).enqueue(callback);
    }

    public static void getBulletinDetails(Map<String, Object> params, HttpCallback<CallModel<BulletinDetails>> callback) {
        getInterface().getBulletinDetails(params).enqueue(callback);
    }

    public static void setReadBulletin(Map<String, Object> params, HttpCallback<CallModel> callback) {
        getInterface().setReadBulletin(params).enqueue(callback);
    }


    public static void collectDynamic(Map<String, Object> params, HttpCallback<CallModel> callback) {
        getInterface().collectDynamic(params).enqueue(callback);
    }

    public static void dynamicUnReadData(Map<String, Object> params, HttpCallback<CallModel<PageDynamic>> callback) {
        getInterface().dynamicUnReadData(params).enqueue(callback);
    }

    /**
     * The raw Map reaches the interface's Map<String, Object> parameter through an unchecked
     * conversion. Keys and values of any type compile, and each value is sent as text.
     */
    public static void deleteTrend(Map params, HttpCallback<CallModel<CommonResult>> callback) {
        getInterface().deleteTrend(params).enqueue(callback);
    }


    public static void myTrends(Map<String, Object> params, HttpCallback<CallModel<List<DynamicDataBean>>> callback) {
        getInterface().myTrends(params).enqueue(callback);
    }
    /**
     * The reply is decoded as a list of DynamicDataBean, the same shape myTrends returns.
     */
    public static void sendMessage(Map params, HttpCallback<CallModel<List<DynamicDataBean>>> callback) {
        getInterface().sendMessage(params).enqueue(callback);
    }


    public static void answerComment(Map params, HttpCallback<CallModel<List<DynamicDataBean>>> callback) {
        getInterface().answerComment(params).enqueue(callback);
    }

    public static void checkOpen(Map<String, Object> params, HttpCallback<CallModel> callback) {
        getInterface().checkOpen(params).enqueue(callback);
    }

    /**
     * A proxy is requested from the Retrofit instance held by APIBase on every call, so the class
     * keeps no field. Each request gets a fresh Call, which matters because a Retrofit Call can be
     * enqueued only once.
     */
    private static DynamicInterface getInterface() {
        return APIBase.getInstance(ETApplication.getInstance()).getRetrofit().create(DynamicInterface.class);
    }

    public interface DynamicInterface {

        @POST("/pm/ETInterfaceJsonService")
        Call<BulletinListResult> getBulletinList(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel> deleteBulletin(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<TemplateResult.Template>>> getBulletinTemplates(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel> addBulletin(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<BulletinDetails>> getBulletinDetails(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel> setReadBulletin(@QueryMap Map<String, Object> params);


        //动态APi
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<DynamicDataBean>>> myTrends(@QueryMap Map<String, Object> params);

        //动态

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel> collectDynamic(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<PageDynamic>> dynamicUnReadData(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<CommonResult>> deleteTrend(@QueryMap Map<String, Object> params);

        /**
         * sendMessage and answerComment expect the same reply shape as myTrends: a CallModel
         * around a list of DynamicDataBean.
         */
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<DynamicDataBean>>> sendMessage(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<DynamicDataBean>>> answerComment(@QueryMap Map<String, Object> params);
        //数据打开
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel> checkOpen(@QueryMap Map<String, Object> params);
    }
}
