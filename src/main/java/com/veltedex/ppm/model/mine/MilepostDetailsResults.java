/*
 * Response for one milestone: the MilepostDetail in data, plus its own status, review, form and
 * schema fields and a showTrack flag.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;

public class MilepostDetailsResults extends CallCommon{

	//交付物需要的字段
	public String statusName;
	public String reviewName;
	public String formID;
	public String schemaID;
	public MilepostDetail data;
	public boolean showTrack;
}
