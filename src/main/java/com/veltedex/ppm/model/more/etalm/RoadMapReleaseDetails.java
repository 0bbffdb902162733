/*
 * Detail view of one release: milestone, planned and actual dates, status, responsible person,
 * description and counts, all stored as Strings.
 */
package com.veltedex.ppm.model.more.etalm;

/**
 * Release/Info 返回结果
 */

public class RoadMapReleaseDetails {
    public String milestoneName;
    public String milestoneEndTime;
    public String actualEnd;
    public String actualBegin;
    public String statusName;
    public String name;
    public String planEnd;
    public String planBegin;
    public String responserName;
    public String desc;
    public String userStoryCount;
    public String productCount;
}
