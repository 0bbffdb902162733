/*
 * The section layout is built once in the constructor, while the rows come later through
 * deliveableLayout. That method can be called again and replaces the rows each time. Each call
 * clears the container, then either hides the whole view or shows it and adds one tappable row per
 * review.
 */
package com.veltedex.ppm.views.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.DeliverableDetails;

import java.util.List;

/**
 * Reviews of a deliverable: title, state, author. Each review is a form; tapping one opens
 * FormDetailActivity with a Form of the review's id and category.
 */
public class ReviewsView extends LinearLayout {
	private Context mContext;
	private TextView mTitle;
	private LinearLayout mContainer;

	public ReviewsView(Context context) {
		super(context);
		this.mContext = context;
		setOrientation(VERTICAL);
		View inflate = View.inflate(mContext, R.layout.view_section_list, null);
		addView(inflate);
		mTitle = inflate.findViewById(R.id.view_section_title);
		mContainer = inflate.findViewById(R.id.view_section_container);
		mTitle.setText(R.string.view_reviews_title);
	}

	/**
	 * Fills the list with the given reviews; a null or empty list hides the section.
	 */
	public void deliveableLayout(List<DeliverableDetails.Review> reviews) {
		// Clearing first makes a repeat call replace the rows rather than append to them. An empty
		// list removes the old rows as well.
		mContainer.removeAllViews();
		if (reviews == null || reviews.size() == 0) {
			setVisibility(GONE);
			return;
		}
		// The view is shown again here because an earlier call with an empty list may have hidden
		// it.
		setVisibility(VISIBLE);
		for (final DeliverableDetails.Review review : reviews) {
			// Each row fills title, state name, author and reference name into the four text
			// fields of the shared row layout.
			View item = View.inflate(mContext, R.layout.view_list_row_item, null);
			((TextView) item.findViewById(R.id.row_title)).setText(review.title);
			((TextView) item.findViewById(R.id.row_value)).setText(review.statusName);
			((TextView) item.findViewById(R.id.row_sub)).setText(review.createBy);
			((TextView) item.findViewById(R.id.row_sub_value)).setText(review.referenceName);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only id, category and title are set on the new Form, and the review's idStr
					// becomes the form's id. The form travels as the "form" extra.
					Form form = new Form();
					form.id = review.idStr;
					form.category = review.category;
					form.title = review.title;
					Intent intent = new Intent(mContext, FormDetailActivity.class);
					intent.putExtra("form", form);
					mContext.startActivity(intent);
				}
			});
			mContainer.addView(item);
		}
	}
}
