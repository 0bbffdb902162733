/*
 * Response that lists a project's team as named user groups.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;

import java.util.List;

public class ProjectTeam extends CallCommon {
    public List<TeamUserGroup> data;
}
