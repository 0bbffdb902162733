/*
 * Holds chart items for a project's issues, risks and tasks.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.model.shared.ChartItem;

import java.util.List;

public class ProjectChart {
    public List<ChartItem> issue;
    public List<ChartItem> risk;
    public List<ChartItem> task;
}
