/*
 * Paged milestone release list in a CallCommon envelope; currentPhaseId is a string here, while
 * ProjectMilepostResult holds currentPhaseID as an int.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.mine.MilepostRelease;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

public class ProjectMilepost extends CallCommon {
    public String currentPhaseId;
    public List<MilepostRelease> data;
    public PageInfo pageInfo;
}
