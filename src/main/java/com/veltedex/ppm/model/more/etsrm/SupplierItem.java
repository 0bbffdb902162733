/*
 * Identifies one supplier list entry by id, title and status type; equals and hashCode compare all
 * three, so list lookups and sets treat entries with equal values as one.
 */
package com.veltedex.ppm.model.more.etsrm;

import java.io.Serializable;

public class SupplierItem implements Serializable {
    public String id;
    //type = 0:草稿，1：寻源待审批，2：寻源不通过，3：寻源已通过，4：已封存
    public int supplierType;
    //供应商名字
    public String title;

    @Override
    public boolean equals(Object o) {
        if(o instanceof SupplierItem) {
            SupplierItem aItem = (SupplierItem) o;
            return (id.equals(aItem.id)) && (title.equals(aItem.title)) && (supplierType == aItem.supplierType);
        }
        // Any other type falls back to Object identity, which cannot match here, so the result is
        // false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; for example, a null id and title with type 3 give 31*0+3 = 3.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + supplierType;
        return result;
    }

    public String getId() {
        return id;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSupplierType(int supplierType) {
        this.supplierType = supplierType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
