/*
 * CallCommon response that carries a list of SearchItem entries.
 */
package com.veltedex.ppm.model.search;

import com.veltedex.ppm.api.CallCommon;

import java.util.List;

public class SearchItemResult extends CallCommon {
	public List<SearchItem> entries;
}
