/*
 * Extra result data: three string lists and start/end integers for week, month and year, each in a
 * private field with a plain getter and setter.
 */
package com.veltedex.ppm.model.shared;

import java.io.Serializable;
import java.util.List;

public class ResultExtra implements Serializable {

    /**
     * The lists stay null until set; the setters store the caller's list reference, so a change
     * made through either reference shows up through both.
     */
    private List<String> status;
    private List<String> statusIDs;
    private List<String> values;

    /**
     * The int bounds default to 0 when never set, and nothing checks that a start is not after its
     * end.
     */
    private int weekStart;
    private int weekEnd;
    private int monthStart;
    private int monthEnd;
    private int yearStart;
    private int yearEnd;

    public int getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
    }

    public int getWeekEnd() {
        return weekEnd;
    }

    public void setWeekEnd(int weekEnd) {
        this.weekEnd = weekEnd;
    }

    public int getMonthStart() {
        return monthStart;
    }

    public void setMonthStart(int monthStart) {
        this.monthStart = monthStart;
    }

    public int getMonthEnd() {
        return monthEnd;
    }

    public void setMonthEnd(int monthEnd) {
        this.monthEnd = monthEnd;
    }

    public int getYearStart() {
        return yearStart;
    }

    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
    }

    public int getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(int yearEnd) {
        this.yearEnd = yearEnd;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public void setStatusIDs(List<String> statusIDs) {
        this.statusIDs = statusIDs;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * Returns the stored list itself, so callers can change the data this object holds.
     */
    public List<String> getStatus() {

        return status;
    }

    public List<String> getValues() {
        return values;
    }

    public List<String> getStatusIDs(){
        return statusIDs;
    }
}
