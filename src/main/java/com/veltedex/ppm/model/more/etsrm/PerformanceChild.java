/*
 * A leaf row of the performance scorecard list that reports item type 1 to the adapter.
 */
package com.veltedex.ppm.model.more.etsrm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PerformanceChild implements MultiItemEntity{
	public String name;
	public String score;
	public String target;
	public String weight;
	@Override
	public int getItemType() {
		return 1;
	}
}
