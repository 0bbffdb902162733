package com.veltedex.ppm.views.form;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.home.ActionProperty;

/**
 * One editable form row built by FormUtils.getEditFormUI: the field's label (a red star marks a
 * required editable field) and an EditText holding its value. The row is tagged with its
 * ActionProperty, so a form finds it again with findViewWithTag(property).
 */
public class FormItemCommonEditItem extends LinearLayout {
	private EditText content;

	public FormItemCommonEditItem(Context context, ActionProperty property) {
		super(context);
		setOrientation(VERTICAL);
		View inflate = View.inflate(context, R.layout.form_item_common_edit, null);
		addView(inflate);
		TextView label = inflate.findViewById(R.id.form_item_label);
		content = inflate.findViewById(R.id.form_item_content);

		SpannableStringBuilder text = new SpannableStringBuilder(property.name == null ? "" : property.name);
		if (property.required && property.editFlag == 1) {
			int start = text.length();
			text.append("*");
			text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.view_required)),
					start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		label.setText(text);
		setTag(property);
	}

	/**
	 * The row's input; pickers (date, option, user) use it as a non-typing display.
	 */
	public EditText getContent() {
		return content;
	}
}
