/*
 * Response wrapper that adds a single string payload, data, to CallCommon.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;

public class DateInfo extends CallCommon {
	public String data;

}
