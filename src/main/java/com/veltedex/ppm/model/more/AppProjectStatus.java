/*
 * Carries one project's status row. It holds identity and display fields, progress, hours and cost
 * as text, counts of risks and issues, and the current milestone, plus a color string paired with
 * each measure. Every field is set and read through plain accessors with no validation, so values
 * come back exactly as they were stored.
 */
package com.veltedex.ppm.model.more;

public class AppProjectStatus {
    private int id;
    private String name;
    private String projectIcon;
    private String projectCatgory;
    private String projectManagers;
    /**
     * Progress, hours and cost are kept as String, so this class does no arithmetic or formatting
     * on them; whatever text is set is what the getters return.
     */
    private String progress;
    private String hours;
    private String cost;
    /**
     * Risk and issue counts are plain ints, so they read 0 when never set, while the String fields
     * read null.
     */
    private int riskCount;
    /**
     * Each measure has its own color field: riskColor, issueColor, progressColor, hoursColor,
     * costColor and milestoneColor. Nothing here links a color to its value, so setting a value
     * leaves its color unchanged.
     */
    private String riskColor;
    private int issueCount;
    private String issueColor;
    private String progressColor;
    private String hoursColor;
    private String costColor;
    /**
     * The milestone is described only by a name and a color, with no date or id.
     */
    private String milestoneName;
    private String milestoneColor;

    public String getCost() {
        return cost;
    }

    public String getCostColor() {
        return costColor;
    }

    public String getHours() {
        return hours;
    }

    public String getHoursColor() {
        return hoursColor;
    }

    public int getId() {
        return id;
    }

    public String getIssueColor() {
        return issueColor;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public String getMilestoneColor() {
        return milestoneColor;
    }

    public String getMilestoneName() {
        return milestoneName;
    }

    public String getName() {
        return name;
    }

    public String getProgress() {
        return progress;
    }

    public String getProgressColor() {
        return progressColor;
    }

    public String getProjectCatgory() {
        return projectCatgory;
    }

    public String getProjectIcon() {
        return projectIcon;
    }

    public String getProjectManagers() {
        return projectManagers;
    }

    public String getRiskColor() {
        return riskColor;
    }

    public int getRiskCount() {
        return riskCount;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCostColor(String costColor) {
        this.costColor = costColor;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setHoursColor(String hoursColor) {
        this.hoursColor = hoursColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIssueColor(String issueColor) {
        this.issueColor = issueColor;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public void setMilestoneColor(String milestoneColor) {
        this.milestoneColor = milestoneColor;
    }

    public void setMilestoneName(String milestoneName) {
        this.milestoneName = milestoneName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
    }

    public void setProjectCatgory(String projectCatgory) {
        this.projectCatgory = projectCatgory;
    }

    public void setProjectIcon(String projectIcon) {
        this.projectIcon = projectIcon;
    }

    public void setProjectManagers(String projectManagers) {
        this.projectManagers = projectManagers;
    }

    public void setRiskColor(String riskColor) {
        this.riskColor = riskColor;
    }

    public void setRiskCount(int riskCount) {
        this.riskCount = riskCount;
    }
}
