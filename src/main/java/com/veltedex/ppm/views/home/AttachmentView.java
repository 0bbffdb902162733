package com.veltedex.ppm.views.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.shared.Accessory;

import java.util.List;

/**
 * Attachment section of a form or detail screen: one AttachmentItem per Accessory under a title.
 * A null or empty list leaves the section hidden.
 */
public class AttachmentView extends LinearLayout {
	private Context mContext;
	private List<Accessory> mAccessories;

	public AttachmentView(Context context, List<Accessory> accessories) {
		super(context);
		this.mContext = context;
		this.mAccessories = accessories;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		View inflate = View.inflate(mContext, R.layout.view_section_list, null);
		addView(inflate);
		TextView title = inflate.findViewById(R.id.view_section_title);
		LinearLayout container = inflate.findViewById(R.id.view_section_container);
		title.setText(R.string.view_attachment_title);

		if (mAccessories == null || mAccessories.size() == 0) {
			setVisibility(GONE);
			return;
		}
		for (Accessory accessory : mAccessories) {
			container.addView(new AttachmentItem(mContext, accessory));
		}
	}
}
