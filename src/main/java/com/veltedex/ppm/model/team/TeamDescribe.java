/*
 * Serializable team description: identifiers, name, manager and superior, plus work and task
 * counts, all kept as strings.
 */
package com.veltedex.ppm.model.team;

import java.io.Serializable;

public class TeamDescribe implements Serializable {
    public String id;
    public String name;
    public String allWorkCount;
    public String actWorkCount;
    public String allTaskCount;
    public String delayTaskCount;
    public String manager;
    public String superior;
}
