package com.veltedex.ppm.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 表单字段定义（FormResult.actionPropertyList 的元素），由 FormUtils 生成编辑/只读行并读回提交值。
 */
public class ActionProperty implements Serializable {

    /** 单行文本 */
    public static final String TYPE_TEXT = "text";
    /** 多行文本 */
    public static final String TYPE_TEXTAREA = "textarea";
    /** 数字 */
    public static final String TYPE_NUMBER = "number";
    /** 日期 yyyy-MM-dd */
    public static final String TYPE_DATE = "date";
    /** 从 options 中单选，所选项 ID 在 selectSingleID */
    public static final String TYPE_SELECT = "select";
    /** 选一个人员，所选用户 ID 在 selectSingleID */
    public static final String TYPE_USER = "user";

    /** 字段名，即提交时的参数名（如 Constant.ACTFIELD_PROJECT "referenceID"） */
    public String actField;
    /** 显示名 */
    public String name;
    /** 控件类型，见 TYPE_* */
    public String type;
    /** 显示值（选择类字段为所选项的名称） */
    public String value;
    /** 选择类字段所选项的 ID，"0" 为未选 */
    public String selectSingleID;
    /** 1 为可编辑 */
    public int editFlag;
    /** 必填 */
    public boolean required;
    /** 选择类字段的可选项 */
    public List<Option> options;

    public static class Option implements Serializable {
        public String id;
        public String name;
    }
}
