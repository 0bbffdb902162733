/*
 * Expense category node; parentID links a subtype to its top-level type.
 */
package com.veltedex.ppm.model.mine;

/**
 * 费用类型；parentID 为 0 的是一级类型
 */
public class ExpenseType {
    public int id;
    public String name;
    public int parentID;
    public String parentName;
}
