/*
 * Totals and HighChartData series for projects grouped by type and by status.
 */
package com.veltedex.ppm.model.combination;

import com.veltedex.ppm.model.mine.HighChartData;

import java.util.List;

public class CombinationProjectDistribution {
    public int typeTotal;
    public int stateTotal;
    public List<HighChartData> type;
    public List<HighChartData> status;
}
