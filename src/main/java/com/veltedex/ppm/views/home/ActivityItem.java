/*
 * Builds one row of a workflow display for a WFSchemaActivity, choosing an editable or a read-only
 * layout from the new, edit and process flags. init fills in the status icon, sequence number,
 * name, responsible person, and plan and actual end dates from the activity. In editable mode it
 * then attaches click handlers that open a user picker or date pickers. Those handlers write the
 * choices back into the same WFSchemaActivity fields (userIds, reponserName, planEndDate,
 * actualEndDate), so callers read edits from the object they passed in.
 */
package com.veltedex.ppm.views.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.dialog.shared.UserSelectDialog;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.home.WFSchemaActivity;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityItem extends FrameLayout{
	/**
	 * The three flags are only tested together: any one of them being true selects the editable
	 * layout and handlers.
	 */
	private boolean mIsNew,mIsEdit,mIsProcess;
	private BaseActivity mContext;
	private WFSchemaActivity mActivity;
	private ImageView seqImage;
	private TextView seq,nameValue,responsibleValue,planTimeValue,realTimeValue;
	
	private ActivityItem(Context context) {
		super(context);
	}
	
	private ActivityItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	private ActivityItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The context must be a BaseActivity; when the activity has a roleId, it must also be a
	 * FormEditActivity, because the user-picker handler casts it to read the form, schema and
	 * project ids.
	 */
	public ActivityItem(Context context,WFSchemaActivity activity,boolean isNew,boolean isEdit,boolean isProcess) {
		super(context);
		this.mContext = (BaseActivity)context;
		this.mIsNew = isNew;
		this.mIsEdit = isEdit;
		this.mActivity = activity;
		this.mIsProcess = isProcess;
		init();
	}

	private void init() {
		View inflate;
		if(mIsNew||mIsEdit||mIsProcess){
			inflate = View.inflate(mContext, R.layout.work_flow_activity_edit_item, null);
		}else{
			inflate = View.inflate(mContext, R.layout.work_flow_activity_view_item, null);
		}
		seqImage = inflate.findViewById(R.id.iv_work_flow_image);
		seq = inflate.findViewById(R.id.tv_work_flow_seqno);	
		nameValue = inflate.findViewById(R.id.tv_work_flow_value);
		responsibleValue = inflate.findViewById(R.id.tv_work_flow_responsible_value);
		planTimeValue = inflate.findViewById(R.id.tv_work_flow_plan_time_value);
		realTimeValue = inflate.findViewById(R.id.tv_work_flow_real_time_value);
		addView(inflate);
	
		// actIcon takes precedence over isCurr()/isHis(). "0" or any unknown value hides the icon.
		// An veltedexType outside 0–5 leaves the layout's default image.
		if(StringUtils.isNotBlank(mActivity.actIcon)){
			switch (mActivity.actIcon) {
			case "processing":
				switch (VelteDexType.veltedexType) {
				case 0:
				case 2:
				case 3:
				case 5:
					seqImage.setImageResource(R.drawable.icon_processing_ppm);
					break;
				case 1:
					seqImage.setImageResource(R.drawable.icon_processing_alm);
					break;
				case 4:
					seqImage.setImageResource(R.drawable.icon_processing_km);
					break;
				}
				break;
			case "checkbox":
				switch (VelteDexType.veltedexType) {
				case 0:
				case 2:
				case 3:
				case 5:
					seqImage.setImageResource(R.drawable.icon_completed_ppm);
					break;
				case 1:
					seqImage.setImageResource(R.drawable.icon_completed_alm);
					break;
				case 4:
					seqImage.setImageResource(R.drawable.icon_completed_km);
					break;
				}
				break;
			case "0":
			default:
				seqImage.setVisibility(INVISIBLE);
				break;
			}
		}else{
			// Without actIcon, the ppm icons are used whatever the veltedexType.
			if(mActivity.isCurr()){
				seqImage.setImageResource(R.drawable.icon_processing_ppm);
			}else if(mActivity.isHis()){
				seqImage.setImageResource(R.drawable.icon_completed_ppm);
			}else{
				seqImage.setVisibility(INVISIBLE);
			}
		}
		
		seq.setText(mActivity.seqNo);
		
		if(mActivity.displayName!=null){
			nameValue.setText(mActivity.displayName);
		}else{
			nameValue.setText(null);
		}
		
		// The first activity always shows the current user as responsible; later ones show
		// reponserName, or blank when it is null.
		if(mActivity.isFirst()){
			responsibleValue.setText(mActivity.curUserDisplayName);
		}else if(mActivity.reponserName!=null){
			responsibleValue.setText(mActivity.reponserName);
		}else{
			responsibleValue.setText("");
		}

		// Editable layouts show the bare date so the picker handlers below can parse the text back
		// as yyyy-MM-dd; read-only layouts prefix a plan or actual label instead. A blank date
		// leaves the field untouched.
		if(mIsNew||mIsEdit||mIsProcess){
			if(StringUtils.isNotBlank(mActivity.planEndDate)){
				planTimeValue.setText(mActivity.planEndDate);
			}
			
			if(StringUtils.isNotBlank(mActivity.actualEndDate)){
				realTimeValue.setText(mActivity.actualEndDate);
			}
		}else{
			if(StringUtils.isNotBlank(mActivity.planEndDate)){
				planTimeValue.setText(mContext.getString(R.string.work_flow_plan)+mActivity.planEndDate);
			}
			
			if(StringUtils.isNotBlank(mActivity.actualEndDate)){
				realTimeValue.setText(mContext.getString(R.string.work_flow_actual)+mActivity.actualEndDate);
			}
		}
		
		if(mIsNew||mIsEdit||mIsProcess){
			// Only activities with isEditUser get a clickable responsible field; otherwise its
			// drawable and hint are removed so it reads as a plain label.
			if(mActivity.isEditUser){
				responsibleValue.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						UserSelectDialog selectDialog = null;
						// With both a roleId and a project id, the picker gets query parameters
						// and the getWorkFlowUsers name to fetch that role's users for the
						// project. In every other case it is built only from the activity's
						// current responsible users.
						if(StringUtils.isNotBlank(mActivity.roleId)){
							Map<String, String> params = Constant.queryMap(mContext, "myProductList");
							params.put("formID", ((FormEditActivity)mContext).getFormId());
							params.put("actRoleID", mActivity.roleId);
							params.put("schemaID", ((FormEditActivity)mContext).getSchemaId());
							params.put("userId", mActivity.userIds==null?"":mActivity.userIds);
							params.put("projectID", ((FormEditActivity)mContext).getProjectId());
							if(StringUtils.isNotBlank(((FormEditActivity)mContext).getProjectId())){
								selectDialog = new UserSelectDialog(mContext, true, mActivity.getReponseUsers(),params,"getWorkFlowUsers");
							}else{
								selectDialog = new UserSelectDialog(mContext, true, mActivity.getReponseUsers());
							}
						}else{
							selectDialog = new UserSelectDialog(mContext, true, mActivity.getReponseUsers());
						}
						
						// Final copy so the callback can dismiss the dialog it belongs to.
						final UserSelectDialog us = selectDialog;
						selectDialog.setOnSelectFinished(new UserSelectDialog.OnSelectFinished() {
							public void onFinished(List<User> users) {
								String userNames = "",userIds = "";
								// Joins names and ids with commas, then drops the trailing comma;
								// e.g. users A (id 7) and B (id 9) give "A,B" and "7,9". A null or
								// empty list yields empty strings, which clears the responsible
								// person and the stored ids.
								if(users!=null&&users.size()>0){
									for(User u:users){
										userNames += u.getDisplayName()+",";
										userIds += u.getUserID()+",";
									}
								}
								if(userNames.length()>0){
									userNames = userNames.substring(0, userNames.length()-1);
									userIds = userIds.substring(0, userIds.length()-1);
								}
								responsibleValue.setText(userNames);
								mActivity.userIds = userIds;
								mActivity.reponserName = userNames;
								us.dismiss();
							}
						});
						selectDialog.show();
					}
				});
			}else{
				responsibleValue.setCompoundDrawables(null, null, null, null);
				responsibleValue.setHint("");
			}
			
			if(mActivity.isEditPlan){
				planTimeValue.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Defaults come from the DateUtils fields and are kept when the text is
						// blank or fails to parse, since the ParseException is only printed.
						int mYear = DateUtils.year,mMonth = DateUtils.month,mDay = DateUtils.day;
						
						if(StringUtils.isNotBlank(planTimeValue.getText().toString().trim())){
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
							Date date;
							try {
								date = simpleDateFormat.parse(planTimeValue.getText().toString().trim());
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(date);
								mYear = calendar.get(Calendar.YEAR);
								// Calendar.MONTH is zero-based, as DatePickerDialog expects, so a
								// text with month 03 yields 2 here with no adjustment.
								mMonth = calendar.get(Calendar.MONTH);
								mDay = calendar.get(Calendar.DAY_OF_MONTH);	
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
						DatePickerDialog dpd = new DatePickerDialog(mContext, DateUtils.datePickerStyle(), new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {	
								// Both the label and the model field take the picker's formatted
								// value, keeping what is shown and what is saved in step.
								planTimeValue.setText(DateUtils.datePickerToString(view));
								mActivity.planEndDate = DateUtils.datePickerToString(view);
							}
						}, mYear, mMonth, mDay);
						dpd.show();
					}
				});
			}else{
				// Without a listener, drawable or hint, the plan date stays a plain read-only
				// label.
				planTimeValue.setCompoundDrawables(null, null, null, null);
				planTimeValue.setHint("");
			}

			if(mActivity.isEditActual){
				realTimeValue.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Same parsing and fallback as the plan date handler, but it reads and
						// writes the actual end date.
						int mYear = DateUtils.year,mMonth = DateUtils.month,mDay = DateUtils.day;
						
						if(StringUtils.isNotBlank(realTimeValue.getText().toString().trim())){
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
							Date date;
							try {
								date = simpleDateFormat.parse(realTimeValue.getText().toString().trim());
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(date);
								mYear = calendar.get(Calendar.YEAR);
								mMonth = calendar.get(Calendar.MONTH);
								mDay = calendar.get(Calendar.DAY_OF_MONTH);	
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
						DatePickerDialog dpd = new DatePickerDialog(mContext, DateUtils.datePickerStyle(), new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {	
							realTimeValue.setText(DateUtils.datePickerToString(view));
							mActivity.actualEndDate = DateUtils.datePickerToString(view);
							}
						}, mYear, mMonth, mDay);
						dpd.show();
					}
				});
			}else{
				realTimeValue.setCompoundDrawables(null, null, null, null);
				realTimeValue.setHint("");
			}
		}
	}
}
