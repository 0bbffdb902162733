/*
 * Serializable expense list entry whose only behaviour is turning itself into a Form keyed by its
 * numeric category and id.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.model.form.Form;

import java.io.Serializable;

public class Expense implements Serializable {
	public String name;
	public String idStr;
	public String category;
	public String statusName;
	public String totalAmount;
	public String responseName;
	public boolean canDelete;
	public int userID;// 创建人的userid
	public String creator;

	/**
	 * Both strings are parsed with Integer.valueOf, so "7" becomes 7; a null or non-numeric value
	 * throws NumberFormatException, and other Form fields are left as the new Form sets them.
	 */
	public Form toForm() {
		Form item = new Form();
		item.category = Integer.valueOf(this.category);
		item.id = Integer.valueOf(this.idStr);
		return item;
	}
}
