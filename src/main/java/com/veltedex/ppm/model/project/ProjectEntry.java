/*
 * Project entry response built on CommonResult: the project, the current user's follow state,
 * menus, the current milestone's name, sequence number, status and delay value, flags for
 * discussion and documents, and counts of deliverables, tasks, teams and work items.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.model.shared.CommonResult;
import com.veltedex.ppm.model.shared.MenusItem;

import java.util.List;

public class ProjectEntry extends CommonResult {
    /**
     * 项目对象
     */
	public Project project;
    /**
     * 是否已关注
     */
	public boolean isAttention;
    /**
     * 菜单
     */
	public List<MenusItem> menus;
    /**
     * 当前项目阶段名字
     */
	public String curMilestoneName;
    /**
     * 是否延期
     */
	public int curMilestonePhaseDelayDays;
    /**
     * 当前项目第几阶段
     */
	public int curMilestonePhaseSeqNo;
    /**
     * 当前项目阶段状态
     */
	public int curMilestoneStatus;
    /**
     * 是否有讨论组
     */
	public boolean hasDiscuss;
    /**
     * 是否有文档
     */
	public boolean hasDocuments;
	/**
	 * 可交付物的个数
	 */
	public int numberOfDeliverables;
    /**
     * 任务个数
     */
	public int numberOfTasks;
    /**
     * 当前用户所在工作组个数
     */
	public int numberOfTeams;
	/**
	 * 工时单个数
	 */
	public int numberOfWorkItems;
}
