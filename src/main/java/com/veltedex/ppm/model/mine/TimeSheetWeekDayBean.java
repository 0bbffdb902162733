/*
 * Serializable week-view timesheet response. It holds one DataBean per day with that day's total
 * hours, status and user count, along with menus, functions, extras, a nested TimeSheetData and
 * overtime and effective-time figures kept as strings.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.MenusItem;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.io.Serializable;
import java.util.List;

public class TimeSheetWeekDayBean extends CallCommon implements Serializable {

	public String companyType;
	public String type;//返回0是非自建时间单 1是自建时间单


	public String effectTimeOneWeek;
	public List<MenusItem> menus;
	public ResultExtra extra;
	public Functions funs;
	public List<DataBean> data;
	public TimeSheetData timeSheetInfo;

	public String overTimeOneDay;//加班1天
	public String overTimeOneWeek;//加班一周
	public String effectTimeOneDay;//成效


	/*	3 : 已审核
		2 : 已驳回
		1 : 待审核
		0 : 未提交
		-1 : 无数据*/
	public static class Status {
		//未提交
		public static final int UNSUBIT   = 0;
		//待审核
		public static final int PENDING_AUDIT   = 1;
		//驳回退回时间单
		public static final int HAS_REFUSED     = 2;
		//审核通过已提交
		public static final int ALREADY_APPROVED = 3;
		//无数据
		public static final int NO_DATA   = -1;
	}


	/**
	 * status is a plain int, so a day whose status was never set reads 0, the same as
	 * Status.UNSUBIT, not NO_DATA (-1).
	 */
	public static class DataBean implements Serializable {

		private String day;
		private int weekDay;
		/**
		 * The day total is kept as text, so any summing or comparing needs the caller to parse it
		 * first.
		 */
		private String totalHour;
		private int status;
		/**
		 * userCount is an int that reads 0 when unset, with no check that it matches any user
		 * list.
		 */
		private int userCount;

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public int getWeekDay() {
			return weekDay;
		}

		public void setWeekDay(int weekDay) {
			this.weekDay = weekDay;
		}

		public String getTotalHour() {
			return totalHour;
		}

		public void setTotalHour(String totalHour) {
			this.totalHour = totalHour;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getUserCount() {
			return userCount;
		}

		public void setUserCount(int userCount) {
			this.userCount = userCount;
		}
	}
}
