/*
 * Project detail response: the project, header rows, work item charts, the milestone summary and
 * the ProjectPower flags.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;

import java.util.List;

public class ProjectDetailResult extends CallCommon {
	public Project project;
	public List<ProjectCommonItem> projectHeader;
	public ProjectWorkItemResult projectWorkItems;
    /**
     * 总的里程碑
     */
	public ProjectMilepostResult summaryMilestone;


    public ProjectPower power;
}
