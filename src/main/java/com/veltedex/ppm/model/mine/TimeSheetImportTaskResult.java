/*
 * Response carrying a list of TimeSheet rows in data, on top of CallCommon.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;

import java.util.List;

public class TimeSheetImportTaskResult extends CallCommon{
   public List<TimeSheet> data;
}
