/*
 * Carries one outsourced person's profile as strings: identifiers, names, job number, contact
 * numbers, email, department, resource type and supplier name.
 */
package com.veltedex.ppm.model.more.etsrm;

public class OutsourcePeisonDetails{
	/**
	 * Kept apart from telephone, so the two numbers are stored and read independently.
	 */
	public String cellphone;
    /**
     * 公司ID
     */
	public String companyID;
    /**
     * 部门ID
     */
	public String departmentID;
    /**
     * 部门名称
     */
	public String departmentName;
    /**
     * 显示姓名
     */
	public String displayName;
    /**
     * 邮箱
     */
	public String email;
    /**
     * 名字
     */
	public String firstName;
    /**
     * 工号
     */
	public String jobNumber;
    /**
     * 姓氏
     */
	public String lastName;
	public String resourceType;
	//供应商名称
	public String supplierName;
	public String telephone;
	public String userID;
	public String userName;
}
