/*
 * Dashboard response for the personal page: expense and timesheet totals and approval counts as
 * strings, approval header charts, chart objects and flags for which menus exist.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;

import java.util.List;

public class PageMine extends CallCommon {
	public String expenseTotal;
	public String timeSheetTotal;
	public String expenseApprovalCount;
	public String timeSheetApprovalCount;
	public List<JobWaitItem> headerChart;
	public ExpenseObject expense;
	public TimeSheetObject timeSheet;
	public boolean hasTimeMenu;
	public boolean hasExpenseMenu;
	public boolean hasProjectMenu;

}
