/*
 * Paged work item list response made up of Form rows, the paging state and a ResultExtra, added to
 * CallCommon.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

public class WorkItemResult extends CallCommon {
	public PageInfo pageInfo;
	public List<Form> data;
	public ResultExtra extra;
}
