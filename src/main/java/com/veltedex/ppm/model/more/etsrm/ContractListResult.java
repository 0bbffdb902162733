/*
 * Groups a supplier's contract rows with their total amount and the supplier title.
 */
package com.veltedex.ppm.model.more.etsrm;

import java.util.List;

public class ContractListResult {
	public String contractMoney;
	public List<ContractItem> contracts;
	//供应商标题
	public String title;
}
