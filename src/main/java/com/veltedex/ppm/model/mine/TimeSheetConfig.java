/*
 * Timesheet display settings: isTrace holds the default tracking behaviour and traceType the task
 * display mode, while StateType names tracking constants 0, 1 and 2.
 */
package com.veltedex.ppm.model.mine;

/**
 * 任务表config字段
 */
public class TimeSheetConfig {

    /**
     * 不追踪任务:根据规划时间排序1:默认未追踪 2:默认追踪
     */
   public int isTrace;
   /**
    * 0:任务默认展示效果1:工作事项和所属产品
    */
   public int traceType;

    public class StateType{
        /**
         * 不追踪任务
         */
        public static final int TASK_TIMESHEET0 = 0;
        /**
         * 不追踪任务:根据规划时间排序
         */
        public static final int TASK_TIMESHEET1 = 1;
        /**
         * 默认追踪
         */
        public static final int TASK_TIMESHEET2 = 2;
    }
}
