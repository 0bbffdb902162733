/*
 * Serializable approval log entry: public strings for the sequence, actor, action, time and
 * remark.
 */
package com.veltedex.ppm.model.home;

import java.io.Serializable;

/**
 * 审批日志的一条记录
 */
public class WfLog implements Serializable {
    public String seqNo;
    /** 操作人 */
    public String actionUser;
    /** 操作 */
    public String actionDesc;
    public String actionTime;
    /** 意见 */
    public String actionRemark;
}
