/*
 * Shows one attachment's name and readable size as a row and, on tap, opens
 * AttachmentDetailActivity with the Accessory passed as the "attachment" extra. Only the public
 * constructor sets the context and Accessory and calls init.
 */
package com.veltedex.ppm.views.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.more.etkm.AttachmentDetailActivity;
import com.veltedex.ppm.model.shared.Accessory;

public class AttachmentItem extends FrameLayout{
	private Accessory mAccessory;
	private Context mContext;
	private TextView name,size;
	
	private AttachmentItem(Context context) {
		super(context);
	}
	
	private AttachmentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	private AttachmentItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AttachmentItem(Context context,Accessory accessory) {
		super(context);
		this.mContext = context;
		this.mAccessory = accessory;
		init();
	}

	private void init() {
		View inflate = View.inflate(mContext, R.layout.attachement_view_item, null);
		addView(inflate);
		name = inflate.findViewById(R.id.tv_attachment_name);
		size = inflate.findViewById(R.id.tv_attachment_size);
		
		name.setText(mAccessory.getName());
		size.setText(mAccessory.getReadableSize());
		
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AttachmentDetailActivity.class);
				intent.putExtra("attachment", mAccessory);
				// NEW_TASK lets the start succeed even when mContext is not an Activity, which
				// Android requires for starting an activity from such a context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}
}
