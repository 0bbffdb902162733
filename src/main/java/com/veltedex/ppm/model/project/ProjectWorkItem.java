/*
 * Work item response: pending job rows, counts of bills and timesheets with their pending counts,
 * and whether a project menu exists.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.mine.JobWaitItem;

import java.util.List;

public class ProjectWorkItem extends CallCommon {
    public int bills;
    public List<JobWaitItem> data;
    public boolean hasProjectMenu;
    public int pendingBills;
    public int pendingTimesheets;
    public int timesheets;
}
