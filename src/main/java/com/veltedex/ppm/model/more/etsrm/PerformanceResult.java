/*
 * Holds one supplier's performance evaluation: the summary score, weight and target, the scorecard
 * tree of PerformanceParent rows and the available scorecard versions.
 */
package com.veltedex.ppm.model.more.etsrm;

import java.io.Serializable;
import java.util.List;

public class PerformanceResult {
	public String desc;
	public String evaluatedDate;
	public String name;
	//供应商名称
	public String sTitle;
	//供应商ID
	public String sID;
	public String score;
	/**
	 * 记分卡列表
	 */
	public List<scoreItem> scorecardVersions;
	public List<PerformanceParent> scorecards;
	public String target;
	public String templateName;
	public String weight;

	/**
	 * Static, so an instance can be created without an enclosing PerformanceResult.
	 */
	public static class scoreItem implements Serializable {
		public String id;
		public String name;
	}
}
