/*
 * Builds the titled section and all of its rows once, in the constructor, from the list it is
 * given. Rows come in list order, and each carries its own click listener for its deliverable.
 * Nothing rebuilds the rows later, so a changed list needs a new view.
 */
package com.veltedex.ppm.views.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.DeliverableDetailsActivity;
import com.veltedex.ppm.model.mine.Deliverable;
import com.veltedex.ppm.utils.shared.DateUtils;

import java.util.List;

/**
 * Deliverables of a milestone: name, responsible person, state (enum05 "0" = unfinished) and
 * actual end date. Tapping one opens DeliverableDetailsActivity with its "deliverableID". A null
 * or empty list leaves the section hidden.
 */
public class DeliverablesView extends LinearLayout {
	private Context mContext;
	private List<Deliverable> mDeliverables;

	public DeliverablesView(Context context, List<Deliverable> deliverables) {
		super(context);
		this.mContext = context;
		this.mDeliverables = deliverables;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		View inflate = View.inflate(mContext, R.layout.view_section_list, null);
		addView(inflate);
		TextView title = inflate.findViewById(R.id.view_section_title);
		LinearLayout container = inflate.findViewById(R.id.view_section_container);
		title.setText(R.string.view_deliverables_title);

		// The section layout is inflated and titled before this check, so a hidden view still
		// holds its title. Returning here adds no rows.
		if (mDeliverables == null || mDeliverables.size() == 0) {
			setVisibility(GONE);
			return;
		}
		// The loop variable is final so that each anonymous listener can capture it. Every row's
		// listener keeps the deliverable of that row.
		for (final Deliverable deliverable : mDeliverables) {
			// Each row fills the four text fields of the shared row layout: name, finished or
			// unfinished state, responsible person, and the actual end date formatted by
			// DateUtils.
			View item = View.inflate(mContext, R.layout.view_list_row_item, null);
			((TextView) item.findViewById(R.id.row_title)).setText(deliverable.name);
			((TextView) item.findViewById(R.id.row_value)).setText("0".equals(deliverable.enum05) ? R.string.unfinishedtask : R.string.completed);
			((TextView) item.findViewById(R.id.row_sub)).setText(deliverable.responserName);
			((TextView) item.findViewById(R.id.row_sub_value)).setText(DateUtils.dateToString(deliverable.actualEndTime));
			// The intent is built at tap time from the captured deliverable and started from the
			// context given to the constructor.
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DeliverableDetailsActivity.class);
					intent.putExtra("deliverableID", deliverable.getId());
					mContext.startActivity(intent);
				}
			});
			container.addView(item);
		}
	}
}
