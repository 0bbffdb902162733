/*
 * Full detail of one form returned by a call: status, category and ids, edit and attach rights,
 * attachments, activity trend, approval log, schema activities, actions with their properties, and
 * expense details.
 */
package com.veltedex.ppm.model.form;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.home.ActionExpense;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.model.home.WFSchemaActivity;
import com.veltedex.ppm.model.home.WfLog;
import com.veltedex.ppm.model.shared.Accessory;

import java.io.Serializable;
import java.util.List;

public class FormResult extends CallCommon implements Serializable {
    public int status;
    public String title;
    public int category;
    public int formID;
    public String modified;
    public String referenceId; // 关联源对象ID
    /**
     * attachment is an int while attachments holds the list itself; nothing here keeps the two in
     * step.
     */
    public int attachment;
    public boolean canAttach; // 能否添加
    public String defaultWfId;
    public String currentActIDs; //当前活动ID列表，用;号分割
    public boolean canEdit;
    public List<Accessory> attachments;
    public List<DynamicDataBean> trends;
    public List<WfLog> approvalNodeList;
    public List<WFSchemaActivity> activities;
    public List<Action> actionList;
    public List<ActionProperty> actionPropertyList;
    public boolean isAttention;
    public List<ActionExpense> expenseDetail;
    public boolean showAddress;
}
