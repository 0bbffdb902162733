/*
 * Paged task list response holding Task rows, the paging state, Functions, a ResultExtra and a
 * canNew flag, on top of CallCommon.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

public class TaskResult extends CallCommon {

	public List<Task> data;
	public Functions funs;
	public PageInfo pageInfo;
	public ResultExtra extras;
	public boolean canNew;

}
