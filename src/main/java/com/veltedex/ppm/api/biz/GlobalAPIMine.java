/*
 * Static wrappers around MineInterface. Each method turns the caller's map into a Call and
 * enqueues it, so the reply reaches only the callback. Every request is a POST to one path with
 * the map in the URL query string, so the map alone tells the server which operation to run.
 * Replies come in two shapes: some are decoded straight into a result model, others into a
 * CallModel around a list or object. The class keeps no state and needs no call order.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.mine.ApprovalResult;
import com.veltedex.ppm.model.mine.DateInfo;
import com.veltedex.ppm.model.mine.DeliverableDetails;
import com.veltedex.ppm.model.mine.DeliverableResult;
import com.veltedex.ppm.model.mine.ExpenseResult;
import com.veltedex.ppm.model.mine.ExpenseType;
import com.veltedex.ppm.model.mine.MilepostDetail;
import com.veltedex.ppm.model.mine.MilepostDetailsResults;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TaskResult;
import com.veltedex.ppm.model.mine.TimeSheetImportTaskResult;
import com.veltedex.ppm.model.mine.TimeSheetWeekDayBean;
import com.veltedex.ppm.model.mine.TimeType;
import com.veltedex.ppm.model.mine.WorkAddress;
import com.veltedex.ppm.model.mine.WorkItemResult;
import com.veltedex.ppm.model.more.etalm.UserStoryFilter;
import com.veltedex.ppm.model.search.SearchResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GlobalAPIMine {

    //待审项
    public static void approvalList(@QueryMap Map<String, Object> params, Callback<ApprovalResult> callback){
        // Every wrapper in this class takes plain retrofit2.Callback except getSubProjectList. The
        // @QueryMap on each parameter has no effect, because Retrofit reads annotations only on
        // MineInterface.
        getInterface().approvalList(params).enqueue(callback);
    }

    //获取搜索结果
    public static void getSearchResult(@QueryMap Map<String, Object> params, Callback<CallModel<List<SearchResult.Search>>> callback){
        // The reply is a CallModel holding a list of the nested SearchResult.Search type, not
        // SearchResult itself.
        getInterface().getSearchResult(params).enqueue(callback);
    }

    //里程碑
    public static void milestone(@QueryMap Map<String, Object> params, Callback<CallModel<List<MilepostDetail>>> callback){
        getInterface().milestone(params).enqueue(callback);
    }

    //里程碑完成
    public static void milestoneComplete(@QueryMap Map<String, Object> params, Callback<CallModel> callback){
        // CallModel is raw here, so the callback gets no typed payload.
        getInterface().milestoneComplete(params).enqueue(callback);
    }

    //里程碑详情
    public static void milestoneDetails(@QueryMap Map<String, Object> params, Callback<MilepostDetailsResults> callback){
        // milestone's list arrives inside CallModel, but the details reply is decoded straight
        // into MilepostDetailsResults.
        getInterface().milestoneDetails(params).enqueue(callback);
    }

    //我的交付物
    public static void myProductList(@QueryMap Map<String, Object> params, Callback<DeliverableResult> callback){
        getInterface().myProductList(params).enqueue(callback);
    }

    //交付物详情
    public static void myProductDetails(@QueryMap Map params, Callback<DeliverableDetails> callback){
        // params is a raw Map, handed on through an unchecked conversion to Map<String, Object>.
        // Any key and value types compile, and each value is sent as text.
        getInterface().myProductDetails(params).enqueue(callback);
    }

    //任务详情
    public static void taskDetails(@QueryMap Map<String, Object> params, Callback<CallModel<Task>> callback){
        getInterface().taskDetails(params).enqueue(callback);
    }

    //任务列表
    public static void openTaskList(@QueryMap Map<String, Object> params, Callback<TaskResult> callback){
        // openTaskList decodes into TaskResult directly, while getTaskList gets a CallModel list
        // of Task. A callback written for one cannot be passed to the other.
        getInterface().openTaskList(params).enqueue(callback);
    }

    //里程碑筛选
    public static void getTaskList(@QueryMap Map<String, Object> params, Callback<CallModel<List<Task>>> callback){
        getInterface().getTaskList(params).enqueue(callback);
    }

    //子项目列表
    public static void getSubProjectList(@QueryMap Map params, HttpCallback<CallModel<List<UserStoryFilter>>> callback){
        // Only this wrapper takes HttpCallback, which enqueue accepts because it is a Callback of
        // the same CallModel type. Its raw map is passed on unchecked.
        getInterface().getSubProjectList(params).enqueue(callback);
    }


    //工作项列表
    public static void workItemList(@QueryMap Map<String, Object> params, Callback<WorkItemResult> callback){
        // The reply is decoded straight into WorkItemResult, with no CallModel around it.
        getInterface().workItemList(params).enqueue(callback);
    }


    //日常工时
    public static void getRoutine(@QueryMap Map<String, Object> params, Callback<TimeType> callback){
        getInterface().getRoutine(params).enqueue(callback);
    }


    //工时表
    public static void getTimeSheet(@QueryMap Map<String, Object> params, Callback<TimeSheetWeekDayBean> callback){
        // getRoutine, getTimeSheet and importSheetListTask each decode into their own result
        // model, so a callback typed for one cannot serve another.
        getInterface().getTimeSheet(params).enqueue(callback);
    }


    //工时表任务列表
    public static void importSheetListTask(@QueryMap Map<String, Object> params, Callback<TimeSheetImportTaskResult> callback){
        getInterface().importSheetListTask(params).enqueue(callback);
    }


    public static void getDateInfo(@QueryMap Map params, Callback<DateInfo> callback){
        // The raw Map is passed on unchecked, and its values go into the query string as text.
        getInterface().getDateInfo(params).enqueue(callback);
    }


    //费用报销--费用列表
    public static void getExpenseList(@QueryMap Map<String, Object> params, Callback<ExpenseResult> callback){
        // The expense list decodes into ExpenseResult. getExpenseDetails decodes into FormResult
        // directly, the same type that simpleFormOpen in the home API receives inside CallModel.
        getInterface().getExpenseList(params).enqueue(callback);
    }

    //费用详情
    public static void getExpenseDetails(@QueryMap Map<String, Object> params, Callback<FormResult> callback){
        getInterface().getExpenseDetails(params).enqueue(callback);
    }

    //费用类型列表
    public static void getExpenseTypeList(@QueryMap Map<String, Object> params, Callback<CallModel<List<ExpenseType>>> callback){
        getInterface().getExpenseTypeList(params).enqueue(callback);
    }

    //工作地点列表
    public static void getWorkAddressList(@QueryMap Map<String, Object> params, Callback<CallModel<List<WorkAddress>>> callback){
        getInterface().getWorkAddressList(params).enqueue(callback);
    }

    /**
     * Each request asks the Retrofit instance from APIBase for a new MineInterface proxy, so every
     * call gets its own Call object, which Retrofit allows to run only once.
     */
    private static MineInterface getInterface() {
        return APIBase.getInstance(ETApplication.getInstance()).getRetrofit().create(MineInterface.class);
    }

    /**
     * Each return type is the shape the reply must be decoded into. Changing one here needs the
     * matching change to the wrapper's callback type, or the wrapper will not compile.
     */
    public interface MineInterface {

        //待审项
        @POST("/pm/ETInterfaceJsonService")
        Call<ApprovalResult> approvalList(@QueryMap Map<String, Object> params);

        //获取搜索结果
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<SearchResult.Search>>> getSearchResult(@QueryMap Map<String, Object> params);

        //里程碑
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<MilepostDetail>>> milestone(@QueryMap Map<String, Object> params);

        //里程碑完成
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel> milestoneComplete(@QueryMap Map<String, Object> params);

        //里程碑详情
        @POST("/pm/ETInterfaceJsonService")
        Call<MilepostDetailsResults> milestoneDetails(@QueryMap Map<String, Object> params);

        //我的交付物
        @POST("/pm/ETInterfaceJsonService")
        Call<DeliverableResult> myProductList(@QueryMap Map<String, Object> params);

        //交付物详情
        @POST("/pm/ETInterfaceJsonService")
        Call<DeliverableDetails> myProductDetails(@QueryMap Map<String, Object> params);

        //任务详情
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<Task>> taskDetails(@QueryMap Map<String, Object> params);

        //任务列表
        @POST("/pm/ETInterfaceJsonService")
        Call<TaskResult> openTaskList(@QueryMap Map<String, Object> params);

        //里程碑任务筛选
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<Task>>> getTaskList(@QueryMap Map<String, Object> params);

        //子项目列表
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<UserStoryFilter>>> getSubProjectList(@QueryMap Map<String, Object> params);


        //工作项列表
        @POST("/pm/ETInterfaceJsonService")
        Call<WorkItemResult> workItemList(@QueryMap Map<String, Object> params);


        //日常工时
        @POST("/pm/ETInterfaceJsonService")
        Call<TimeType> getRoutine(@QueryMap Map<String, Object> params);



        ///工时表
        @POST("/pm/ETInterfaceJsonService")
        Call<TimeSheetWeekDayBean> getTimeSheet(@QueryMap Map<String, Object> params);

        //工时表任务列表
        @POST("/pm/ETInterfaceJsonService")
        Call<TimeSheetImportTaskResult> importSheetListTask(@QueryMap Map<String, Object> params);

        //日期，当前月份
        @POST("/pm/ETInterfaceJsonService")
        Call<DateInfo> getDateInfo(@QueryMap Map<String, Object> params);


        //费用报销--费用列表
        @POST("/pm/ETInterfaceJsonService")
        Call<ExpenseResult> getExpenseList(@QueryMap Map<String, Object> params);


        //费用详情
        @POST("/pm/ETInterfaceJsonService")
        Call<FormResult> getExpenseDetails(@QueryMap Map<String, Object> params);

        //费用类型列表
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<ExpenseType>>> getExpenseTypeList(@QueryMap Map<String, Object> params);

        //工作地点
        @POST("/pm/ETInterfaceJsonService")
        Call<CallModel<List<WorkAddress>>> getWorkAddressList(@QueryMap Map<String, Object> params);
        
    }
}
