/*
 * Holds the supplier entries that match a search.
 */
package com.veltedex.ppm.model.more.etsrm;

import java.util.List;

public class SupplierListSearchResult {
	public List<SupplierItem> searchs;
}
