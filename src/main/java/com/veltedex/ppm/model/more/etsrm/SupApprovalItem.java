/*
 * One Serializable supplier approval row with id, creation time, reviewer, status name, status
 * color and supplier title.
 */
package com.veltedex.ppm.model.more.etsrm;

import java.io.Serializable;

public class SupApprovalItem implements Serializable {
    public String id;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 审查人
     */
    public String responserName;
    public String statusName;
    public String statusColor;
    /**
     * 供应商名称
     */
    public String title;
}
