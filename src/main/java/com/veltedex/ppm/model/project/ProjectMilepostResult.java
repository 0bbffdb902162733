/*
 * Lists the milestone rows along with the int id of the current phase.
 */
package com.veltedex.ppm.model.project;

import java.util.List;

public class ProjectMilepostResult {
    public int currentPhaseID;
    public List<ProjectMilepostDetail> milestones;
}
