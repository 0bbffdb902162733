/*
 * Adds list-level fields to the error pair: count, create/edit flags, parent departments, range.
 */
package com.veltedex.ppm.api;

import com.veltedex.ppm.model.more.Department;

import java.util.List;

public class CallObject extends CallCommon {
    public int count;
    public boolean canNew;
    public boolean canEdit;
    public List<Department> parents;
    public boolean isAttention;
    public int[] topRange;
}
