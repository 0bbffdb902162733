/*
 * Work chart data: allotted and actual work series as HighChartData lists.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.model.mine.HighChartData;

import java.util.List;

public class TeamWorkDistribute {
    public List<HighChartData> allotWork;
    public List<HighChartData> actualWork;
}
