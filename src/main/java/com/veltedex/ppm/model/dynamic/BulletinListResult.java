/*
 * One page of bulletins from a call, with paging info, the pin range and whether new ones may be
 * created.
 */
package com.veltedex.ppm.model.dynamic;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

public class BulletinListResult extends CallCommon {
    public PageInfo pageInfo; // 页码信息
    public int[] topRange;// 置顶范围
    public List<Bulletin> data;
    public boolean canNew;//是否可新建
}
