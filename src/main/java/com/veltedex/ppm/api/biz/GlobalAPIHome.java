/*
 * Static entry points for the home, menu, search, form and user-picker requests. Each method
 * builds a HomeInterface proxy from the Retrofit instance held by APIBase, makes a Call from the
 * caller's map and enqueues it; results are delivered only to the callback. All methods use one
 * server path, so the map contents select the operation. Every method except saveForm sends the
 * map as URL query parameters. bottomMenus and homeMenus use GET, and saveForm alone sends its map
 * as a form-encoded body.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.mine.JobWaitItem;
import com.veltedex.ppm.model.mine.PageMine;
import com.veltedex.ppm.model.more.Department;
import com.veltedex.ppm.model.project.ProjectResult;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.MenusItem;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GlobalAPIHome {


    public static void projects(Map<String, Object> params, HttpCallback<ProjectResult> callback) {
        getInterface().projects(params).enqueue(callback);
    }

    public static void departments(Map<String, Object> params, HttpCallback<CallModel<List<Department>>> callback) {
        getInterface().departments(params).enqueue(callback);
    }

    public static void bottomMenus(Map<String, Object> params, HttpCallback<CallModel<List<MenusItem>>> callback) {
        getInterface().bottomMenus(params).enqueue(callback);
    }

    public static void homeMenus(Map<String, Object> params, HttpCallback<CallModel<PageMine>> callback) {
        getInterface().homeMenus(params).enqueue(callback);
    }

    public static void searchMenus(@QueryMap Map<String, Object> params, Callback<CallModel<List<SearchItem>>> callback) {
        getInterface().searchMenus(params).enqueue(callback);
    }

    //保存表单
    public static void saveForm(@FieldMap Map<String, Object> params, Callback<CallModel> callback) {
        // The map becomes a form-encoded body because of the annotations on
        // HomeInterface.saveForm, not the @FieldMap on this wrapper's parameter.
        getInterface().saveForm(params).enqueue(callback);
    }
    //选择共同参与人
    public static void selectUser(@QueryMap Map<String, Object> params, Callback<CallModel<List<User>>> callback){
        getInterface().selectUser(params).enqueue(callback);
    }

    public static void simpleFormList(@QueryMap Map<String, Object> params, Callback<CallModel<List<Form>>> callback) {
        getInterface().simpleFormList(params).enqueue(callback);
    }

    public static void simpleFormMenu(@QueryMap Map<String, Object> params, Callback<CallModel<List<JobWaitItem>>> callback) {
        getInterface().simpleFormMenu(params).enqueue(callback);
    }

    /**
     * The raw Map is passed on unchecked to the interface's Map<String, Object>, and each value is
     * sent as text.
     */
    public static void simpleFormOpen(@QueryMap Map params, Callback<CallModel<FormResult>> callback) {
        getInterface().simpleFormOpen(params).enqueue(callback);
    }

    /**
     * A new proxy is created for each request; the class keeps no field.
     */
    private static HomeInterface getInterface() {
        return APIBase.getInstance(ETApplication.getInstance()).getRetrofit().create(HomeInterface.class);
    }

    public interface HomeInterface {
        /**
         * The return type tells Retrofit how to decode the reply. Here it is ProjectResult itself,
         * not wrapped in CallModel as most other replies are.
         */
        @POST("/pm/ETInterfaceJsonService")
        Call<ProjectResult> projects(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<Department>>> departments(@QueryMap Map<String, Object> params);

        @GET("/pm/ETInterfaceJsonService")
        Call<CallModel<List<MenusItem>>> bottomMenus(@QueryMap Map<String, Object> params);

        @GET("/pm/ETInterfaceJsonService")
        Call<CallModel<PageMine>> homeMenus(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<SearchItem>>> searchMenus(@QueryMap Map<String, Object> params);
        //standform 保存表单
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("/pm/ETInterfaceJsonService")
        @FormUrlEncoded
        Call<CallModel> saveForm(@FieldMap Map<String, Object> params);

        //选择共同参与人
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<User>>> selectUser(@QueryMap Map<String, Object> params);

        //----------快速填报------------

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<Form>>> simpleFormList(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<JobWaitItem>>> simpleFormMenu(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<FormResult>> simpleFormOpen(@QueryMap Map<String, Object> params);

    }
}
