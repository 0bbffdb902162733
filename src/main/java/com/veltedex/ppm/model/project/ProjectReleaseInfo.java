/*
 * Names a release and gives its begin and end times as strings.
 */
package com.veltedex.ppm.model.project;

public class ProjectReleaseInfo {
    public String name;
    public String beginTime;
    public String endTime;
}
