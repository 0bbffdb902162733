/*
 * Response model extending CallCommon that carries one department summary in entry.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.more.AppDeptSummary;

public class TeamDepart extends CallCommon {
    public AppDeptSummary entry;
}
