/*
 * Two asynchronous calls for the portfolio detail screen: the portfolio's details and its
 * work-item list. Each call creates a CombinationInterface proxy from APIBase's shared Retrofit,
 * sends the map as query parameters to the common POST path and enqueues it. Details come wrapped
 * in CallModel, while the work items decode straight into FormItems.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.combination.CombinationDetails;
import com.veltedex.ppm.model.form.FormItems;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 组合详情
 *
 */

public class GlobalAPICombination {

    /**
     * Built on every call from the client APIBase holds at that moment, so a server change applies
     * from the next request.
     */
    private static CombinationInterface getInterface()
    {
        return APIBase.getInstance(ETApplication.getInstance())
                .getRetrofit().create(CombinationInterface.class);

    }

    public static void getCombinationDetails(Map<String, Object> map,
                                             HttpCallback<CallModel<CombinationDetails>> callback) {
        getInterface().getCombinationDetails(map).enqueue(callback);
    }

    /**
     * Returns FormItems unwrapped, the same type GlobalAPIApplication's project work-item list
     * uses, so the same callback handling fits both.
     */
    public static void getCombinationWorkItemList(Map<String, Object> map, HttpCallback<FormItems> callback) {
        getInterface().getCombinationWorkItemList(map).enqueue(callback);
    }

    public interface CombinationInterface {

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<CombinationDetails>> getCombinationDetails( @QueryMap Map<String, Object> options);
        @POST("/pm/ETInterfaceJsonService")
        Call<FormItems> getCombinationWorkItemList(@QueryMap Map<String, Object> map);

    }

}
