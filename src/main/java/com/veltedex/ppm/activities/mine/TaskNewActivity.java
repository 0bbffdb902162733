/*
 * Lets the user create a task, which is either posted to the server or handed back to a calling
 * timesheet screen. initView reads the launch extras and fills defaults from stored preferences:
 * the current user as responsible, the stored department, and today's date (moved off a weekend)
 * as both start and end. Click handlers open pickers that update shared fields: projectId,
 * departmentId, the sub-project, the responsible users with their assignments, and the confirmer.
 * saveTaskClick validates those fields, then either returns a TimeSheet with result code 2 or
 * sends them through saveNoWBSTask. Choosing a project calls subProjectData, whose reply fills the
 * sub-project list, and the responsible picker reports back through onActivityResult.
 */
package com.veltedex.ppm.activities.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.activities.shared.SelectResponsibleActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.dialog.shared.UserSelectDialog;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TimeSheet;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.more.etalm.UserStoryFilter;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.team.TeamDescribe;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.HelpDate;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskNewActivity extends BaseActivity {

	@BindView(R.id.et_task_name)
	EditText et_task_name;

	@BindView(R.id.et_task_description)
	EditText et_task_description;

	@BindView(R.id.tv_begin_date)
	TextView textBegin;

	@BindView(R.id.tv_end_date)
	TextView textEnd;

	@BindView(R.id.relative_plan)
	RelativeLayout relativePlan;

	//project
	@BindView(R.id.tv_project)
	TextView tv_project;

	//subProject
	@BindView(R.id.tv_sub_project)
	TextView tv_sub_project;

	//Department
	@BindView(R.id.tv_department)
	TextView tv_department;

	@BindView(R.id.rl_sub_project)
	RelativeLayout rl_sub_project;

	//PPMEX 部门列表
	@BindView(R.id.rl_department)
	RelativeLayout rl_department;

	@BindView(R.id.tv_responsible)
	TextView tv_responsible;

	@BindView(R.id.rl_project)
	RelativeLayout rl_project;

	//是否需要确认
	@BindView(R.id.relative_person)
	RelativeLayout relative_person;
	@BindView(R.id.relative_confirm)
	RelativeLayout relativeConfirm;
	@BindView(R.id.text_person)
	TextView text_person;
	@BindView(R.id.task_confirmation)
	CheckBox task_confirmation;

	@BindView(R.id.iv_paln)
	ImageView imagePlan;

	@BindView(R.id.layout_plan_show)
	LinearLayout layoutPlan;

	@BindView(R.id.tv_details_duration)
	TextView textDuration;

	private HelpDate helpDate;

	boolean isTimeSheet;// true: the createTask from timeSheet
	boolean isProject;
	boolean isDepartment;//create time off by under department
	/**
	 * Read only in project mode, where its projectID must be numeric text.
	 */
	private Project mProject;
	private TeamDescribe teamDescribe;
	public boolean isPPMEX = false;//用来判断是否是PPMEX
	// 0 是开始时间， 1是结束时间
	int beginDateType = 0;
	int endDateType = 1;
	/**
	 * Main responsible person, sent as mainResp. It starts as the current user and is replaced by
	 * whatever SelectResponsibleActivity returns.
	 */
	User liableUser;

	/**
	 * Responsible users passed to and returned from SelectResponsibleActivity; seeded with the
	 * current user so the picker opens with them checked.
	 */
	List<User> checkedUsers = new ArrayList<User>();

	/**
	 * Confirmer choices from UserSelectDialog, null until the first pick; passed back to the
	 * dialog so earlier picks stay selected.
	 */
	private List<User> userPerson;

	String placeholderText = "";
	String priority = "";
	/**
	 * 0 means no department. At least one of departmentId and projectId must be nonzero before
	 * people can be picked or the task saved, and a nonzero projectId decides the user query when
	 * both are set.
	 */
	int departmentId = 0;
	int projectId = 0;
	private String operation = "saveWorkItem";
	/**
	 * With the value 5, saveNoWBSTask leaves taskType and taskSubType out of the request.
	 */
	int taskCategory = 5;
	/**
	 * One entry per responsible user with a percent share; seeded by responsibleTaskClick,
	 * replaced by the picker result and joined into the request by saveNoWBSTask.
	 */
	public List<Task.Assignment> assignmentList = new ArrayList<Task.Assignment>();

	private Project selectProject;
	public UserStoryFilter subProject;
	public List<UserStoryFilter> subProjectList;
	/**
	 * -1 leaves no item checked in the sub-project dialog; otherwise it holds the dialog's pending
	 * choice until it is confirmed.
	 */
	private int subProjectIndex = -1;

	public void initView() {
		setSuccess();
		isTimeSheet = getIntent().getBooleanExtra("isTimeSheet", false);
		isProject = getIntent().getBooleanExtra("isProject", false);
		mProject = (Project)getIntent().getSerializableExtra("project");
		isDepartment = getIntent().getBooleanExtra("isDepartment", false);
		teamDescribe = (TeamDescribe) getIntent().getSerializableExtra("department");
		isPPMEX = getIntent().getBooleanExtra("isPPMEX", false);//用来判断是否是PPMEX

		setTitle(R.string.newtime);

		tv_department.setText(getPreferences(Constant.KEY_DEPARTNAME));
		// The stored department ID must be numeric text, or Integer.valueOf throws. It is the
		// default department in every mode until changed.
		departmentId = Integer.valueOf(getPreferences(Constant.KEY_DEPARTID));

		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(getString(R.string.save));

		Calendar cal = Calendar.getInstance();

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String strDate = sdf.format(date);

		// on a weekend, default to the Monday of the following work week
		int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 6 || weekday == 0) {
			// Calendar numbers Sunday 1 and Saturday 7, so weekday is 0 on Sunday and 6 on
			// Saturday. A Saturday first jumps seven days, and set(DAY_OF_WEEK, 2) then moves to
			// Monday within that week, whose bounds follow the default locale's first day. With
			// Sunday-first weeks a Saturday becomes the Monday two days later, and a Sunday
			// becomes the next day.
			int offset = 7 * (weekday == 6 ? 1 : 0);
			cal.add(Calendar.DATE, offset);
			cal.set(Calendar.DAY_OF_WEEK, 2);
			strDate = sdf.format(cal.getTime());
		}

		textBegin.setText(strDate);
		textEnd.setText(strDate);

		// Start and end are the same day, so the default duration is one day.
		textDuration.setText("1.0");

		tv_responsible.setText(getPreferences(Constant.KEY_DISPLAYNAME));
		// The tag carries the user ID, or later the comma-joined IDs, that saveNoWBSTask sends as
		// userID.
		tv_responsible.setTag(getPreferences(Constant.KEY_USERID));

		liableUser = new User();
		liableUser.setUserID(getPreferences(Constant.KEY_USERID));
		liableUser.setDisplayName(getPreferences(Constant.KEY_DISPLAYNAME));
		liableUser.setUserName(getPreferences(Constant.KEY_DISPLAYNAME));

		checkedUsers.add(liableUser);

		// An empty filter, so idStr can be read before any sub-project reply arrives.
		subProject = new UserStoryFilter();

		// The modes are tested in this order, so a project launch ignores the department and
		// timesheet flags. The department ID in the extra must also be numeric text.
		if(isProject){
			projectId = Integer.valueOf(mProject.projectID);
			tv_project.setText(mProject.name);

			subProjectData(projectId);
		}else if(isDepartment){
			tv_department.setText(teamDescribe.name);
			departmentId = Integer.valueOf(teamDescribe.id);
		}else if(isTimeSheet){
			// Timesheet mode hides the plan and confirmation rows; saveTaskClick then returns the
			// task to the caller instead of saving it.
			relativePlan.setVisibility(View.GONE);
			relativeConfirm.setVisibility(View.GONE);
		}else{
			if (isPPMEX) {

			}

		}
	}

	/**
	 * get current User person selected
	 * **/
	private void clickPerson(){
		if (projectId == 0 && departmentId == 0) {
			ToastShow.MidToast(R.string.select_department);
			return;
		}

		Map<String, String> params = Constant.queryMap(context);
		String queryUserTypeString = "getUsersByConditions";
		// Inside a project the candidates come from the task team query; otherwise the
		// department-based user query is used.
		if (projectId != 0) {
			queryUserTypeString =  "taskTeam";
			params.put("projectID", projectId+"");
		}

		final UserSelectDialog dialog = new UserSelectDialog(this, false, userPerson, params, queryUserTypeString);

		dialog.setOnSelectFinished(new UserSelectDialog.OnSelectFinished() {
			@Override
			public void onFinished(List<User> entries) {
				userPerson = entries;
				// Only the first pick becomes the confirmer, and its ID goes in the tag that
				// saveNoWBSTask sends as confirmor. A null or empty result still replaces
				// userPerson but keeps the old text and tag.
				if (null != userPerson && userPerson.size() > 0) {
					User u = userPerson.get(0);
					text_person.setText(u.getDisplayName());
					text_person.setTag(u.getUserID());
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@OnClick(R.id.text_person)
	public void Person(View view) {
		clickPerson();
	}

	public void initListener() {

	}

	private void getTaskDate() {
		// The helper is built on each date click, with the project id of that moment.
		helpDate = new HelpDate(projectId + "", textBegin, textEnd, textDuration, this);
	}

	/**
	 * Builds the saveTask request from the current field values and, on success, notifies
	 * subscribers and closes the screen.
	 */
	private void saveNoWBSTask() {
		Map params = Constant.queryMap(context, "saveTask");

		params.put("isNew", String.valueOf(true));
		params.put("projectID", projectId + "");
		params.put("departmentID", departmentId+"");
		params.put("name", et_task_name.getText().toString());
		params.put("priority", priority + "");

		params.put("actualStart", textBegin.getText().toString());
		params.put("actualEnd", textEnd.getText().toString());

		if (tv_responsible.getTag() != null) {
			params.put("userID", tv_responsible.getTag().toString());
			String percent = "";
			String type = "";

			// Percents are joined in list order with one type "1" per entry. Example: assignments
			// of 60.0 and 40.0 give percent "60.0,40.0" and type "1,1".
			for (int i = 0; i < assignmentList.size(); i++) {
				percent = percent + assignmentList.get(i).percent + ",";
				type = type + "1" + ",";
			}

			// Strips the trailing comma; with an empty assignment list both values stay empty
			// strings.
			if (percent.toString().length() > 0) {
				percent = percent.substring(0, percent.toString().length() - 1);
				type = type.substring(0, type.toString().length() - 1);
			}

			params.put("percent", percent);
			params.put("type", type);
		} else {
			params.put("userID", "");
			params.put("percent", "");
			params.put("type", "");
		}
		params.put("duration", textDuration.getText().toString());

		if (liableUser != null)
			params.put("mainResp", liableUser.getUserID());

		params.put("desc", et_task_description.getText().toString());
		params.put("taskCategory", taskCategory + "");

		// The confirmer tag is set in clickPerson; saveTaskClick first rejects a checked box whose
		// confirmer text is empty.
		if(task_confirmation.isChecked()){//是否需要确认
			params.put("needApproval", "1");
			params.put("confirmor", text_person.getTag().toString());
		}

		if (taskCategory != 5) {
			params.put("taskType", String.valueOf(0));
			params.put("taskSubType", String.valueOf(0));
		}

		// A sub-project ID is sent only when a real sub-project with a nonzero idStr is selected.
		if(subProject != null && subProject.idStr != 0){
			params.put("subProjectID", subProject.idStr);
		}

		GlobalAPI.commonAPI(params, new HttpCallback<CallModel>() {
			@Override
			public void onSuccess(CallModel model) {
				// Event 51 and then Event 1 are posted before the screen closes. The error
				// callbacks are empty, so a failed save leaves the screen open with no message.
				Event newTaskEvent = new Event(51);
				EventBus.getDefault().post(newTaskEvent);
				EventBus.getDefault().post(new Event(1));
				finish();
			}

			@Override
			public void onError(int code, CallModel errorMsg) {
			}

			@Override
			public void onException(int code, Throwable exception) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Neither the request code nor the result code is checked, so any returned data overwrites
		// the responsible users, the main responsible person and the assignments.
		if (null != data) {
			checkedUsers = (ArrayList<User>) data.getSerializableExtra("checkedUsers");
			liableUser = (User) data.getSerializableExtra("userLiable");
			assignmentList = (ArrayList<Task.Assignment>) data.getSerializableExtra("assignmentList");

			String userName = "";
			String userID = "";

			// Names and IDs are joined in the same order. Example: users A with ID 7 and B with ID
			// 9 give the text "A,B" and the tag "7,9".
			if (checkedUsers.size() >= 1) {
				for (int i = 0; i < checkedUsers.size(); i++) {
					userName = userName + checkedUsers.get(i).getDisplayName() + ",";

					userID = userID + checkedUsers.get(i).getUserID() + ",";
				}
				userName = userName.substring(0, userName.toString().length() - 1);

				userID = userID.substring(0, userID.toString().length() - 1);
			}

			// An empty list leaves the text and the tag as "", not null, so a save still takes the
			// tag branch and sends an empty userID.
			tv_responsible.setText(userName);
			tv_responsible.setTag(userID);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set and bound before initView, which writes to the bound views.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_task_new);
		ButterKnife.bind(this);

		initView();
		initListener();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event event) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed; the save prompt closes the screen only when confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastShow.switchAccount(this, getResources().getText(R.string.app_don_save).toString());
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the same unsaved-changes prompt as the back key.
	 */
	@OnClick(2131230845)
	public void backTaskClick(View view) {
		ToastShow.switchAccount(this, getResources().getText(R.string.app_don_save).toString());
	}

	@OnClick(R.id.relative_plan)
	public void planTaskClick(View view) {
		// Expands or collapses the plan section and flips the arrow icon to match.
		if (layoutPlan.getVisibility() == View.GONE) {
			imagePlan.setImageResource(R.drawable.arrow_up_ppm);
			layoutPlan.setVisibility(View.VISIBLE);
		} else {
			layoutPlan.setVisibility(View.GONE);
			imagePlan.setImageResource(R.drawable.arrow_down_gray);
		}
	}

	@OnClick(R.id.relative_confirm)
	public void clickRelativeConfirm(View view){
		// gone is true when the confirmer row is showing, so each click toggles the row and sets
		// the checkbox to match. Hiding the row keeps the chosen confirmer.
		boolean gone = (relative_person.getVisibility() == View.VISIBLE);
		relative_person.setVisibility(gone ? View.GONE : View.VISIBLE);
		task_confirmation.setChecked(!gone);
		// Opening the row with no confirmer picked yet launches the picker right away.
		if (!gone) {
			if (userPerson == null || userPerson.size() == 0) {
				clickPerson();
			}
		}
	}

	@OnClick(R.id.rl_project)
	public void projectChange(View view){
		// Passes the current project as the preselection; with none chosen this is ID "0" and an
		// empty name.
		Project p = new Project(projectId + "", tv_project.getText().toString().trim());
		ProjectSelectDialog dialog = new ProjectSelectDialog(
				TaskNewActivity.this, p, String.valueOf(6), true);
		dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
			@Override
			public void onFinished(List<Project> list) {
				if (null != list) {
					// Only the first project is used, and its projectID must be numeric text.
					projectId = Integer.valueOf(list.get(0).projectID);
					tv_project.setText(list.get(0).name);

					// Timesheet mode never loads sub-projects, so the sub-project row stays as it
					// was.
					if (!isTimeSheet)
						subProjectData(projectId);
				}

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@OnClick(R.id.rl_department)
	public void changeDepartment(){
		List<AppSwitchTreeResult.EntriesBean> departs = new ArrayList<AppSwitchTreeResult.EntriesBean>();
		// The current department is preselected only when its name is not blank.
		if(StringUtils.isNotBlank(tv_department.getText().toString())) {
			departs.add(new AppSwitchTreeResult.EntriesBean(departmentId, tv_department.getText().toString()));
		}

		final MonitorSelectDialog dialog = new MonitorSelectDialog(
				context, false, departs, 4, true);

		dialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {
			@Override
			public void onFinished(List<AppSwitchTreeResult.EntriesBean> list) {
				tv_department.setText(list.get(0).getName());
				// projectId is not cleared, so a chosen project still takes precedence in the
				// person pickers.
				departmentId = list.get(0).getId();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@OnClick(R.id.relative_person)
	public void responsibleTaskClick(View view) {
		// Before the first visit, seeds one assignment of the current user at 100 percent.
		if (assignmentList.size() == 0) {
			Task.Assignment assignment = new Task.Assignment();

			assignment.userID = getPreferences(Constant.KEY_USERID);
			assignment.name = getPreferences(Constant.KEY_DISPLAYNAME);
			assignment.percent = "100.0";

			try {
				// Hours are the whole days of the duration times 8. Example: "2.5" gives 2 * 8 =
				// "16". Text that does not parse gives "".
				assignment.hoursTotal = (new Double(textDuration.getText().toString()).intValue()) * 8 + "";
			} catch (Exception e) {
				assignment.hoursTotal = "";
			}

			assignmentList.add(assignment);
		}
		// The seeding above happens even when this check stops the picker from opening.
		if (projectId == 0 && departmentId == 0) {
			ToastShow.MidToast(R.string.select_department);
			return;
		}

		Intent intent = new Intent(this, SelectResponsibleActivity.class);
		intent.putExtra("checkedUsers", (Serializable) checkedUsers);
		intent.putExtra("condition", "1");
		intent.putExtra("userLiable", liableUser);
		// Selection is turned off in project mode and allowed otherwise.
		intent.putExtra("isSelect", isProject ? false : true);

		if (projectId != 0) {
			intent.putExtra("operation", "taskTeam");
			intent.putExtra("projectId", projectId+"");
		}

		intent.putExtra("assignmentList", (Serializable) assignmentList);
		intent.putExtra("duration", textDuration.getText().toString());
		// The picker's result comes back through onActivityResult.
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.rl_sub_project)
	public void subProjectChange(View view){
		// With no sub-project list loaded the dialog has no items.
		String[] items = new String[subProjectList == null ? 0 : subProjectList.size()];

		for(int i = 0; i < items.length; i++){
			String name = subProjectList.get(i).name;
			int idStr = subProjectList.get(i).idStr;

			items[i] = name;
			// Re-finds the selected sub-project each time. If nothing matches, the index from the
			// previous pending choice, or -1, stays in place.
			if(idStr == subProject.idStr){
				subProjectIndex = i;
			}
		}

		int defaultItem = subProjectIndex;

		new AlertDialog.Builder(context, 3).setSingleChoiceItems(items, defaultItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i("1 which --- ", which + "");
				// Only records the pending choice; a cancel leaves subProject unchanged.
				subProjectIndex = which;
			}
		}).setPositiveButton(R.string.confirm_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i("2 which --- ", which + "");
				subProject = subProjectList.get(subProjectIndex);
				tv_sub_project.setText(subProject.name);
			}
		}).setNegativeButton(R.string.cancel, null).show();
	}

	@OnClick(R.id.tv_begin_date)
	public void beginTaskClick(View view) {
		getTaskDate();
		// Type 0 marks the start date and 1 the end date; the helper is given the current text as
		// its starting value.
		helpDate.clickDate(beginDateType, textBegin.getText().toString());
	}

	@OnClick(R.id.tv_end_date)
	public void endTaskClick(View view) {
		getTaskDate();
		helpDate.clickDate(endDateType, textEnd.getText().toString());
	}

	@OnClick(R.id.fl_right_right)
	public void saveTaskClick(View view) {
		// Checks run in order: task name, then the confirmer when confirmation is on, then a
		// project or department. The first failure shows a toast and stops.
		if (TextUtils.isEmpty(et_task_name.getText().toString().trim())) {
			ToastShow.MidToast(getString(R.string.input_task_name));
			return;
		}

		if(task_confirmation.isChecked() && text_person.getText().equals("")){
			ToastShow.MidToast(getString(R.string.task_selectPerson));
			return;
		}

		if (projectId == 0 && departmentId == 0) {
			ToastShow.MidToast(R.string.select_department);
			return;
		}

		if (isTimeSheet) {

			Intent intent = new Intent();

			TimeSheet timeSheet = new TimeSheet();
			timeSheet.setProjectID(projectId);

			// The project name is used as the display name when it is not blank; otherwise the
			// department name is used.
			timeSheet.setPtName((StringUtils.isNotBlank(tv_project.getText().toString().trim()) ? tv_project : tv_department).getText().toString().trim());

			timeSheet.departmentID = departmentId;
			timeSheet.departmentName = tv_department.getText().toString().trim();


			timeSheet.setTaskName(et_task_name.getText().toString());
			timeSheet.setTask_statusName(getString(R.string.submitted));
			timeSheet.setTask_percent("0");
			// No project means a time-off entry; otherwise it is a project entry.
			timeSheet.setType(projectId == 0 ? Constant.CATEGORY_FIVE_TIMEOFF : Constant.CATEGORY_PROJECT);

			intent.putExtra("timeSheet", timeSheet);
			// The caller gets the TimeSheet with result code 2; nothing is sent to the server in
			// this mode.
			setResult(2, intent);
			finish();
		} else {
			saveNoWBSTask();
		}
	}

	/**
	 * get subProject List From the Interrogation
	 * **/
	public void subProjectData(int id){
		// Fetches the sub-projects of the given project and selects the first one by default.
		Map<String, String> params = Constant.queryMap(context, "getSubProjectList");

		params.put("projectID", id+"");

		GlobalAPIMine.getSubProjectList(params, new HttpCallback<CallModel<List<UserStoryFilter>>>() {
			@Override
			public void onSuccess(CallModel<List<UserStoryFilter>> models) {
				dimissProgressDialog();
				String str = "";
				// A non-empty reply shows the row and selects the first entry. An empty one hides
				// the row and resets subProject, so no subProjectID is sent. Errors are ignored
				// and leave the previous list in place.
				if (models.data != null && models.data.size() > 0) {
					rl_sub_project.setVisibility(View.VISIBLE);
					str = models.data.get(0).name;

					subProject = models.data.get(0);

					subProjectList = models.data;
				} else {
					rl_sub_project.setVisibility(View.GONE);
					subProject = new UserStoryFilter();
				}
				tv_sub_project.setText(str);
			}

			@Override
			public void onError(int code, CallModel<List<UserStoryFilter>> errorMsg) {
			}

			@Override
			public void onException(int code, Throwable exception) {
			}
		});
	}

	@Override
	public void reload() {
		// Reloading only marks the screen as successfully loaded again.
		setSuccess();
	}
}
