/*
 * Expandable top-level row for the multi-item adapter. It reports level 0 and item type 0 and
 * holds MilepostIteration children through AbstractExpandableItem, while carrying much the same
 * milestone fields as MilepostDetail.
 */
package com.veltedex.ppm.model.mine;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MilepostRelease extends AbstractExpandableItem<MilepostIteration> implements MultiItemEntity {

	public String idStr;

	public String name;
	public String statusName;
	public String formID;
	public String schemaID;
	public int canCutMilestine;

	public boolean isNew;



	public String planBeginTime;
	public String actualBeginTime;
	public String planEndTime;
	public String actualEndTime;
	public int deliverablesCount;
	/**
	 * This list is separate from the sub-items AbstractExpandableItem manages; nothing here copies
	 * one into the other.
	 */
	public List<MilepostIteration> workproductList;

	public boolean isNeedApproval;
	public int number;
	public boolean showTrack;
	public String seqNo;
	public String projectId;
	public String projectName;
	public String type;
	public String responseName;
	public String delayDays;
	public int delay;
	public String lifeID;
	public String description;
	public String reviewName;
	public int status;


	/**
	 * Level 0 marks this row as the outermost expandable tier.
	 */
	@Override
	public int getLevel() {
		return 0;
	}
	/**
	 * Type 0 tells these rows apart from MilepostIteration children, which return 1.
	 */
	@Override
	public int getItemType() {
		return 0;
	}
}
