/*
 * Serializable timesheet row that ties a task or other work item to the hours logged against it.
 * Most state is package-private and handled through plain accessors, while some flags, dates and
 * department fields are public. Per-day data sits in two Integer-keyed maps, one of hour values
 * and one of descriptions, alongside an optional SheetDetail list. Identity is the taskID, since
 * equals and hashCode look only at it.
 */
package com.veltedex.ppm.model.mine;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TimeSheet implements Serializable {
	public TimeSheet() {
	}
	Integer userType;//任务这条内容只有当数据类型是1的情况下才有
	int userID;
	boolean complete_status;//任务完成状态，判断是否是完成或者关闭状态
	public boolean canNew;//返回为flase 表示无创建时间单按钮，true有创建时间单按钮
	public boolean canUpdateProgress ;

	boolean canEdit;
	public String spaceTime;
	Integer taskID;

	String taskName;
	private boolean isChecked;


	int type;// 任务的前缀标记 0：不可见  1：日常；2：请假；3：任务; 4 事假 ；5 WBS内部任务  6 项目下的请假上班 7 敏捷
	public boolean disabled;
	String comment;
	/**
	 * Stored as an int behind Integer accessors: an unset status reads 0, and setTask_status(null)
	 * throws NullPointerException on unboxing.
	 */
	int task_status;
	String task_statusName;
	private String task_percent;// 完成率
	String task_normal;
	public String startDate;

	Integer projectID;
	String ptName;

	String remark;

	public int departmentID;
	public String departmentName;
	public List<SheetDetail> sheetDetails;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TimeSheet timeSheet = (TimeSheet) o;
		// Equal only when both taskIDs are non-null and equal; if either is null the result is
		// false even when every other field matches, so two rows without a task are equal only
		// when they are the same object.
		if (taskID != null && timeSheet.taskID != null) return taskID.equals(timeSheet.taskID);
		return false;
	}

	public String getComment() {
		return comment;
	}

	public String getHours() {
		return hours;
	}

	public Integer getProjectID() {
		return this.projectID;
	}

	public String getPtName() {
		return ptName;
	}

	public String getRemark() {
		return remark;
	}

	public String getSheetDate() {
		return sheetDate;
	}

	public Integer getTaskID() {
		return taskID;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTask_normal() {
		return task_normal;
	}

	public String getTask_percent() {
		return task_percent;
	}

	public Integer getTask_status() {
		return task_status;
	}

	public String getTask_statusName() {
		return task_statusName;
	}

	public Integer getType() {
		return type;
	}

	public int getUserID() {
		return userID;
	}

	public Integer getUserType() {
		return userType;
	}

	/**
	 * Returns the map held by this row, so changes made by the caller alter the row directly.
	 */
	public Map<Integer, Double> getmData() {
		return mData;
	}

	public Map<Integer, String> getmDescData() {
		return mDescData;
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException when taskID is null, unlike equals, which allows it, so a
		// row without a taskID cannot be stored in a HashSet or used as a HashMap key.
		return taskID.hashCode();
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isComplete_status() {
		return complete_status;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setComplete_status(boolean complete_status) {
		this.complete_status = complete_status;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public void setProjectID(Integer projectID) {
		this.projectID = projectID;
	}

	public void setPtName(String ptName) {
		this.ptName = ptName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSheetDate(String sheetDate) {
		this.sheetDate = sheetDate;
	}

	public void setTaskID(Integer taskID) {
		this.taskID = taskID;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTask_normal(String task_normal) {
		this.task_normal = task_normal;
	}

	public void setTask_percent(String task_percent) {
		this.task_percent = task_percent;
	}

	public void setTask_status(Integer task_status) {
		this.task_status = task_status;
	}

	public void setTask_statusName(String task_statusName) {
		this.task_statusName = task_statusName;
	}

	/**
	 * type is an int, so passing null here throws NullPointerException on unboxing, and getType
	 * boxes the stored value.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public void setmData(Map<Integer, Double> mData) {
		this.mData = mData;
	}

	public void setmDescData(Map<Integer, String> mDescData) {
		this.mDescData = mDescData;
	}

	/**
	 * hours is separate from task_normal, which TimeSheetData.DataItem.getTotal sums, so setting
	 * hours leaves that total unchanged.
	 */
	private String hours;

	// 每毫秒的dateItem对应的小时数
	private Map<Integer, Double> mData;

	private Map<Integer, String> mDescData;

	/**
	 * sheetDate is public and also has accessors; both routes write the same field.
	 */
	public String sheetDate;
}
