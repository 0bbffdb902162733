/*
 * Chart series for approvals and for work, each with its own total count.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.model.mine.HighChartData;

import java.util.List;

public class ProjectWorkItemResult {
    public int approvalTotal;
    public int workTotal;
    public List<HighChartData> approvalItem;
    public List<HighChartData> workItem;
 }
