/*
 * Message object with a type code, an optional subType and an arbitrary tag payload; the static
 * int constants name the type codes that receivers compare against getType.
 */
package com.veltedex.ppm.model.shared;

/**
 * 事件传递实体类
 */
public class Event {
	/**
	 * No two constants in this class share a value, so a new one must use a code that is not
	 * already listed, or it will be handled as another event.
	 */
	public static final int QUICK_BACK = 0;
	/**刷新首页*/
	public static final int HOME_REFRESH = 1;
	public static final int MILESTONE_REFRESH = 200;
	public static final int WORK_PRODUCT_REFRESH = 100;
	public static final int EDITSUCCESS = 99;
	
	public static final int TIMESHEETS_REFRESH = 130;
	public static final int TIMESHEETS_ITEM_PERCEMT = 131;
	public static final int TIMESHEETS_ITEM_NAME = 132;

	public static final int EXPENSE = 120;
	public static final int BULL = 1100;
	public static final int IMAGE = 1200;

	public static final int DYNAMIC = 40;
	public static final int DYNAMIC_LIST = 41;
	public static final int DYNAMIC_LIST_INSIDE = 42;

	public static final int FORM_DETAIL_REFRESH = 501;
	public static final int FORM_LIST_REFRESH = 502;

	public static final int ALM_FRAGMENT = 2000;
	public static final int SWITCH_PROJECT = 1000;

	public static final int PROJECT_INFO = 1005;

	/**
	 * Defaults are 0 and null, so an Event built with the no-argument constructor reports type 0,
	 * which equals QUICK_BACK.
	 */
	private int type;
	private int subType;
	private Object tag;
	
	public static final int DYNAMICPAGE = 1002;
	public static final int SWITCH_COMBINATION = 1003;
	public static final int SWITCH_COMBINATION_PROJECT = 1004;
	public static final int PROJECT_SWITCH_INFO = 1006;
	public static final int PROJECT_ATTENTION = 1007;
	public static final int PROJECT_SEARCH = 1008;

	public static final int APPLICATION_TITLE = 1009;


	public static final int COMMON_USED_ITEM = 10;
	/**
	 * 刷新dynamic
	 */
	public static final int REFRESH_DYNAMIC_LIST = 995;
	public static final int REFRESH_DYNAMIC_ICON = 994;
	public static final int REFRESH_DYNAMIC_PAGE = 996;

	public static final int UPDATATIMESHEET = 98;
	public static final int PUSH_MESSAGE_J = 999;
	public static final int PUSH_MESSAGE_XIAOMI = 997;
	public static final int PUSH_MESSAGE_HUAWEI = 998;
	/**
	 * Leaves subType at 0 and tag at null.
	 */
	public Event(int type) {
		this.type = type;
	}
	public Event() {
	}
	public Event(int type, Object tag) {
		this.type = type;
		this.tag = tag;
	}

	/**
	 * Note the parameter order: subType comes before tag.
	 */
	public Event(int type, int subType, Object tag){
		this.type = type;
		this.tag = tag;
		this.subType = subType;
	}

	/**
	 * Returned as Object, so receivers must cast it to whatever type the sender stored for this
	 * event type.
	 */
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}
}
