package com.veltedex.ppm.model.form;

/**
 * 数据表单类型
 */
public class FormSchema {
    /**
     * Codes need not be positive: APPROVAL, MILESTONE and WORK_ITEM are negative. All values are
     * unique and unordered, so check the whole list before adding a code, because a repeated value
     * would make two types indistinguishable.
     */
    public static final int APPROVAL = -1; // 单审批 执行单
    public static final int RISK = 2; // 风险
    public static final int ISSUE = 3; // 问题
    public static final int CHANGE = 4; // 变更
    public static final int REVIEW = 5; // 评审
    public static final int DEFECT = 6; // 缺陷
    public final static int WORK_PRODUCT = 38; // 工作产品
    public final static int DEVICE_APPLICATION = 45; // 设备申请
    public static final int FEEDBACK = 49;
    public final static int PROJECT = 50; // 项目
    public final static int TASK = 51; // 任务
    public static final int DEMAND = 90; // 项目审批单
    public static final int DEMAND2 = 1056; // 项目审批单2
    /**
     * EXPENSE_NO (1000) and EXPENSE (120) are different codes.
     */
    public static final int EXPENSE_NO = 1000; // 费用申请(没)
    public static final int CUSTOMER_BACK = 1003; // 客户回访单
    public static final int LICENSING = 1006; // 第三方license申请单
    public static final int CDROM = 1007; // 光盘申请
    public static final int OVERTIME = 1017; // 加班单
    public static final int TRAVEL = 1018; // 出差单
    public static final int LEAVE = 1016; // 请假单
    public static final int PROPOSAL = 150; // 设想单
    public static final int PROCESS = 81; // 流程
    public static final int APPROVAL2 = 300; // 审批单
    public static final int APPROVAL3 = 18; // 审批单1
    public static final int APPROVAL4 = 19; // 审批单2
    public static final int ALM_FORM = 301; // ALM
    public static final int FORM_SUPPLIER = 201; // 供应商申请
    public static final int MEETING_TYPE = 121; // 会议
    public static final int EXPENSE = 120; // 费用申请
    public static final int MILESTONE = -100; // 里程碑
    public static final int WORK_ITEM = -200; // 工作项
    /**
     * FORM and PROCESS share a label but not a code (30 and 81). Match on the constant, not the
     * label.
     */
    public static final int FORM = 30; // 流程
    public static final int QUALITY_PROBLEM = 41; // 质量问题
    public static final int BOARD = 72; // 白板
}
