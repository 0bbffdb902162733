/*
 * Holds one page of approval results: the forms in data, the paging state in pageInfo and a
 * SearchItem menu, all added to the fields CallCommon carries.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

public class ApprovalResult extends CallCommon {

	/**
	 * 去审批列表
	 */
	public SearchItem searchMenu;
	public List<Form> data;
	public PageInfo pageInfo;

}
