/*
 * One milestone row for a multi-type adapter; getItemType returns the value given to setItemType.
 * Each row carries the phase id and sequence, name, planned end time, actual and planned day
 * counts, completed and target work counts, a delay value, an image type and colors for the delay,
 * the days and the next milestone.
 */
package com.veltedex.ppm.model.project;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProjectMilepostDetail implements MultiItemEntity {
    //提前或者延迟的颜色
    private String color;
    //当前进度
    private String dayActCount;
    //天的颜色
    private String dayColor;
    //计划进度
    private String dayPlanCount;
    //是提前还是延迟
    private int delay;
    //即将完成的颜色
    private String delayColor;
    //图片显示类别
    private int imgType;
    /**
     * Defaults to 0 until setItemType is called.
     */
    private int itemType;
    //名字
    private String name;
    //下一个里程碑即将完成的颜色
    private String nextColor;
    /**
     * Has the same int type as ProjectMilepostResult.currentPhaseID, so the current phase can be
     * found by comparing the two with ==.
     */
    private int phaseID;
    //截止时间
    private String planEndTime;
    //阶段顺序
    private String seq;
    //已经完成的工作
    private int workActCount;
    //目标工作
    private int workPlanCount;

    public String getColor() {
        return color;
    }

    public String getDayActCount() {
        return dayActCount;
    }

    public String getDayColor() {
        return dayColor;
    }

    public String getDayPlanCount() {
        return dayPlanCount;
    }

    public int getDelay() {
        return delay;
    }

    public String getDelayColor() {
        return delayColor;
    }

    public int getImgType() {
        return imgType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getNextColor() {
        return nextColor;
    }

    public int getPhaseID() {
        return phaseID;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public String getSeq() {
        return seq;
    }

    public int getWorkActCount() {
        return workActCount;
    }

    public int getWorkPlanCount() {
        return workPlanCount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDayActCount(String dayActCount) {
        this.dayActCount = dayActCount;
    }

    public void setDayColor(String dayColor) {
        this.dayColor = dayColor;
    }

    public void setDayPlanCount(String dayPlanCount) {
        this.dayPlanCount = dayPlanCount;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDelayColor(String delayColor) {
        this.delayColor = delayColor;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextColor(String nextColor) {
        this.nextColor = nextColor;
    }

    public void setPhaseID(int phaseID) {
        this.phaseID = phaseID;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setWorkActCount(int workActCount) {
        this.workActCount = workActCount;
    }

    public void setWorkPlanCount(int workPlanCount) {
        this.workPlanCount = workPlanCount;
    }
}
