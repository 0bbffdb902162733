/*
 * Serializable form list entry whose identity is the pair of category and numeric id; the title
 * and other text fields do not affect equality.
 */
package com.veltedex.ppm.model.form;

import java.io.Serializable;

public class Form implements Serializable {
    public int id;
    public String idStr;
    public String title;
    public String createBy;
    public String statusName;
    public String referenceName; // 源对象名字
    public int category;
    public String schemaName;
    public boolean canView; // 能否查看

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Form form = (Form) o;

        if (category != form.category) {
            return false;
        }
        if (id != form.id) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same two fields equals checks as 31*category+id, so category 2 with id 5 gives
     * 67.
     */
    @Override
    public int hashCode() {
        int result = category;
        result = 31 * result + id;
        return result;
    }
}
