/*
 * Serializable milestone detail record, read through its public fields or through bean accessors
 * that cover only part of them. The accessors just return or assign the field with no conversion
 * or checks, so a setter and a direct assignment do the same thing. Values that look numeric, such
 * as seqNo, projectId and schemaID, are kept as strings, while delay and status are ints.
 */
package com.veltedex.ppm.model.mine;

import java.io.Serializable;
import java.util.List;

public class MilepostDetail implements Serializable {

	public String idStr;
	public String seqNo;
	public String projectId;
	public String name;
	public String type;
	public String responseName;
	public String projectName;
	/**
	 * The delay is held twice, as text in delayDays and as an int in delay; nothing here keeps the
	 * two in step.
	 */
	public String delayDays;
	public int delay;
	public String description;
	public String statusName;
	public String reviewName;
	public String formID;
	public String schemaID;
	public int status;

	/**
	 * All four times are plain strings; this class does no parsing or format checking on them.
	 */
	public String planBeginTime;
	public String actualBeginTime;
	public String planEndTime;
	public String actualEndTime;
	/**
	 * deliverablesCount is set on its own and is not derived from workproductList, so the two can
	 * disagree if only one is filled.
	 */
	public int deliverablesCount;
	public List<Deliverable> workproductList;

	public String lifeID;
	/**
	 * isNeedApproval, isNew and showTrack have no accessors and are reached only as public fields.
	 */
	public boolean isNeedApproval;
	public boolean isNew;
	public boolean showTrack;


	/**
	 * delay, status, formID, schemaID and reviewName also lack accessors, so bean-style tooling
	 * that relies on getters sees only the fields handled below.
	 */
	public String getActualBeginTime() {
		return actualBeginTime;
	}

	public String getActualEndTime() {
		return actualEndTime;
	}

	public String getDescription() {
		return description;
	}

	public String getLifeID() {
		return lifeID;
	}

	public String getName() {
		return name;
	}

	public String getPlanBeginTime() {
		return planBeginTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getResponseName() {
		return responseName;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getType() {
		return type;
	}

	public void setActualBeginTime(String actualBeginTime) {
		this.actualBeginTime = actualBeginTime;
	}

	public void setActualEndTime(String actualEndTime) {
		this.actualEndTime = actualEndTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLifeID(String lifeID) {
		this.lifeID = lifeID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setResponseName(String responseName) {
		this.responseName = responseName;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
