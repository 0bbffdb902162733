/*
 * Paged expense list response that carries Expense rows, the paging state, a Functions object and
 * a ResultExtra on top of CallCommon.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

public class ExpenseResult extends CallCommon {
	public Functions funs;
	public PageInfo pageInfo;
	public List<Expense> data;
	public ResultExtra extra;
}
