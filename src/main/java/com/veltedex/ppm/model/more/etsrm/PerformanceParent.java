/*
 * A top-level, expandable scorecard row; item type 0 and level 0 let the adapter tell it apart
 * from PerformanceChild rows, which are type 1, and expand children under it.
 */
package com.veltedex.ppm.model.more.etsrm;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PerformanceParent extends AbstractExpandableItem<PerformanceChild> implements MultiItemEntity {

	/**
	 * This is a plain field, separate from the sub-item list inherited from
	 * AbstractExpandableItem.
	 */
	public List<PerformanceChild> items;
	public String name;
	public String score;
	public String target;
	public String weight;

	public PerformanceParent(String name, String weight, String target, String score) {
		this.name = name;
		this.weight = weight;
		this.target = target;
		this.score = score;
	}

	@Override
	public int getItemType() {
		return 0;
	}

	@Override
	public int getLevel() {
		return 0;
	}

}
