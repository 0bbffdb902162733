/*
 * Monthly series in months, avilables and actuals, plus a use rate string.
 */
package com.veltedex.ppm.model.team;

public class TeamResourceUseRate {
    public String[] months;
    public String[] avilables;
    public String[] actuals;
    public String useRateStr;
}
