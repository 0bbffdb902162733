/*
 * Holds per-project flags that decide which tabs are usable, plus the project's name, id and
 * development type. All of these are public fields with no logic.
 */
package com.veltedex.ppm.model.more.etalm;

/**
 * 项目相关权限（比如选择迭代(第三个tab)是否是迭代项目+项目开发方式），
 * 计划外任务(第四个tab)是否是迭代项目+生产支持类项目，
 * 待办（第一个tab），任务板（第二个tab），缺陷（第四个tab）是否是迭代项目+项目选择了默认迭代。
 */

public class ALMPower {
    public String projectName;
    public String projectID;
    public boolean isAlmBackLog;        //计划外任务(第四个tab)显示是否可用。
    public boolean isAlmBoard;          //待办（第一个tab），任务板（第二个tab）
    public boolean isAlmDefect;         //缺陷（第四个tab）
    public boolean isAlmRout;           //项目相关权限（比如选择迭代(第三个tab)是否是迭代项目

    public int developType;              //项目开发方式
}
