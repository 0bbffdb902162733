/*
 * Asynchronous calls for the process-management screens: the app switch tree and menus, feedback
 * lists, project views, team and department data, and knowledge documents. Each wrapper creates an
 * ApplicationInterface proxy from APIBase's shared Retrofit, sends the caller's map as query
 * parameters to one POST path and enqueues the call with the given callback. Some responses are
 * wrapped in CallModel and others decode straight into their own result class, so the callback
 * type must match the declaration in ApplicationInterface exactly. No state is kept here; every
 * call is independent.
 */
package com.veltedex.ppm.api.biz;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.model.form.FormItems;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.more.ApplicationEntriesBean;
import com.veltedex.ppm.model.more.ApplicationMonitorResult;
import com.veltedex.ppm.model.more.etkm.KMKnowledgeResult;
import com.veltedex.ppm.model.more.etkm.KMProjectDocsResult;
import com.veltedex.ppm.model.project.ProjectDeliverable;
import com.veltedex.ppm.model.project.ProjectDetailResult;
import com.veltedex.ppm.model.project.ProjectMilepost;
import com.veltedex.ppm.model.project.ProjectReleaseInfo;
import com.veltedex.ppm.model.project.ProjectTask;
import com.veltedex.ppm.model.project.ProjectTeam;
import com.veltedex.ppm.model.project.ProjectWorkItem;
import com.veltedex.ppm.model.search.SearchResult;
import com.veltedex.ppm.model.team.TeamDepart;
import com.veltedex.ppm.model.team.TeamInfo;
import com.veltedex.ppm.model.team.TeamTask;
import com.veltedex.ppm.model.team.TeamUser;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 移动流程管理
 * 
 *
 */

public class GlobalAPIApplication {

	/**
	 * A fresh proxy per call means a client rebuilt through clearRetrofit is picked up without any
	 * change in this class.
	 */
	private static ApplicationInterface getInterface()
    {
		return APIBase.getInstance(ETApplication.getInstance())
				.getRetrofit().create(ApplicationInterface.class);

	}
	/**
	 * Takes a raw Map and passes it unchecked to a Map<String, Object> parameter, so a wrongly
	 * typed key only fails at runtime.
	 */
	public static void getTreeBeans(Map map,
			HttpCallback<AppSwitchTreeResult> callback) {
		getInterface().getTreeBeans(map).enqueue(callback);
	}
	/**
	 * The menu list is the one list result here wrapped in CallModel, unlike getTeamUserList which
	 * uses the same wrapping for team users.
	 */
	public static void applicationMenus(Map<String, Object> map,
			HttpCallback<CallModel<List<ApplicationEntriesBean>>> callback) {
		getInterface().applicationMenus(map).enqueue(callback);
	}
	/**
	 * Feedback entries decode as SearchResult, the same type used for search results.
	 */
	public static void getFeedBackList(Map map,
			HttpCallback<SearchResult> callback) {
		getInterface().getFeedBackList(map).enqueue(callback);
	}
	public static void getProjectStatus(Map<String, Object> map,
			HttpCallback<ApplicationMonitorResult> callback) {
		getInterface().getProjectStatus(map).enqueue(callback);
	}
	/**
	 * Project info decodes into FormResult, while getProjectWorkItemList below returns FormItems;
	 * the two are not interchangeable.
	 */
	public static void getProjectInfo(Map map,
			HttpCallback<FormResult> callback) {
		getInterface().getProjectInfo(map).enqueue(callback);
	}
	public static void getProjectWorkItemList(Map<String, Object> map,
			HttpCallback<FormItems> callback) {
		getInterface().getProjectWorkItemList(map).enqueue(callback);
	}
	public static void getProjectWorkItem(Map<String, Object> map,
			HttpCallback<ProjectWorkItem> callback) {
		getInterface().getProjectWorkItem(map).enqueue(callback);
	}
	/**
	 * The summary is wrapped in CallModel, unlike the milestone, deliverable, task and team calls
	 * that follow, which decode directly.
	 */
	public static void getProjectSummary(Map map,
			HttpCallback<CallModel<ProjectDetailResult>> callback) {
		getInterface().getProjectSummary(map).enqueue(callback);
	}
	public static void getProjectMilepost(Map<String, Object> map,
			HttpCallback<ProjectMilepost> callback) {
		getInterface().getProjectMilepost(map).enqueue(callback);
	}
	public static void getProjectDeliverable(Map<String, Object> map,
			HttpCallback<ProjectDeliverable> callback) {
		getInterface().getProjectDeliverable(map).enqueue(callback);
	}
	public static void getProjectTasks(Map<String, Object> map,
			HttpCallback<ProjectTask> callback) {
		getInterface().getProjectTasks(map).enqueue(callback);
	}
	public static void getProjectTeam(Map<String, Object> map,
			HttpCallback<ProjectTeam> callback) {
		getInterface().getProjectTeam(map).enqueue(callback);
	}
	/**
	 * Team calls split by wrapping: tasks and the dashboard decode directly, while the user list,
	 * department info and user info come inside CallModel.
	 */
	public static void getTeamTasks(Map<String, Object> map,
			HttpCallback<TeamTask> callback) {
		getInterface().getTeamTasks(map).enqueue(callback);
	}
	public static void getTeamUserList(Map<String, Object> map,
			HttpCallback<CallModel<List<TeamUser>>> callback) {
		getInterface().getTeamUserList(map).enqueue(callback);
	}
	public static void deptInfo(Map<String, Object> map,
			HttpCallback<CallModel<TeamInfo>> callback) {
		getInterface().deptInfo(map).enqueue(callback);
	}
	public static void deptDashboard(Map<String, Object> map,
			HttpCallback<TeamDepart> callback) {
		getInterface().deptDashboard(map).enqueue(callback);
	}
	/**
	 * Reuses the User model, so the callback receives the same type as other user data in the app.
	 */
	public static void getTeamUserInfo(Map<String, Object> map,
			HttpCallback<CallModel<User>> callback) {
		getInterface().getTeamUserInfo(map).enqueue(callback);
	}
	/**
	 * Project documents and knowledge entries decode into separate result classes, even though
	 * both go to the same endpoint.
	 */
	public static void getProjectDocs(Map<String, Object> map,
			HttpCallback<KMProjectDocsResult> callback) {
		getInterface().getProjectDocs(map).enqueue(callback);
	}
	public static void getKnowledge(Map<String, Object> map,
			HttpCallback<KMKnowledgeResult> callback) {
		getInterface().getKnowledge(map).enqueue(callback);
	}
	/**
	 * Takes a raw Map like getTreeBeans; the release info itself comes back wrapped in CallModel.
	 */
	public static void getProjectReleaseInfo(Map map,
			HttpCallback<CallModel<ProjectReleaseInfo>> callback) {
		getInterface().getProjectReleaseInfo(map).enqueue(callback);
	}
	/**
	 * Each method is a POST to one service path with only query parameters; the declared return
	 * type alone tells Gson how to decode the reply.
	 */
	public interface ApplicationInterface
    {

		/**
		 * The path begins with "/", so only the scheme and host of the stored base URL are kept.
		 */
		@POST("/pm/ETInterfaceJsonService")
		Call<AppSwitchTreeResult> getTreeBeans( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<List<ApplicationEntriesBean>>> applicationMenus( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<SearchResult> getFeedBackList( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<ApplicationMonitorResult> getProjectStatus( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<FormResult> getProjectInfo( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<FormItems> getProjectWorkItemList( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<ProjectWorkItem> getProjectWorkItem( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<ProjectDetailResult>> getProjectSummary( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<ProjectMilepost> getProjectMilepost( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<ProjectDeliverable> getProjectDeliverable( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<ProjectTask> getProjectTasks( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<ProjectTeam> getProjectTeam( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<TeamTask> getTeamTasks( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<List<TeamUser>>> getTeamUserList( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<TeamInfo>> deptInfo( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<TeamDepart> deptDashboard( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<User>> getTeamUserInfo( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<KMProjectDocsResult> getProjectDocs( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<KMKnowledgeResult> getKnowledge( @QueryMap Map<String, Object> options);
		
		@POST("/pm/ETInterfaceJsonService")
		Call<CallModel<ProjectReleaseInfo>> getProjectReleaseInfo( @QueryMap Map<String, Object> options);
    }
}
