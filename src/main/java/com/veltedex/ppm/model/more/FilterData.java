/*
 * Gathers the option lists for a filter screen. category holds FilterTwoEntity groups, each with
 * its own list of FilterEntity options, while titles, years and departments are flat FilterEntity
 * lists. The class is Serializable, so every element type it holds must be Serializable too for
 * serialization to succeed.
 */
package com.veltedex.ppm.model.more;

import java.io.Serializable;
import java.util.List;

public class FilterData implements Serializable {
    private List<FilterTwoEntity> category;
    private List<FilterEntity> titles;
    private List<FilterEntity> years;
    private List<FilterEntity> departments;

    public List<FilterTwoEntity> getCategory() {
        return category;
    }

    public List<FilterEntity> getDepartments() {
        return departments;
    }

    public List<FilterEntity> getTitles() {
        return titles;
    }

    public List<FilterEntity> getYears() {
        return years;
    }

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public void setDepartments(List<FilterEntity> departments) {
        this.departments = departments;
    }

    public void setTitles(List<FilterEntity> titles) {
        this.titles = titles;
    }

    public void setYears(List<FilterEntity> years) {
        this.years = years;
    }
}
