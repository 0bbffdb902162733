package com.veltedex.ppm.model.more.etsrm;

import java.util.List;

/**
 * Supplier lists grouped by state, with a count kept beside each list.
 */
public class SupplierListResult {
	//是否采购申请等级
	public boolean isApproval;
	//是否供应商应用开通权限
	public boolean isOpenSupplier;
	public boolean isSupplier;
	//封存数量
	public int countArchived;
	//待审批数量
	public int countApproval;
	//正在寻源数量
	public int countInDraf;
	//已寻源数量
	public int countAuthorized;
	//寻源结束数量
	public int countAuthoreFailed;
	//已封存数组
	public List<SupplierItem> sArchiveds;
	//待审批
	public List<SupplierItem> sAuthoreFaileds;
	//已寻源数组
	public List<SupplierItem> sAuthorizeds;
	//正在寻源数组
	public List<SupplierItem> sInDrafs;
}
