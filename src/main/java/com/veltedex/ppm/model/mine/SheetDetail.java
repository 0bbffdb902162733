/*
 * Serializable timesheet entry for one date, reached only through getters and setters that pass
 * values through unchanged.
 */
package com.veltedex.ppm.model.mine;

import java.io.Serializable;

public class SheetDetail implements Serializable {
	private String desc;
	private String hour;
	private String sheetDate;
	/**
	 * taskId, id and itemId are Integer wrappers, so they stay null until set; unboxing one into
	 * an int then throws NullPointerException, whereas userID defaults to 0.
	 */
	private Integer taskId;
	private Integer id;
	private Integer itemId;
	private int userID;

	private String percentComplete;
	public String getDesc() {
		return desc;
	}

	public String getHour() {
		return hour;
	}

	public Integer getId() {
		return id;
	}

	public Integer getItemId() {
		return itemId;
	}

	public String getSheetDate() {
		return sheetDate;
	}

	public Integer getTaskId() {
		return taskId;
	}
	public int getUserID() {
		return userID;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public void setSheetDate(String sheetDate) {
		this.sheetDate = sheetDate;
	}

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
