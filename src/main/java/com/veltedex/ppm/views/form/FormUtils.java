package com.veltedex.ppm.views.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.mine.ExpenseEditActivity;
import com.veltedex.ppm.activities.shared.UserSelectActivity;
import com.veltedex.ppm.dialog.shared.FormItemDialog;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.home.WFSchemaActivity;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form engine of the server-driven forms. Each ActionProperty is one field: name (label), actField
 * (parameter key), type (kind of input, ActionProperty.TYPE_*; any other is one-line text), value
 * (shown text), selectSingleID (chosen option or user id, "0" = none), options, required, and
 * editFlag (1 = editable). The project field (actField referenceID) is picked like an option.
 *
 * The edit rows are FormItemCommonEditItem views tagged with their ActionProperty; validate,
 * getParameters and onActivityResult find them again in the form's LinearLayout by that tag,
 * however deep they are nested.
 */
public class FormUtils {
	/** Request code of the user picker; UserSelectActivity answers it with result code 1. */
	public static final int REQUEST_SELECT_USER = 1101;
	private static final int RESULT_USER_SELECTED = 1;

	private FormUtils() {
	}

	/**
	 * The whole editable form, one row per property in list order.
	 */
	public static View getEditFormUI(Context context, List<ActionProperty> properties) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (properties != null) {
			for (ActionProperty property : properties) {
				layout.addView(getEditFormUI(context, property));
			}
		}
		return layout;
	}

	/**
	 * One editable row (a FormItemCommonEditItem). A property whose editFlag is not 1 shows its
	 * value without letting it change.
	 */
	public static View getEditFormUI(final Context context, final ActionProperty property) {
		final FormItemCommonEditItem item = new FormItemCommonEditItem(context, property);
		final EditText content = item.getContent();
		content.setText(getDisplayValue(property));

		if (property.editFlag != 1) {
			content.setEnabled(false);
			content.setHint("");
			return item;
		}

		String type = property.type == null ? ActionProperty.TYPE_TEXT : property.type;
		String name = property.name == null ? "" : property.name;
		if (isProjectField(property)) {
			asPicker(context, content, name);
			content.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pickProject(context, property, content);
				}
			});
			return item;
		}
		switch (type) {
			case ActionProperty.TYPE_TEXTAREA:
				content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				content.setSingleLine(false);
				content.setMinLines(3);
				content.setGravity(Gravity.TOP | Gravity.LEFT);
				content.setHint(context.getString(R.string.please_input) + name);
				break;
			case ActionProperty.TYPE_NUMBER:
				content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
						| InputType.TYPE_NUMBER_FLAG_SIGNED);
				content.setHint(context.getString(R.string.please_input) + name);
				break;
			case ActionProperty.TYPE_DATE:
				asPicker(context, content, name);
				content.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pickDate(context, property, content);
					}
				});
				break;
			case ActionProperty.TYPE_SELECT:
				asPicker(context, content, name);
				content.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pickOption(context, property, content);
					}
				});
				break;
			case ActionProperty.TYPE_USER:
				asPicker(context, content, name);
				content.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pickUser(context, property);
					}
				});
				break;
			default:
				content.setSingleLine(true);
				content.setHint(context.getString(R.string.please_input) + name);
				break;
		}
		return item;
	}

	/**
	 * The whole read-only form, one row per property in list order.
	 */
	public static View getViewFormUI(Context context, List<ActionProperty> properties) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (properties != null) {
			for (ActionProperty property : properties) {
				layout.addView(getViewFormUI(context, property));
			}
		}
		return layout;
	}

	/**
	 * One read-only row: label and shown value. Tapping it shows the full value in FormItemDialog.
	 */
	public static View getViewFormUI(final Context context, final ActionProperty property) {
		View inflate = View.inflate(context, R.layout.form_item_common_view, null);
		TextView label = inflate.findViewById(R.id.form_item_label);
		TextView value = inflate.findViewById(R.id.form_item_value);
		final String shown = getDisplayValue(property);
		label.setText(property.name);
		value.setText(shown);
		inflate.setTag(property);
		inflate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FormItemDialog.showItemDialog(context, property.name, shown);
			}
		});
		return inflate;
	}

	/**
	 * Field values keyed by actField, read back from the edit rows in wrapper. Option and user
	 * fields send selectSingleID; the others send the row's trimmed text (or the property's value
	 * when it has no row). Properties without an actField are not sent.
	 */
	public static Map<String, Object> getParameters(List<ActionProperty> properties, LinearLayout wrapper) {
		Map<String, Object> parameters = new HashMap<>();
		if (properties == null) {
			return parameters;
		}
		for (ActionProperty property : properties) {
			if (StringUtils.isNotBlank(property.actField)) {
				parameters.put(property.actField, getValue(property, wrapper));
			}
		}
		return parameters;
	}

	/**
	 * Checks every editable required field, then every workflow step whose responsible user may be
	 * chosen (except the first, done by the current user, and the finished ones). The first gap is
	 * shown as a toast and false is returned.
	 */
	public static boolean validate(Context context, List<ActionProperty> properties, List<WFSchemaActivity> activities, LinearLayout wrapper) {
		if (properties != null) {
			for (ActionProperty property : properties) {
				if (property.editFlag != 1 || !property.required) {
					continue;
				}
				String value = getValue(property, wrapper);
				boolean picked = isPicked(property);
				if (!StringUtils.isNotBlank(value) || (picked && "0".equals(value))) {
					String name = property.name == null ? "" : property.name;
					boolean chosen = picked || ActionProperty.TYPE_DATE.equals(property.type);
					ToastShow.MidToast(context.getString(chosen ? R.string.form_select_prefix : R.string.please_input) + name);
					return false;
				}
			}
		}
		if (activities != null) {
			for (WFSchemaActivity activity : activities) {
				if (activity.isEditUser && !activity.isFirst() && !activity.isHis()
						&& !StringUtils.isNotBlank(activity.userIds)) {
					ToastShow.MidToast(context.getString(R.string.form_activity_user_missing,
							activity.displayName == null ? "" : activity.displayName));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Takes the answer of the user picker opened by a TYPE_USER row: the picker echoes the field's
	 * actField as "data" and returns the chosen users as "result". The first user becomes the
	 * field's value; an empty choice clears it.
	 */
	@SuppressWarnings("unchecked")
	public static void onActivityResult(Context context, LinearLayout wrapper, int requestCode, int resultCode, Intent data, List<ActionProperty> properties) {
		if (requestCode != REQUEST_SELECT_USER || resultCode != RESULT_USER_SELECTED || data == null || properties == null) {
			return;
		}
		Serializable field = data.getSerializableExtra("data");
		List<User> users = (List<User>) data.getSerializableExtra("result");
		for (ActionProperty property : properties) {
			if (ActionProperty.TYPE_USER.equals(property.type) && property.actField != null && property.actField.equals(field)) {
				if (users != null && users.size() > 0) {
					property.selectSingleID = users.get(0).getUserID();
					property.value = users.get(0).getDisplayName();
				} else {
					property.selectSingleID = "0";
					property.value = "";
				}
				View view = wrapper.findViewWithTag(property);
				if (view instanceof FormItemCommonEditItem) {
					((FormItemCommonEditItem) view).getContent().setText(property.value);
				}
				return;
			}
		}
	}

	/**
	 * Text shown for a property: the name of the chosen option for an option field, else value.
	 */
	private static String getDisplayValue(ActionProperty property) {
		if (ActionProperty.TYPE_SELECT.equals(property.type) && property.options != null && property.selectSingleID != null) {
			for (ActionProperty.Option option : property.options) {
				if (property.selectSingleID.equals(option.id)) {
					return option.name == null ? "" : option.name;
				}
			}
		}
		return property.value == null ? "" : property.value;
	}

	private static boolean isPicked(ActionProperty property) {
		return ActionProperty.TYPE_SELECT.equals(property.type) || ActionProperty.TYPE_USER.equals(property.type)
				|| isProjectField(property);
	}

	/**
	 * The form's project (actField referenceID), picked in ProjectSelectDialog whatever its type.
	 */
	private static boolean isProjectField(ActionProperty property) {
		return Constant.ACTFIELD_PROJECT.equals(property.actField);
	}

	private static String getValue(ActionProperty property, LinearLayout wrapper) {
		if (isPicked(property)) {
			return property.selectSingleID == null ? "" : property.selectSingleID;
		}
		View view = wrapper == null ? null : wrapper.findViewWithTag(property);
		if (view instanceof FormItemCommonEditItem) {
			return ((FormItemCommonEditItem) view).getContent().getText().toString().trim();
		}
		return property.value == null ? "" : property.value;
	}

	/**
	 * Makes the row's EditText a tap target that opens a picker instead of the keyboard.
	 */
	private static void asPicker(Context context, EditText content, String name) {
		content.setFocusable(false);
		content.setFocusableInTouchMode(false);
		content.setCursorVisible(false);
		content.setHint(context.getString(R.string.form_select_prefix) + name);
	}

	/**
	 * Date picker opened at the shown date (yyyy-MM-dd) or at today.
	 */
	private static void pickDate(Context context, final ActionProperty property, final EditText content) {
		int year = DateUtils.year, month = DateUtils.month, day = DateUtils.day;
		String shown = content.getText().toString().trim();
		if (StringUtils.isNotBlank(shown)) {
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(shown));
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(context, DateUtils.datePickerStyle(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				property.value = DateUtils.datePickerToString(view);
				content.setText(property.value);
			}
		}, year, month, day);
		dialog.show();
	}

	/**
	 * Single-choice list of the property's options, the current one checked.
	 */
	private static void pickOption(Context context, final ActionProperty property, final EditText content) {
		final List<ActionProperty.Option> options = property.options != null ? property.options : new ArrayList<ActionProperty.Option>();
		String[] names = new String[options.size()];
		int checked = -1;
		for (int i = 0; i < options.size(); i++) {
			names[i] = options.get(i).name;
			if (options.get(i).id != null && options.get(i).id.equals(property.selectSingleID)) {
				checked = i;
			}
		}
		new AlertDialog.Builder(context)
				.setTitle(property.name)
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActionProperty.Option option = options.get(which);
						property.selectSingleID = option.id;
						property.value = option.name;
						content.setText(option.name);
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Project picker (expense sheets list the projects open to expenses, other forms the running
	 * ones). A new project empties the form's release and sprint fields, which belong to the old
	 * project.
	 */
	private static void pickProject(final Context context, final ActionProperty property, final EditText content) {
		Project current = null;
		if (StringUtils.isNotBlank(property.selectSingleID) && !"0".equals(property.selectSingleID)) {
			current = new Project(property.selectSingleID, property.value);
		}
		int view = context instanceof ExpenseEditActivity ? Constant.MY_EXPENCE_PROJECTS : Constant.MY_IN_PROGRESS_PROJECTS;
		final ProjectSelectDialog dialog = new ProjectSelectDialog(context, current, String.valueOf(view));
		dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
			@Override
			public void onFinished(List<Project> selected) {
				if (selected != null && selected.size() > 0) {
					Project project = selected.get(0);
					boolean changed = !project.projectID.equals(property.selectSingleID);
					property.selectSingleID = project.projectID;
					property.value = project.name;
					content.setText(project.name);
					if (changed && context instanceof FormEditActivity && ((FormEditActivity) context).properties != null) {
						((FormEditActivity) context).clearView(Constant.ACTFIELD_SELECT_RELEASE);
						((FormEditActivity) context).clearView(Constant.ACTFIELD_SELECT_SPRING);
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Opens UserSelectActivity for one user, the current one checked. The answer comes back
	 * through the activity's onActivityResult to FormUtils.onActivityResult.
	 */
	private static void pickUser(Context context, ActionProperty property) {
		Intent intent = new Intent(context, UserSelectActivity.class);
		intent.putExtra("title", property.name);
		intent.putExtra("isMultiselect", false);
		intent.putExtra("isSelect", false);
		intent.putExtra("data", property.actField);
		ArrayList<User> checked = new ArrayList<>();
		if (StringUtils.isNotBlank(property.selectSingleID) && !"0".equals(property.selectSingleID)) {
			User user = new User();
			user.setUserID(property.selectSingleID);
			user.setDisplayName(property.value);
			checked.add(user);
		}
		intent.putExtra("checkedUsers", checked);
		((Activity) context).startActivityForResult(intent, REQUEST_SELECT_USER);
	}
}
