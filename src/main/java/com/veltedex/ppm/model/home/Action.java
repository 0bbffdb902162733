/*
 * Serializable workflow action button: its ID, label and the resulting status name.
 */
package com.veltedex.ppm.model.home;

import java.io.Serializable;

/**
 * 表单的流程动作（按钮）
 */
public class Action implements Serializable {
    public int id;
    public String name;
    /** 执行后到达的状态名 */
    public String tostatusName;
}
