package com.veltedex.ppm.model.more;

/**
 * 部门（DepartmentListResult、CallObject.parents 的元素；尚无代码读取其字段）
 */
public class Department {
}
