/*
 * Timesheet response holding per-user DataItem groups, flat TimeSheet rows, custom SheetDetail
 * entries, an edit flag, a type string and a TimeSheetConfig.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;

import java.util.List;

/**
 * 非自定义时间单
 */
public class TimeSheetData extends CallCommon {
     public List<DataItem> data;
     public List<TimeSheet> timeSheetData;

    public List<SheetDetail> sheetDetails;//自定义时间单
    public boolean canEdit;
    public String type;

    public static class DataItem {
        public int userID;
        public float total;
        public String sheetID;
        public String userName;
        public String statusName;

        public List<TimeSheet> clientTimeSheetTaskList;
        public boolean isExpanded;
        public boolean isChecked;//选中

        public  boolean disabled;
        /**
         * Recomputes the total instead of returning the stored total field, by summing each row's
         * task_normal parsed as a float; null or unparsable values count as 0, so "2.5", "abc" and
         * "1" give 3.5. An empty list gives 0, but a null list throws.
         */
        public float getTotal() {
            float f = 0;
            for(TimeSheet sheet : clientTimeSheetTaskList){
                float sheetTotal = 0;
                try {
                    sheetTotal = Float.parseFloat(sheet.getTask_normal());
                } catch (Exception ignore) {
                }
                f += sheetTotal;
            }
            return f;
        }
    }
    public TimeSheetConfig config;
}
