/*
 * Bean for an attachment or folder entry: metadata strings, folder and permission flags and a
 * count, plus a helper that turns the byte size string into a readable unit.
 */
package com.veltedex.ppm.model.shared;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Accessory implements Serializable {
    private int id;
    /**附件名称*/
    private String name;
    /**提交人*/
    private String submitBy;
    /**发布时间*/
    private String lastUpdateTime;
    /**版本*/
    private String versions;
    /**附件大小*/
    private String size;

    private boolean folder;

    private boolean parentFolder;

    public boolean isParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(boolean parentFolder) {
        this.parentFolder = parentFolder;
    }

    private boolean canView;

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public Accessory() {

    }

    /**
     * Sets only the six metadata fields; folder, parentFolder and canView stay false and count
     * stays 0.
     */
    public Accessory(int id, String name, String submitBy, String lastUpdateTime, String versions, String size) {
        this.id = id;
        this.name = name;
        this.submitBy = submitBy;
        this.lastUpdateTime = lastUpdateTime;
        this.versions = versions;
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getCount and setCount.
     */
    public int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSubmitBy() {
        return submitBy;
    }

    public void setSubmitBy(String submitBy) {
        this.submitBy = submitBy;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    /**
     * Parses size as a byte count, so null or non-numeric text makes Long.parseLong throw, then
     * picks the unit by powers of two: e.g. "1536" gives 1KB because KB uses integer division, and
     * "5242880" gives 5.00MB.
     */
    public String getReadableSize(){
        long l = Long.parseLong(this.size);
        DecimalFormat df = new DecimalFormat("#.00");


        if (l < (1L<<20)){
            return l/(1L<<10) + "KB";
        } else if (l < (1L<<30)){
            return df.format(l / 1024d / 1024d) + "MB";
        } else if (l < (1L<<40)){
            return df.format((l / 1024d) / 1024d / 1024d) + "GB";
        } else if (l < (1L<<50)){
            return df.format((l / 1024d) / 1024d / 1024d / 1024d) + "TB";
        }
        // Sizes of 1<<50 bytes and above fall through every branch, so the method returns null and
        // callers must handle that.
        return null;
    }

    /**
     * Lists the six metadata fields only; the folder flags, canView and count are left out.
     */
    @Override
    public String toString() {
        return "Accessroy [id=" + id + ", name=" + name + ", submitBy=" + submitBy + ", lastUpdateTime="
        + lastUpdateTime +", versions=" + versions +", size=" + size + "]";
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }
}
