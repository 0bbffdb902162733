/*
 * Error code and description plus the list of MenusItem entries.
 */
package com.veltedex.ppm.model.shared;

import java.util.List;

public class MenusResult extends CommonResult {
	
	public List<MenusItem> entries;
}
