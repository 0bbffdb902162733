/*
 * One page of project monitoring results. It carries paging info, the selected category with its
 * name and ID, and the selectable categories in extra.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

/**
 * 项目监控列表：一页项目状态，及当前所选类别（cat、name、id）和可选类别 extra
 */
public class ApplicationMonitorResult extends CallCommon {

    public List<AppProjectStatus> entries;
    public PageInfo pageInfo;
    public List<ExtraBean> extra;
    /** 类别类型 */
    public int cat;
    /** 所选组合/部门的名称与 ID */
    public String name;
    public int id;

    /**
     * A selectable category as a read-only pair of id and name.
     */
    public static class ExtraBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
