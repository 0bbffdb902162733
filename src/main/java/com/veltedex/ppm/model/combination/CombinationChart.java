/*
 * Groups four portfolio chart series, each a list of ChartItem entries: risks, issues, project
 * types and project states.
 */
package com.veltedex.ppm.model.combination;

import com.veltedex.ppm.model.shared.ChartItem;

import java.util.List;

public class CombinationChart {
    public List<ChartItem> risk;
    public List<ChartItem> issue;
    public List<ChartItem> projectType;
    public List<ChartItem> projectState;
}
