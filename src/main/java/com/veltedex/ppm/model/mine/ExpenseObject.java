/*
 * Expense summary holding totals as text and two chart series, one by project and one by type.
 */
package com.veltedex.ppm.model.mine;

import java.util.List;

public class ExpenseObject {
	public String total;
	public String totalStr;
	public List<HighChartData> projectData;
	public List<HighChartData> typeData;
}
