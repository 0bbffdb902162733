/*
 * Enqueues one POST to the shared service path with the caller's map as URL query parameters,
 * decodes the reply into ApplicationMonitorResult and delivers it only to the HttpCallback,
 * rebuilding the proxy from the Retrofit instance held by APIBase on each call.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.more.ApplicationMonitorResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GlobalAPIProject {

    public static void getProjectList(Map<String, Object> params, HttpCallback<ApplicationMonitorResult> callback) {
        getInterface().getProjectList(params).enqueue(callback);
    }


    private static ProjectInterface getInterface() {
        return APIBase.getInstance(ETApplication.getInstance()).getRetrofit().create(ProjectInterface.class);
    }

    public interface ProjectInterface {
        @POST("/pm/ETInterfaceJsonService")
        Call<ApplicationMonitorResult> getProjectList(@QueryMap Map<String, Object> params);

    }


}
