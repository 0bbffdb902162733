/*
 * Detail view of one iteration: project and name, description, status, creation and update stamps,
 * start and end, and capacity, schedule and work counts. All of these are kept as Strings with no
 * parsing.
 */
package com.veltedex.ppm.model.more.etalm;

/**
 * Iteration/Info 返回结果
 */

public class RoadMapIterationDetails {
    public String projectName;
    public String dayTime;
    public String projectID;
    public String name;
    public String desc;
    public String statusName;
    public String createTime;
    public String createByName;
    public String updateTime;
    public String updateByName;
    public String startTime;
    public String endTime;
    public String capacity;
    public String schedule;
    public String estimateWorkcount;
    public String productWorkItem;
    public String userStoryCount;
}
