/*
 * Asynchronous calls for the ALM screens: permissions, defect and user-story lists, boards,
 * roadmap releases, and release and iteration details. Every wrapper passes its map unchanged as
 * query parameters to one shared POST path and enqueues the call, returning at once while the
 * HttpCallback later receives the decoded result. The client comes from APIBase on each call, so a
 * rebuilt client after a server change is used without further work here.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.more.etalm.ALMPower;
import com.veltedex.ppm.model.more.etalm.BoardResult;
import com.veltedex.ppm.model.more.etalm.DefectArrayResult;
import com.veltedex.ppm.model.more.etalm.RoadMapIterationDetails;
import com.veltedex.ppm.model.more.etalm.RoadMapRelease;
import com.veltedex.ppm.model.more.etalm.RoadMapReleaseDetails;
import com.veltedex.ppm.model.more.etalm.UserStoryArrayResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 更多-ALM相关接口
 *
 */

public class GlobalAPIALM {

    /**
     * Fetching the client on each call, rather than caching the proxy in a field, ties every
     * request to APIBase's current Retrofit.
     */
    private static ALMInterface getInterface()
    {
        return APIBase.getInstance(ETApplication.getInstance())
                .getRetrofit().create(ALMInterface.class);

    }

    /**
     * The callback's type argument must equal the interface's return type, or the enqueue call
     * will not compile.
     */
    public static void getALMPower(Map<String, Object> map,
                                             HttpCallback<CallModel<ALMPower>> callback) {
        getInterface().getALMPower(map).enqueue(callback);
    }

    /**
     * Defects, stories and boards each decode into their own result class inside CallModel; the
     * map alone selects what the server returns.
     */
    public static void getDefectArray(Map<String, Object> map,
                                             HttpCallback<CallModel<DefectArrayResult>> callback) {
        getInterface().getDefectArray(map).enqueue(callback);
    }

    public static void getStoryArray(Map<String, Object> map,
                                             HttpCallback<CallModel<UserStoryArrayResult>> callback) {
        getInterface().getStoryArray(map).enqueue(callback);
    }

    public static void getBoardArray(Map<String, Object> map,
                                             HttpCallback<CallModel<BoardResult>> callback) {
        getInterface().getBoardArray(map).enqueue(callback);
    }

    /**
     * The only ALM call whose payload is a list; Gson takes the element type RoadMapRelease from
     * the declared generic return type.
     */
    public static void getRoadMapArray(Map<String, Object> map,
                                             HttpCallback<CallModel<List<RoadMapRelease>>> callback) {
        getInterface().getRoadMapArray(map).enqueue(callback);
    }

    /**
     * Release and iteration details share the endpoint and differ only by the parameters the
     * caller supplies.
     */
    public static void getReleaseDetails(Map<String, Object> map,
                                             HttpCallback<CallModel<RoadMapReleaseDetails>> callback) {
        getInterface().getReleaseDetails(map).enqueue(callback);
    }

    public static void getIterationDetails(Map<String, Object> map,
                                         HttpCallback<CallModel<RoadMapIterationDetails>> callback) {
        getInterface().getIterationDetails(map).enqueue(callback);
    }


    /**
     * Retrofit implements this interface at runtime; the response type of each method drives Gson
     * decoding, so changing a return type changes how the JSON is parsed.
     */
    public interface ALMInterface {

        /**
         * A null key or value in the map makes Retrofit throw when it builds the request; other
         * values are sent using their toString form.
         */
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<ALMPower>> getALMPower(@QueryMap Map<String, Object> options);
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<DefectArrayResult>> getDefectArray(@QueryMap Map<String, Object> map);
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<UserStoryArrayResult>> getStoryArray(@QueryMap Map<String, Object> map);
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<BoardResult>> getBoardArray(@QueryMap Map<String, Object> map);
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<RoadMapRelease>>> getRoadMapArray(@QueryMap Map<String, Object> map);
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<RoadMapReleaseDetails>> getReleaseDetails(@QueryMap Map<String, Object> map);
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<RoadMapIterationDetails>> getIterationDetails(@QueryMap Map<String, Object> map);

    }

}
