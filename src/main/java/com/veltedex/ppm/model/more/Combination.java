/*
 * Describes one portfolio with its id, name, description and managers, and is Serializable.
 * Identity rests on id alone, because equals and hashCode both read only id.
 */
package com.veltedex.ppm.model.more;

import java.io.Serializable;

public class Combination implements Serializable {
    public static final int PORTFOLIO_GANTT = 402;
    public static final int PORTFOLIO_INFO = 41001;

    /**
     * This field is public and not part of equals or hashCode, so two objects with the same id are
     * equal even when canEdit differs.
     */
    public boolean canEdit;
    private Integer id;
    private String name;
    private String description;
    private String managerIDs;
    private String managerNames;

    /**
     * Static nested holder of three int constants: 0, 1 and 2.
     */
    public static class CombinationType {
        public static final int project_0 = 0;
        public static final int project_1 = 1;
        public static final int project_2 = 2;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Combination combination = (Combination) o;
        // Compares ids with Integer.equals, so matching numbers count as equal even when they sit
        // in separate Integer objects.
        return id.equals(combination.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getManagerIDs() {
        return managerIDs;
    }

    public String getManagerNames() {
        return managerNames;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setManagerIDs(String managerIDs) {
        this.managerIDs = managerIDs;
    }

    public void setManagerNames(String managerNames) {
        this.managerNames = managerNames;
    }

    public void setName(String name) {
        this.name = name;
    }
}
