/*
 * Serializable announcement bean: title, priority, publish time, publisher, content, linked
 * departments and projects, attachments, and per-user state such as read status, pinning and edit
 * or delete rights. Its accessors do no conversion or validation and only move values in and out
 * of the fields.
 */
package com.veltedex.ppm.model.dynamic;

import com.veltedex.ppm.model.shared.Accessory;

import java.io.Serializable;
import java.util.List;

public class Bulletin implements Serializable {

    private int id;// id
    private String title; // 标题
    private int priority; // 公告类型：{常规公告=0，重要公告=1}
    private String publishTime; // 发布时间，格式如：yyyy-MM-dd HH:mm:ss
    private String publisher; // 发布人，显示人员的名字
    private Integer publisherId; // 发布人ID
    private String content; // 公告内容
    /**
     * The four arrays are stored and returned by reference by the accessors below, so a caller
     * that changes an array it passed in or got back changes this bean too.
     */
    private Integer[] departmentIds; // 部门ID
    private String[] departmentNames; // 部门名称
    private Integer[] projectIds; // 关联项目ID
    private String[] projectNames; // 关联项目名称

    /**
     * {全部已读=0，未读=1}注意数据库定义中，
     * 此字段的默认值，是根据数据库中该字段的记录得值来取到得，
     * 比如：{"一个公告一个用户是否已读"表中没有对应记录(0 -> 已读，1 -> 未读),
     * 则视为该字段值是1}
     */
    private int readStatus;
    /**
     * Kept apart from readStatus: no setter or getter converts between this boolean and the 0/1
     * code, so code that marks a bulletin read locally must update whichever one it later reads.
     */
    private boolean flag; // {false:未读,true:已读},本地标识
    private int topEndType; // 置顶规则
    private boolean canDelete; // 是否允许删除
    /**
     * Public field with no accessor, unlike canDelete, so it is read and set directly.
     */
    public boolean canEdit; //是否可编辑

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Non-static inner class that only holds int constants; PRIORITY matches the
     * important-bulletin value of priority, and ISTOP and NOISTOP match the values of isTop.
     */
    public class BullState {

        /** 优先级等级 */
        public static final int PRIORITY = 1;
        /** 置顶 */
        public static final int ISTOP = 1;
        /** 不置顶 */
        public static final int NOISTOP = 0;

    }

    public String getContent() {
        return content;
    }
    public Integer[] getDepartmentIds() {
        return departmentIds;
    }
    public String[] getDepartmentNames() {
        return departmentNames;
    }
    public int getId() {
        return id;
    }
    public int getPriority() {
        return priority;
    }
    public Integer[] getProjectIds() {
        return projectIds;
    }
    public String[] getProjectNames() {
        return projectNames;
    }
    public String getPublishTime() {
        return publishTime;
    }
    public String getPublisher() {
        return publisher;
    }
    public Integer getPublisherId() {
        return publisherId;
    }
    public int getReadStatus() {
        return readStatus;
    }
    public String getTitle() {
        return title;
    }
    public int getTopEndType() {
        return topEndType;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setDepartmentIds(Integer[] departmentIds) {
        this.departmentIds = departmentIds;
    }
    public void setDepartmentNames(String[] departmentNames) {
        this.departmentNames = departmentNames;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public void setProjectIds(Integer[] projectIds) {
        this.projectIds = projectIds;
    }
    public void setProjectNames(String[] projectNames) {
        this.projectNames = projectNames;
    }
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
    public void setPublisherId(Integer publisherId) {
        this.publisherId = publisherId;
    }
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTopEndType(int topEndType) {
        this.topEndType = topEndType;
    }

    public List<Accessory> attaches;//附件list
    /**
     * Plain int, not boolean, whose values line up with BullState.ISTOP and NOISTOP; it is
     * separate from topEndType.
     */
    public int isTop;//置顶1，不置顶0
}
