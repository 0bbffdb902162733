/*
 * One entry in a project file listing, either a file or a folder, with an image id, display name,
 * value and item count. The three constructors set more fields in turn; anything a constructor
 * leaves out keeps its default, so the four-argument form leaves parentFolder, canView and folder
 * false and count null.
 */
package com.veltedex.ppm.model.project;

import java.io.Serializable;

public class ProjectFile implements Serializable {
    public String idStr;
    public boolean folder;
    public boolean parentFolder;
    /**
     * No constructor sets this field; it changes only through direct assignment.
     */
    public boolean focused;
    public int imageID;
    public String name;
    public String value;
    public boolean canView;
    public String count;

    public ProjectFile() {
    }

    public ProjectFile(String idStr, int imageID, String name, String value) {
        this.imageID = imageID;
        this.name = name;
        this.value = value;
        this.idStr = idStr;
    }

    public ProjectFile(String idStr, int imageID, String name, String value,boolean parentFolder, boolean canView) {
        this.imageID = imageID;
        this.name = name;
        this.value = value;
        this.idStr = idStr;
        this.parentFolder = parentFolder;
        this.canView = canView;
    }

    public ProjectFile(String idStr, int imageID, String name, String value,boolean parentFolder, boolean canView,boolean folder,String count) {
        this.imageID = imageID;
        this.name = name;
        this.value = value;
        this.idStr = idStr;
        this.parentFolder = parentFolder;
        this.canView = canView;
        this.folder = folder;
        this.count = count;
    }
}
