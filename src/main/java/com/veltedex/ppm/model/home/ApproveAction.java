package com.veltedex.ppm.model.home;

/**
 * 审批动作（FormDetailActivity 持有其列表，尚未读取任何字段）
 */
public class ApproveAction {
}
