/*
 * Paged deliverables response: the CallCommon envelope with a deliverable list and paging info.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.mine.Deliverable;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

public class ProjectDeliverable extends CallCommon {
    public List<Deliverable> data;
    public PageInfo pageInfo;
}
