/*
 * Serializable workflow step. Public fields hold its identity, its responsible users and its
 * dates. Edit flags say which of these the UI may change, and the private status flags and
 * candidate users are exposed only through getters.
 */
package com.veltedex.ppm.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 流程的一个活动（步骤）。userIds、reponserName、planEndDate、actualEndDate 由界面改写后随表单提交。
 */
public class WFSchemaActivity implements Serializable {
    public String idStr;
    public String seqNo;
    public String displayName;
    /** "processing" 进行中，"checkbox" 已完成，"0" 无 */
    public String actIcon;
    public String roleId;
    /** 负责人 ID，逗号分隔 */
    public String userIds;
    public String reponserName;
    public String curUserDisplayName;
    public String planEndDate;
    public String actualEndDate;
    /**
     * Each flag gates editing of one group: the responsible users, the planned end date or the
     * actual end date.
     */
    public boolean isEditUser;
    public boolean isEditPlan;
    public boolean isEditActual;
    private boolean isCurr;
    private boolean isHis;
    private boolean isFirst;
    /** 可选的负责人 */
    private List<User> reponseUsers;

    public boolean isCurr() {
        return isCurr;
    }

    public boolean isHis() {
        return isHis;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public List<User> getReponseUsers() {
        return reponseUsers;
    }
}
