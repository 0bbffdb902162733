/*
 * Describes a project as read from responses and passed between screens; it is Serializable, so a
 * whole instance can travel in an Intent. Identity rests on projectID, with the numeric id as
 * fallback, and clickProject opens the details screen with a minimal instance.
 */
package com.veltedex.ppm.model.project;

import android.app.Activity;
import android.content.Intent;

import com.veltedex.ppm.activities.project.ProjectDetailsActivity;
import com.veltedex.ppm.model.shared.VelteDexType;

import java.io.Serializable;

public class Project implements Serializable {
	/**
	 * EasyTrack项目的ID
     */
	public Integer id;
	/**
	 * 当前用户是否关注项目
     */
	public boolean isAttention;
	/**
	 * 项目编号
     */
	public String code;
	/**
	 * 项目ID
     */
	public String projectID;
	/**
	 * 项目负责人
     */
	public String managers;
	/**
	 * 项目负责人ID
     */
	public String managerIDs;
    /**
     * 项目名称
     */
	public String name;
    /**
     * 项目状态
     */
	public String status;
    /**
     * 项目状态名称
     */
	public String statusName;
	public String actualCost;
	public int category;
	public String costColor;
	public boolean projectAttention;
	public String projectManagers;
	public String progressColor;
	public String workHourColor;

	public String actualWorkingHours;
	public String beginTime;
	public String endTime;
	public String managerName;
	public String planBeginTime;
	public String planCost;
	public String planEndTime;
	public String planProgress;
	public String planWorkingHours;
	public String actualProgress;

    /**
     * clickProject builds an empty instance with this constructor before filling it.
     */
    public Project() {}

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	/**
	 * 打开一个项目
     * @param activity
     * @param projectID
     * @param projectName
     */
	public static void clickProject(Activity activity, String projectID, String projectName) {
		Intent intent = new Intent(activity, ProjectDetailsActivity.class);
        // Only projectID and name are set; every other field of the passed Project keeps its
        // default of null, false or 0.
        Project project = new Project();
        project.setProjectID(projectID);
        project.name = projectName;
        intent.putExtra("mProject", project);
		// The shared VelteDex type is reset to 0 before the details screen opens.
		VelteDexType.setVelteDexType(0);
        // Request code 99 marks this launch when the result comes back to the calling activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 99);
	}

	public Project(String projectID, String name) {
		this.projectID = projectID;
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		// For example, projectID "P1" on both sides counts as equal even with ids 1 and 2; with
		// both projectIDs null, ids 7 and 7 are equal, but 7 and null are not.
		Project project = (Project) o;
		// projectID decides when set. Otherwise id decides; a null id equals only a null id.
		if (projectID != null) {
			return projectID.equals(project.projectID);
		}
		if (project.projectID != null) {
			return false;
		}
		return id != null ? id.equals(project.id) : project.id == null;
	}

	@Override
	public int hashCode() {
		// 与 equals 保持一致：优先使用 projectID
		if (projectID != null) {
			return projectID.hashCode();
		}
		return id != null ? id.hashCode() : 0;
	}
}
