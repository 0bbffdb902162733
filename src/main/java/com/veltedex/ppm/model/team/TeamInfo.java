/*
 * Read-only team (department) details: four private strings exposed through getters, with no
 * setters and no constructor that assigns them.
 */
package com.veltedex.ppm.model.team;

/**
 * 团队（部门）信息
 */
public class TeamInfo {
    private String name;
    private String desc;
    /** 部门经理 */
    private String manager;
    /** 上级部门 */
    private String superiorDept;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getManager() {
        return manager;
    }

    public String getSuperiorDept() {
        return superiorDept;
    }
}
