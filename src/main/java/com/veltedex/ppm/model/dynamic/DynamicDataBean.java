/*
 * Serializable activity message: its text, owning object, author, parent author, timing and nested
 * replies, plus two public display flags. Equality is defined by id together with content,
 * timeDesc, objectSubType and isStore, and hashing by id alone, which keeps equal beans in the
 * same hash bucket.
 */
package com.veltedex.ppm.model.dynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicDataBean implements Serializable{

    private String id;//消息ID
    private String content;//消息内容
    public String projectID;//项目ID
    public int category;//消息所属板块：{首页(项目总览) = 0,公告 = 1,提醒 = 6,关注 = 8}
    private int objectId;//对象ID（动态所属对象的ID）
    private int objectType;//对象类型（动态所属对象的类型）
    private int objectSubType;//对象具体类型（对象某一具体子类型）
    private String objectName;//对象名（动态所属对象的名称）
    private String objectIcon;//对象图标
    private String timeDesc;//动态发表时间描述
    private String fromUserId;//动态发布者ID
    private String fromUserDisplayName;//动态发布者显示名
    private int parentUserId;//父动态发布者ID
    private String parentUserName;//父动态发布者名
    private String createTime;//动态创建时间
    /**
     * Replies are the same type, so a bean can hold a tree of beans; the list is stored and
     * returned by reference.
     */
    private List<DynamicDataBean> replys; // 附加的数据列表
    private boolean isStore; // 是否存储
    /**
     * Public view-state flags that default to false and take no part in equals or hashCode.
     */
    public boolean isShowAll = false;
    public boolean needShowFooter = false;

    /**
     * Checks the int and boolean fields first, then content and timeDesc, where null matches only
     * null, then id. Other fields such as objectId, createTime and replys are ignored, so two
     * messages that differ only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals a plain
        // DynamicDataBean.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DynamicDataBean that = (DynamicDataBean) o;

        if (objectSubType != that.objectSubType) {
            return false;
        }
        if (isStore != that.isStore) {
            return false;
        }
        if (content != null ? !content.equals(that.content) : that.content != null) {
            return false;
        }
        // id is called directly, so this bean's id must be non-null here; a null that.id simply
        // gives false.
        if (!id.equals(that.id)) {
            return false;
        }
        if (timeDesc != null ? !timeDesc.equals(that.timeDesc) : that.timeDesc != null) {
            return false;
        }

        return true;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFromUserDisplayName() {
        return fromUserDisplayName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getId() {
        return id;
    }


    public String getObjectIcon() {
        return objectIcon;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getObjectSubType() {
        return objectSubType;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getParentUserId() {
        return parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public List<DynamicDataBean> getReplys() {
        return replys;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    /**
     * Uses id alone, which agrees with equals because equal beans always have equal ids; id must
     * be set before the bean goes into a hash-based collection, as this dereferences it.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean isStore() {
        return isStore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromUserDisplayName(String fromUserDisplayName) {
        this.fromUserDisplayName = fromUserDisplayName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsStore(boolean isStore) {
        this.isStore = isStore;
    }

    public void setObjectIcon(String objectIcon) {
        this.objectIcon = objectIcon;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setObjectSubType(int objectSubType) {
        this.objectSubType = objectSubType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public void setReplys(List<DynamicDataBean> replys) {
        this.replys = replys;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

}
