/*
 * Paged response listing Deliverable items, with the paging state and a ResultExtra, built on
 * CallCommon.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

/**
 * 交付物
 * 
 */
public class DeliverableResult extends CallCommon {
	public PageInfo pageInfo;
	public ResultExtra extras;
	public List<Deliverable> data;
}
