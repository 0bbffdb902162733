/*
 * Paging state with a check for whether more pages remain.
 */
package com.veltedex.ppm.model.shared;

import java.io.Serializable;

public class PageInfo implements Serializable {
	// 每页显示的条数
	public int pageSize;
	// 总页数
	public int pageCount;
	// 当前页
	public int currentPage;
	// 总记录数
	public int totalCount;

	/**
	 * True while currentPage is below pageCount; e.g. page 3 of 3 gives false, and the defaults 0
	 * and 0 also give false.
	 */
	public boolean hasMore(){
		return currentPage < pageCount;
	}

}
