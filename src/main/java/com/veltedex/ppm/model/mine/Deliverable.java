/*
 * Serializable deliverable record. The identity and project fields are private and exposed through
 * getters with no setters. The display fields, the tracking fields and the attachment list are
 * public so other code can set them directly.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.model.shared.Accessory;

import java.io.Serializable;
import java.util.List;

/**
 * 交付物
 */
public class Deliverable implements Serializable {
    private int id;
    private String category;
    public String name;
    private String description;
    private String projectID;
    private String projectName;
    public String milestoneName;
    /** 负责人 */
    public String responserName;
    /** 完成状态："0" 未完成 */
    public String enum05;
    public String actualEndTime;
    /** 延期天数 */
    public String delayDays;
    /** 能否跟踪（汇报完成） */
    public boolean canTrace;
    /**
     * This field has no initializer and stays null until something assigns it, so code that
     * iterates it must handle null.
     */
    public List<Accessory> attachments;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getProjectName() {
        return projectName;
    }
}
