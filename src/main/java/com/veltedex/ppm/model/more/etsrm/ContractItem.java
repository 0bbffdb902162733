/*
 * One contract list row; it is Serializable and holds only String and boolean fields, so a whole
 * row can travel in an Intent extra or Bundle.
 */
package com.veltedex.ppm.model.more.etsrm;

import java.io.Serializable;

public class ContractItem implements Serializable {
    //折算劳动量
    public String actProportion;
    //合同ID
    public String id;
    //是否合同
    public boolean isContract;
    //合同金额
    public String money;
    //履约时限
    public String statusName;
    //标题
    public String title;
}
