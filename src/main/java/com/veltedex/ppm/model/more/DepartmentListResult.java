/*
 * Response that adds two Department lists, data and parents, to CommonResult's fields.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.model.shared.CommonResult;

import java.util.List;

public class DepartmentListResult extends CommonResult {
    public List<Department> data;
    public List<Department> parents;
}
