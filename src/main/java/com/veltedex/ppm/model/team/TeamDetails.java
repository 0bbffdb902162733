/*
 * Response model extending CallCommon that bundles the data for one team view: its description,
 * header items, resource use rate, work and staff distributions, and the TeamPower flags.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.project.ProjectCommonItem;

import java.util.List;

public class TeamDetails extends CallCommon {
    public TeamDescribe team;
    public List<ProjectCommonItem> teamHeader;
    public TeamResourceUseRate resourceUseRate;
    public TeamWorkDistribute workDistribute;
    public TeamStaffDistribute staffDistribute;
    public TeamPower power;

    public class TeamPower {
        public boolean isTeamDashboard;
        public boolean isTeamTask;
        public boolean isTeamUser;
    }
}
