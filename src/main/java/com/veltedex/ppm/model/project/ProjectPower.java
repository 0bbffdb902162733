/*
 * Permission flags for a project: entry into ALM, the portfolio issue, risk and dashboard views,
 * and project sections such as tasks, files, team, issues and risks. Every flag stays false until
 * it is set.
 */
package com.veltedex.ppm.model.project;

public class ProjectPower {
    public boolean showEnterALM;
    public boolean isPortfolioIssue;
    public boolean isPortfolioRisk;
    public boolean isPortfolioDashboard;

    public boolean isProjectOpen;
    public boolean isProjectApproval;
    public boolean isProjectMilestone;
    public boolean isProjectFile;

    public boolean isProjectTeam;
    public boolean isProjectTask;
    public boolean isProjectWork;

    public boolean isProjectProgress;
    public boolean isProjectInfo;
    public boolean isProjectResource;
    public boolean isProjectTopic;
    public boolean isProjectDashboard;

    public boolean isProjectIcome;
    public boolean isProjectScore;
    public boolean isProjectIssue;
    public boolean isProjectRisk;
}
