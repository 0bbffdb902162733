/*
 * Serializable task record shared by list and detail views. Most data sits in public fields
 * grouped by the view that uses it, while id, category and percentComplete are private behind
 * accessors. Identity rests on id alone, so two Tasks with the same id match in sets and maps
 * whatever their other fields hold.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.more.etalm.UserStoryFilter;
import com.veltedex.ppm.model.shared.Accessory;

import java.io.Serializable;
import java.util.List;

public class Task implements Serializable {

	/**
	 * Groups share values: 0 is CATEGORY_PROJECT, NO_COMPLETE and NOAPPROVAL, and 1 is
	 * CATEGORY_WORKITEM, SUBMITED and YESAPPROVAL, so a value only has meaning next to the field
	 * it is compared with.
	 */
	public static class TaskApproval {
		public static final int AGILE_TASK = 6;
		public static final int CATEGORY_NO_WBS_TASK = 3;
		public static final int CATEGORY_PROJECT = 0;
		public static final int CATEGORY_PROJECT_TIMEOFF = 4;
		public static final int CATEGORY_TIMEOFF = 2;
		public static final int CATEGORY_WORKITEM = 1;
		public static final int COMPLETED = 3;
		public static final int NO_COMPLETE = 0;
		public static final int NOAPPROVAL = 0;
		public static final int PROCESS = 4;
		public static final int REJECTED = 2;
		public static final int CATEGORY_DEPARTMENTTASK = 5;
		public static final int SUBMITED = 1;
		public static final int YESAPPROVAL = 1;
	}
	/**
	 * Leaves id null, so equals and hashCode throw NullPointerException until setId is called.
	 */
	public Task() {

	}
	public static class Assignment implements Serializable{
		public String percent;
		public String hoursTotal;
		public String name;
		public String userID;
	}
	/**
	 * Sets only id and percent; percent is a public field distinct from the private
	 * percentComplete reached through getPercentComplete.
	 */
	public Task(Integer id, String percent) {
		super();
		this.id = id;
		this.percent = percent;
	}

	public boolean canEdit;

	public String mainResp;
	public List<UserStoryFilter> subProjectList;

	private Integer id;
	public String desc;
	private String category;
	public String percent;

	//list类型
	public String respMain;//各种名字
	public String actualEndTime;
	public String actualBeginTime;
	public String name;
	public int subProjectID;//子项目id
	public String subProjectName;//子项目名称

	//details类型
	public int projectID;
	public String planEndTime;
	public String duration;	//工期
	public int completeStatus;		//任务是否完成
	public String source;		//程序源头
	public String projectName;		// 参与的项目名称

	public List<Assignment> assignmentList;

	public List<TaskPriority> priorityies;//alm优先级


	/**
	 * Inner, non-static class, so each TaskPriority is bound to an enclosing Task, and serializing
	 * it also writes that Task.
	 */
	public class TaskPriority implements Serializable{
		public int companyID;
		public String id;
		public String name;
		public int parentID;
	}

	//list类型
	public String percentComplete;
	public boolean isChecked;
	public int needApproval;//是否被审批中的状态


	public String planBeginTimeString;
	public String planEndTimeString;
	public String delay;


	//	details  类型
	public String respName;
	public String projectDisplayName;
	public String responserName;
	public String statusStr;
	public String priority;

	public List<DynamicDataBean> trends;//动态

	public String delayDays;
	public boolean canTrace;//是否能被跟踪
	public int confirmor;//任务确认人


	public int attachment; //附件的数量
	public int departmentID;//部门id
	public String departmentName;//部门名称
	public String mainResponser;//负责人名字===》一张单子写法不同
	public String confirmorName;//confirmor名字
	public List<Accessory> attachments;//附件列表
	public boolean canDelete;	//是否可删除
	public boolean canUpdateProgress;
	public boolean isAttention;
	public boolean isTaskTeam;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Task task = (Task) o;
		// A null id on this object throws here, while a null id only on the other task gives
		// false.
		return id.equals(task.id);
	}

	public String getCategory() {
		return category;
	}

	public Integer getId() {
		return id;
	}

	public String getPercentComplete() {
		return this.percentComplete;
	}

	@Override
	public int hashCode() {
		// Hashes only id, to match equals; changing id while the task sits in a HashSet or HashMap
		// makes later lookups miss it.
		return id.hashCode();
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPercentComplete(String percentComplete) {
		this.percentComplete = percentComplete;
	}
}
