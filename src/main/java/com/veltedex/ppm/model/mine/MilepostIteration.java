/*
 * Child list row with an id and a title; getItemType returns 1, which sets it apart from
 * MilepostRelease's 0.
 */
package com.veltedex.ppm.model.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MilepostIteration implements MultiItemEntity {

	public int id;
	public String title;

	@Override
	public int getItemType() {
		return 1;
	}
}
