/*
 * One defect row: form and schema ids, status name, reference name, title and a delete permission.
 */
package com.veltedex.ppm.model.more.etalm;

/**
 * 单个缺陷实体
 */

public class DefectItem {
    public String formID;
    public String schemaID;

    //缺陷状态名称
    public String statusName;
    //参照名称
    public String referenceName;
    //缺陷标题
    public String title;
    // 刪除
    public boolean canDelete;
}
