/*
 * Holds one contract's display data as plain strings: proportion, type, effective and mature
 * dates, amount, currency type, status, supplier, title and responsible person.
 */
package com.veltedex.ppm.model.more.etsrm;

public class ContractDetails {
	public String actProportion;
	public String contractType;
	public String effectiveTime;
	public String matureTime;
	public String money;
	public String moneyType;
	public String statusName;
    public String supplierName;
    public String title;
    public String responser;
}
