/*
 * Team member: a User with an added role name.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.model.home.User;

/**
 * 团队成员
 */

public class TeamUser extends User {
    public String roleName;

}
