/*
 * Builds a dialog that lists string choices as buttons and reports the tapped choice and its index
 * to an OnItemClick callback. The static getActionSheet factories take the choices as a list, an
 * array or string resource ids, pick a window theme from the Direction, and can also store a
 * highlighted index. No views exist until show() calls intiView, which inflates the layout for the
 * direction, adds one button per item and installs the content. Because of this, setDirection,
 * setIdx and setOnItemClick take effect only if called before show.
 */
package com.veltedex.ppm.views.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;

import java.util.List;

public class ActionSheet extends Dialog{
	private OnItemClick mOnItemClick;
	private String[] mItems;
	private Context mContext;
	private RelativeLayout mContentView;
	private LinearLayout btnsWrapper;
	private Button cancelBtn;
	private Direction mDirection = Direction.Bottom;
	/**
	 * Index of the highlighted item, which only Top sheets render; it defaults to 0, so without
	 * setIdx the first item stays highlighted.
	 */
	private int selectIdx;
	
	public enum Direction{
		Top,
		Bottom
	}
	
	public interface OnItemClick{
		public void itemClick(String value,int idx);
	}
	
	public static ActionSheet getActionSheet(Context context,List<String> items,OnItemClick onItemClick) {
		String[] temp = new String[items.size()];
		items.toArray(temp);
		return new ActionSheet(context, temp, Direction.Bottom, onItemClick);
	}

	/**
	 * Same as the direction overload but also records which item to highlight.
	 */
	public static ActionSheet getActionSheet(Context context,int[] items,Direction direction,int selectIdx,OnItemClick onItemClick) {
		ActionSheet as = getActionSheet(context, items, direction, onItemClick);
		as.setIdx(selectIdx);
		return as;
	} 
	
	/**
	 * Each entry is looked up as a string resource, so items must hold string resource ids; labels
	 * keep the same order as the ids.
	 */
	public static ActionSheet getActionSheet(Context context,int[] items,Direction direction,OnItemClick onItemClick) {
		String[] temp = new String[items.length];
		for(int i=0;i<items.length;i++){
			temp[i] = context.getResources().getString(items[i]);
		}
		ActionSheet as = null;
		// Top sheets get the formUpToDownDialog theme while Bottom sheets use the default dialog
		// theme; a null direction throws NullPointerException at this switch.
		switch (direction) {
		case Top:
			as = new ActionSheet(context, temp, R.style.formUpToDownDialog, direction, onItemClick);
			break;
		case Bottom:
			as = new ActionSheet(context, temp, direction, onItemClick);
			break;
		}
		return as;
	}
	
	public static ActionSheet getActionSheet(Context context,String[] items,Direction direction,OnItemClick onItemClick) {
		ActionSheet as = null;
		switch (direction) {
		case Top:
			as = new ActionSheet(context, items, R.style.formUpToDownDialog, direction, onItemClick);
			break;
		case Bottom:
			as = new ActionSheet(context, items, direction, onItemClick);
			break;
		}
		return as;
	}
	
	public static ActionSheet getActionSheet(Context context,String[] items,OnItemClick onItemClick) {
		return new ActionSheet(context, items, Direction.Bottom, onItemClick);
	}

	private ActionSheet(Context context) {
		super(context);
	}

	private ActionSheet(Context context, int theme) {
		super(context, theme);
	}
	
	private ActionSheet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private ActionSheet(Context context,String[] items,Direction direction,OnItemClick onItemClick){
		super(context);
 		this.mContext = context;
		this.mItems = items;
		this.mOnItemClick = onItemClick;
		this.mDirection  =direction;
	}
	
	private ActionSheet(Context context, String[] items, int theme, Direction direction, OnItemClick onItemClick) {
		super(context, theme);
		this.mContext = context;
		this.mItems = items;
		this.mOnItemClick = onItemClick;
		this.mDirection = direction;
	}
	
	/**
	 * Runs on every show, so each showing inflates a fresh layout from the current fields. Top
	 * sheets are pinned to the window top and pushed down by window_title_height. Bottom sheets
	 * get a cancel button and also cancel when the backdrop content view is tapped.
	 */
	private void intiView() {
		switch (mDirection) {
		case Top:
			mContentView = (RelativeLayout) View.inflate(mContext, R.layout.top_down_action_sheet, null);
			getWindow().setWindowAnimations(R.style.dialogWindowTopDownAnim);  
			getWindow().getAttributes().gravity = Gravity.TOP;
			getWindow().getAttributes().y = (int)mContext.getResources().getDimension(R.dimen.window_title_height);
			break;
		case Bottom:
			mContentView = (RelativeLayout) View.inflate(mContext, R.layout.action_sheet, null);	
			cancelBtn = (Button) mContentView.findViewById(R.id.btn_action_sheet_cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActionSheet.this.cancel();
				}
			});
			mContentView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActionSheet.this.cancel();
				}
			});
			getWindow().setWindowAnimations(R.style.dialogWindowAnim);  
			break;
		}
	
		// Both layouts must contain ll_action_sheet_btn_wrapper, since buttons are added to it
		// unconditionally.
		btnsWrapper = (LinearLayout) mContentView.findViewById(R.id.ll_action_sheet_btn_wrapper);
		Button btn = null;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if(mItems!=null&&mItems.length>0){
			for(int i=0;i<mItems.length;i++){
				btn = (Button)View.inflate(mContext, R.layout.action_sheet_item, null);
				// The cast requires the context to be a BaseActivity; any other context throws
				// ClassCastException here.
				btn.setTextColor(ContextCompat.getColor(mContext, ((BaseActivity)mContext).getBaseColor()));
				btn.setText(mItems[i]);
				btn.setTag(i);
				btn.setLayoutParams(lp);
				// In Top mode every item except selectIdx is repainted black, so only the selected
				// item keeps the base color.
				if(mDirection==Direction.Top){
					if(selectIdx!=i){
						btn.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
					}
				}
				btnsWrapper.addView(btn);	
				// Copied into a final local so each listener reports its own position, e.g. the
				// third button passes index 2 and mItems[2].
				final int index = i;
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The sheet closes after an item tap only when a callback is set; without
						// one the tap does nothing.
						if(mOnItemClick!=null){
							mOnItemClick.itemClick(mItems[index], index);
							ActionSheet.this.cancel();
						}
					}
				});
			}
		}
	
		// Goes to super because this class's own setContentView overrides are empty and would drop
		// the view.
		super.setContentView(mContentView);
		setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));  
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public int getIdx() {
		return selectIdx;
	}
	
	/**
	 * Left empty so callers cannot replace the sheet's content; intiView installs it through super
	 * instead.
	 */
	@Override
	public void setContentView(int layoutResID) {
	}

	@Override
	public void setContentView(View view) {
	}

	public void setDirection(Direction direction){
		this.mDirection = direction;
	}
	
	public void setIdx(int selectIdx) {
		this.selectIdx = selectIdx;
	}
	
	public void setOnItemClick(OnItemClick onItemClick){
		this.mOnItemClick = onItemClick;
	}

	@Override
	public void show() {
		intiView();
		super.show();
	}
}
