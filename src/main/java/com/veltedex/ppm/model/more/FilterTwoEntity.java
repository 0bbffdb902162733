/*
 * A group of FilterEntity options under an int type, with its own selection flag that is separate
 * from the flags on its options.
 */
package com.veltedex.ppm.model.more;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps Object's identity equality, so two groups with the same type and list are still not equal.
 */
public class FilterTwoEntity implements Serializable {
    private int type;
    private List<FilterEntity> list;
    private boolean isSelected;

    public FilterTwoEntity() {
    }

    public FilterTwoEntity(int type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public List<FilterEntity> getList() {
        return list;
    }

    public Integer getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setList(List<FilterEntity> list) {
        this.list = list;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
