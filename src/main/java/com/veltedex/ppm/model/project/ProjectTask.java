/*
 * Paged task list response with a canNew flag and a Functions object in funs, and it keeps its
 * extra data under extras rather than extra.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

public class ProjectTask extends CallCommon {
    public boolean canNew;
    public List<Task> data;
    public ResultExtra extras;
	public Functions funs;
    public PageInfo pageInfo;
}
