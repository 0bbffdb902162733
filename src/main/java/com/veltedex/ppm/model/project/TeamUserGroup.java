/*
 * A named group of team users, as listed by ProjectTeam.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.model.team.TeamUser;

import java.util.List;

/**
 * 用户组类型
 */
public class TeamUserGroup {
    public List<TeamUser> itemList;
    public String name;
}
