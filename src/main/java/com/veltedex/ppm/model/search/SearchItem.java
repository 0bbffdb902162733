/*
 * Search category entry that holds a name, a numeric type, view and status lists and flags; its
 * type picks a drawable icon, and type together with name defines equality and hashing.
 */
package com.veltedex.ppm.model.search;

import com.veltedex.ppm.R;

import java.io.Serializable;
import java.util.List;

public class SearchItem implements Serializable {

	public String name;
	public int type;
	public String year;
	public boolean canNew;
	public String viewStr;
	public String statusStr;
	public List<Views> views;

	public List<Status> status;

	public boolean isAdd;

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean add) {
		isAdd = add;
	}

	/**
	 * Maps type to an icon through literal codes rather than ObjectType constants; e.g. type 6
	 * gives icon_function_defect, and any code not listed, such as 0, falls to
	 * icon_function_default.
	 */
	public int getImageResId(){
		switch (type){
			case 2:
				return R.drawable.icon_function_risk;
			case 3:
				return R.drawable.icon_function_issue;
			case 5:
				return R.drawable.icon_function_review;
			case 6:
				return R.drawable.icon_function_defect;
			case 41:
				return R.drawable.icon_function_quality;
			case 49:
				return R.drawable.icon_function_feedback;
			case 90:
				return R.drawable.icon_function_demand;
			case 121:
				return R.drawable.icon_function_meeting;
			case 150:
				return R.drawable.icon_function_proposal;
			case 300:
				return R.drawable.icon_function_approval;
			case 1003:
				return R.drawable.icon_function_customer_back;
			case 1006:
				return R.drawable.icon_function_licensing;
			case 1007:
				return R.drawable.icon_function_cdrom;
			case 1016:
				return R.drawable.icon_function_leave;
			case 1017:
				return R.drawable.icon_function_overtime;
			case 1018:
				return R.drawable.icon_function_business_travel;
			default:
				return R.drawable.icon_function_default;
		}
	}

	/**
	 * Two SearchItems are equal when both type and name match; any other object falls back to
	 * Object.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof SearchItem) {
			return this.type == ((SearchItem) obj).type && this.name.equals(((SearchItem) obj).name);
		} else {
			return super.equals(obj);
		}
	}

	/**
	 * Uses the same two fields as equals, so equal items hash alike; e.g. type 2 with a null name
	 * hashes to 31 * 2 + 0 = 62.
	 */
	@Override
	public int hashCode() {
		return 31 * type + (name == null ? 0 : name.hashCode());
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing SearchItem and
	 * must be created as item.new Views().
	 */
	public class Views implements Serializable{
		public String name;
		public String searchView;

		public Views(){}

		public Views(String name, String searchView){
			this.name = name;
			this.searchView = searchView;
		}

	}

	/**
	 * Also non-static, so like Views it is tied to an enclosing SearchItem instance.
	 */
	public class Status implements Serializable{
		public String name;
		public String type;
	}
}
