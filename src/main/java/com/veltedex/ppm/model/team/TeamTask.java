/*
 * Response model extending CallCommon for a page of team tasks: the task entries, page info, extra
 * result data and a Functions object. Its getters and setters read and write the same public
 * fields, so direct field access and the accessors always see the same values.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

/*
 * 团队任务
 * */

public class TeamTask extends CallCommon {
    public List<Task> entries;
    public PageInfo pageInfo;
    public ResultExtra extra;
    public Functions funs;

    public List<Task> getEntries() {
        return entries;
    }

    public void setEntries(List<Task> entries) {
        this.entries = entries;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public ResultExtra getExtra() {
        return extra;
    }

    public void setExtra(ResultExtra extra) {
        this.extra = extra;
    }

    public Functions getFuns() {
        return funs;
    }

    public void setFuns(Functions funs) {
        this.funs = funs;
    }
}
