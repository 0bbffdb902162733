/*
 * Static wrappers for the supplier requests. Each method creates a SupplierInterface proxy from
 * the Retrofit instance held by APIBase, builds a Call from the caller's map and enqueues it, so
 * the reply arrives only at the callback. All ten requests are POSTs to one path with the map in
 * the URL query string, so the map's keys decide what the server does. Eight replies come inside
 * CallModel; the approval-detail and supplier-detail replies are decoded straight into their own
 * models.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.model.more.etsrm.ContractDetails;
import com.veltedex.ppm.model.more.etsrm.ContractListResult;
import com.veltedex.ppm.model.more.etsrm.OutsourceListResult;
import com.veltedex.ppm.model.more.etsrm.OutsourcePeisonDetails;
import com.veltedex.ppm.model.more.etsrm.PerformanceResult;
import com.veltedex.ppm.model.more.etsrm.SupApprovalListResult;
import com.veltedex.ppm.model.more.etsrm.SupplierApprovalDetail;
import com.veltedex.ppm.model.more.etsrm.SupplierDetail;
import com.veltedex.ppm.model.more.etsrm.SupplierListResult;
import com.veltedex.ppm.model.more.etsrm.SupplierListSearchResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GlobalAPISupplier {

    /**
     * 获取供应商列表
     */
    public static void getSupplierList(Map<String, Object> params, Callback<CallModel<SupplierListResult>> callback){
        // Callbacks in this class are plain retrofit2.Callback. A server error status still
        // reaches onResponse, and only network or decoding failures reach onFailure, so handlers
        // must check the response.
        getInterface().getSupplierList(params).enqueue(callback);
    }

    /**
     * 获取供应商审批列表
     */
    public static void getSupApprovalList(Map params, Callback<CallModel<SupApprovalListResult>> callback){
        // The raw Map is passed on unchecked to Map<String, Object>, so entries of any type
        // compile and each value is sent as text.
        getInterface().getSupApprovalList(params).enqueue(callback);
    }

    /**
     * 获取供应商审批详情
     */
    public static void getSupplierApprovalDetails(Map<String, Object> params, Callback<SupplierApprovalDetail> callback){
        // This reply, like the one from getSupplierDetails, is decoded straight into its model
        // with no CallModel around it.
        getInterface().getSupplierApprovalDetails(params).enqueue(callback);
    }


    /**
     * 获取供应商详情
     */
    public static void getSupplierDetails(Map<String, Object> params, Callback<SupplierDetail> callback){
        getInterface().getSupplierDetails(params).enqueue(callback);
    }

    /**
     * 获取供应商合同详情
     */
    public static void getSupplierContractDetails(Map<String, Object> params, Callback<CallModel<ContractDetails>> callback){
        // Contract details and the contract list each come inside CallModel, so the callback type
        // must name CallModel with the matching payload type.
        getInterface().getSupplierContractDetails(params).enqueue(callback);
    }

    /**
     * 获取供应商合同列表
     */
    public static void getSupplierContractList(Map<String, Object> params, Callback<CallModel<ContractListResult>> callback){
        getInterface().getSupplierContractList(params).enqueue(callback);
    }

    /**
     * 获取供应商外包人员详情
     */
    public static void getSupplierOutsourceDetails(Map<String, Object> params, Callback<CallModel<OutsourcePeisonDetails>> callback){
        getInterface().getSupplierOutsourceDetails(params).enqueue(callback);
    }

    /**
     * 获取供应商外包人员详情列表
     */
    public static void getSupplierOutsourceList(Map<String, Object> params, Callback<CallModel<OutsourceListResult>> callback){
        getInterface().getSupplierOutsourceList(params).enqueue(callback);
    }

    /**
     * 获取供应商绩效评估列表
     */
    public static void getSupplierPerformance(Map<String, Object> params, Callback<CallModel<PerformanceResult>> callback){
        getInterface().getSupplierPerformance(params).enqueue(callback);
    }


    /**
     * 获取供应商筛选列表
     */
    public static void getSupplierListSearch(Map<String, Object> params, Callback<CallModel<SupplierListSearchResult>> callback){
        // The filter list decodes into a different model from getSupplierList, so one callback
        // cannot serve both.
        getInterface().getSupplierListSearch(params).enqueue(callback);
    }

    /**
     * No proxy is kept; one is made from the Retrofit instance held by APIBase for every request,
     * giving each request a fresh single-use Call.
     */
    private static SupplierInterface getInterface() {
        return APIBase.getInstance(ETApplication.getInstance()).getRetrofit().create(SupplierInterface.class);
    }

    public interface SupplierInterface {
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<SupplierListResult>> getSupplierList(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<SupApprovalListResult>> getSupApprovalList(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<SupplierApprovalDetail> getSupplierApprovalDetails(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<SupplierDetail> getSupplierDetails(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<ContractDetails>> getSupplierContractDetails(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<ContractListResult>> getSupplierContractList(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<OutsourcePeisonDetails>> getSupplierOutsourceDetails(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<OutsourceListResult>> getSupplierOutsourceList(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<PerformanceResult>> getSupplierPerformance(@QueryMap Map<String, Object> params);

        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<SupplierListSearchResult>> getSupplierListSearch(@QueryMap Map<String, Object> params);
    }
}
