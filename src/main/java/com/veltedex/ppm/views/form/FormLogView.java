package com.veltedex.ppm.views.form;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.WfLogDetailActivity;
import com.veltedex.ppm.model.home.WfLog;

import java.util.List;

/**
 * Approval log of a form: one row per WfLog (step number, who, what, when). Tapping a row opens
 * WfLogDetailActivity with the entry as the "log" extra. A null or empty list leaves the section
 * hidden.
 */
public class FormLogView extends LinearLayout {
	private Context mContext;
	private List<WfLog> mLogs;

	public FormLogView(Context context, List<WfLog> logs) {
		super(context);
		this.mContext = context;
		this.mLogs = logs;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		View inflate = View.inflate(mContext, R.layout.view_section_list, null);
		addView(inflate);
		TextView title = inflate.findViewById(R.id.view_section_title);
		LinearLayout container = inflate.findViewById(R.id.view_section_container);
		title.setText(R.string.view_form_log_title);

		if (mLogs == null || mLogs.size() == 0) {
			setVisibility(GONE);
			return;
		}
		for (final WfLog log : mLogs) {
			View item = View.inflate(mContext, R.layout.form_log_item, null);
			((TextView) item.findViewById(R.id.form_log_seq)).setText(log.seqNo);
			((TextView) item.findViewById(R.id.form_log_user)).setText(log.actionUser);
			((TextView) item.findViewById(R.id.form_log_desc)).setText(log.actionDesc);
			((TextView) item.findViewById(R.id.form_log_time)).setText(log.actionTime);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WfLogDetailActivity.class);
					intent.putExtra("log", log);
					mContext.startActivity(intent);
				}
			});
			container.addView(item);
		}
	}
}
