/*
 * Detail response for one Deliverable that bundles its DynamicDataBean trend entries and a list of
 * reviews, each review held in the inner Review class.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;

import java.util.List;

public class DeliverableDetails extends CallCommon {

	public Deliverable data;

	public List<DynamicDataBean> trends;

	public List<Review> reviews;

	public class Review {
		public int idStr;
		public int category;
		public String title;
		public String createBy;
		public String referenceName;
		public String statusName;
	}
}
