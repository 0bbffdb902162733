package com.veltedex.ppm.views.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.home.WFSchemaActivity;

import java.util.List;

/**
 * Workflow step list of a form: one ActivityItem per WFSchemaActivity, each given the same three
 * flags (new form, edited form, action being processed). All three false gives read-only rows.
 * ActivityItem writes the chosen users and dates back into the WFSchemaActivity objects, which
 * the edit screens then send. A null or empty list leaves the section hidden.
 */
public class SchemaActivityView extends LinearLayout {
	private Context mContext;
	private List<WFSchemaActivity> mActivities;
	private boolean mIsNew, mIsEdit, mIsProcess;

	public SchemaActivityView(Context context, List<WFSchemaActivity> activities, boolean isNew, boolean isEdit, boolean isProcess) {
		super(context);
		this.mContext = context;
		this.mActivities = activities;
		this.mIsNew = isNew;
		this.mIsEdit = isEdit;
		this.mIsProcess = isProcess;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		View inflate = View.inflate(mContext, R.layout.view_section_list, null);
		addView(inflate);
		TextView title = inflate.findViewById(R.id.view_section_title);
		LinearLayout container = inflate.findViewById(R.id.view_section_container);
		title.setText(R.string.view_schema_activity_title);

		if (mActivities == null || mActivities.size() == 0) {
			setVisibility(GONE);
			return;
		}
		for (WFSchemaActivity activity : mActivities) {
			container.addView(new ActivityItem(mContext, activity, mIsNew, mIsEdit, mIsProcess));
		}
	}
}
