/*
 * Sends the team-module request: each call builds a Retrofit service for TeamInterface from the
 * shared APIBase instance. It then enqueues the POST, so the result reaches the supplied
 * HttpCallback asynchronously.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.team.TeamDetails;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GlobalAPITeam {

    /**
     * A new service proxy is created on every call from whatever Retrofit instance APIBase
     * currently returns.
     */
    private static TeamInterface getInterface() {
        Retrofit retrofit = APIBase.getInstance(ETApplication.getInstance()).getRetrofit();
        return retrofit.create(TeamInterface.class);
    }

    public static void getTeamModule(Map<String, Object> params, HttpCallback<CallModel<TeamDetails>> httpCallback) {

        TeamInterface api = getInterface();
        Call<CallModel<TeamDetails>> call = api.getTeamModule(params);
        call.enqueue(httpCallback);
    }

    public interface TeamInterface {

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<TeamDetails>> getTeamModule(@QueryMap Map<String, Object> params);
    }

}
