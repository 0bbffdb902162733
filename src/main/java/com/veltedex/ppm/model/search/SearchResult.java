/*
 * Paged search response: matched Search rows, permission flags in Functions, paging in PageInfo,
 * and an Extra block with object type, create flag and views.
 */
package com.veltedex.ppm.model.search;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

public class SearchResult extends CallCommon {

	public List<Search> entries;

	public Functions funs;
	public PageInfo pageInfo;

	public Extra extra;

	public class Extra {
		public String objectType;
		public boolean canNew;
		/**
		 * Reuses SearchItem.Views, so search results and search categories share one view type.
		 */
		public List<SearchItem.Views> views;

	}

	public class Search {
		public String schemaID;
		public String id;
		public String name;
		public String status;
		public String subName;
		public String userID;
		public String subId;
	}
}
