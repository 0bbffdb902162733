/*
 * Chart data for one approval form, with its sum, its count and the HighChartData points to draw.
 */
package com.veltedex.ppm.model.mine;

import java.util.List;

/**
 * 审批 图表数据
 */
public class JobWaitItem {

	public String name;

	/**
	 * 表单的ID
	 */
	public int schemaID;
	public int sumValue;
	public int count;

	public List<HighChartData> chartData;
}
