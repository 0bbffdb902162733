/*
 * Staff chart data: source and type series of HighChartData, each with its total count.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.model.mine.HighChartData;

import java.util.List;

public class TeamStaffDistribute {
    public int sourceTotal;
    public int typeTotal;
    public List<HighChartData> staffSource;
    public List<HighChartData> staffType;
}
