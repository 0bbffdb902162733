/*
 * One selectable filter option: an int key, a display value and a selection flag.
 */
package com.veltedex.ppm.model.more;

import java.io.Serializable;

public class FilterEntity implements Serializable {
    private int key;
    private String value;
    private boolean isSelected;

    public FilterEntity() {
    }

    public FilterEntity(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Equality looks only at key, so two options with the same key are equal even when their
     * values or selection states differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterEntity that = (FilterEntity) o;
        return key == that.key;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of key, which stays consistent with equals: key 7 always hashes
        // as "7".hashCode().
        return String.valueOf(key).hashCode();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
