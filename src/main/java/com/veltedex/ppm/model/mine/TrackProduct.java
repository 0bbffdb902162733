/*
 * Plain record holding an id, a userIDs string, an end time and a report name behind accessors,
 * plus a public finishState int.
 */
package com.veltedex.ppm.model.mine;

public class TrackProduct{
	private Integer id;
	/**
	 * userIDs is a single string, not a list; this class never splits or checks it.
	 */
	private String userIDs;
	private String actualEndTime;
	private String reportName;
	public int finishState;


	public String getActualEndTime() {
		return actualEndTime;
	}

	public Integer getId() {
		return id;
	}

	public String getReportName() {
		return reportName;
	}

	public String getUserIDs() {
		return userIDs;
	}

	public void setActualEndTime(String actualEndTime) {
		this.actualEndTime = actualEndTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setUserIDs(String userIDs) {
		this.userIDs = userIDs;
	}
}
