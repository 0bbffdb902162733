/*
 * Timesheet summary: a total string plus two lists of HighChartData points.
 */
package com.veltedex.ppm.model.mine;

import java.util.List;

public  class TimeSheetObject{
	public String total;
	public List<HighChartData> chartData;
	public List<HighChartData> info;
}
