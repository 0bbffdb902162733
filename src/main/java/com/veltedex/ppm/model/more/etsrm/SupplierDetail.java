/*
 * Extends the supplier form with an attachment count and a summary of contract money, user count
 * and score.
 */
package com.veltedex.ppm.model.more.etsrm;

import com.veltedex.ppm.model.form.FormResult;

public class SupplierDetail extends FormResult {

	public String attachmentCount;
	public SupplierDescribe data;
	/**
	 * It is an inner class, not a static one, so creating it with new needs an enclosing
	 * SupplierDetail.
	 */
	public class SupplierDescribe {
        public String contractMoney;
		public String countUser;
		public String score;
	}
}
