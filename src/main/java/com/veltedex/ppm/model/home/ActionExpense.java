package com.veltedex.ppm.model.home;

import java.io.Serializable;

/**
 * 费用单的一条费用明细
 */
public class ActionExpense implements Serializable {
    /** 明细 ID，新增的明细为 null */
    public Integer id;
    /** 事由 */
    public String name;
    /** 发生日期 yyyy-MM-dd */
    public String endTime;
    public String amount;
    /** 费用类型（父类型 ID） */
    public String expenseType;
    /** 费用科目（子类型 ID） */
    public String expenseCode;
    /** 显示的“父类型/子类型” */
    public String expenseTypeName;
    public String addressID;
    public String address;
}
