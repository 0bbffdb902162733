/*
 * Edits a single travel expense entry in a full-window dialog: reason, amount, date, expense type
 * and an optional place. The constructor fills the form from a passed ActionExpense or starts a
 * blank one. Row taps open a date picker, a WorkAddressDialog or an ExpenseTypeDialog, and their
 * callbacks update the text views and the workAddress and expenseType fields. The complete button
 * validates through isComplete, writes the values back into that same ActionExpense and hands it
 * to the OnSelectFinished listener. With isEnabled false the form is read-only and cannot be
 * submitted.
 */
package com.veltedex.ppm.dialog.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.model.home.ActionExpense;
import com.veltedex.ppm.model.mine.ExpenseType;
import com.veltedex.ppm.model.mine.WorkAddress;
import com.veltedex.ppm.utils.mine.EditTextNumber;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.mine.WorkAddressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:
 * 我的--差旅费-编辑
 */

public class ExpenseDetailedDialog extends Dialog implements View.OnClickListener {
    RelativeLayout typeLayout;
    RelativeLayout dateLayout;
    RelativeLayout placeLayout;
    EditText reasonEdit;
    EditText moneyEdit;
    TextView placeText;
    TextView typeText;
    TextView dateText;
    TextView rightTextView;
    /**
     * Current type selection; set from the edited expense in initView and replaced by the type
     * picker callback. isComplete requires it to be non-null.
     */
    public ExpenseType expenseType;
    /**
     * Current place; stays null unless the edited expense carries an addressID or the user picks
     * one. Only when it is non-null is it copied back into the expense.
     */
    public WorkAddress workAddress;
    /**
     * Text written to expenseTypeName on submit: the stored name when editing, or "parent/child"
     * after a new pick.
     */
    String expenseTypeLabel; //差旅类别
    private Context mContext;
    private ActionExpense actionExpense;
    private OnSelectFinished mOnSelectFinished;
    private boolean showAddress; //是否显示地点

    public ExpenseDetailedDialog(Context context) {
        super(context);
    }

    public ExpenseDetailedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor builds the form; the other two skip initView and leave the dialog
     * without content. isEnabled and showAddress are assigned before initView because it reads
     * both.
     */
    public ExpenseDetailedDialog(Context context, ActionExpense act, boolean isEnabled, boolean showAddress) {
        super(context, R.style.dialog_no_title);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        actionExpense = act;
        this.isEnabled = isEnabled;
        mContext = context;
        this.showAddress = showAddress;
        initView();
    }


    /**
     * 获取地点
     */
    private void address() {
        // Opens the place picker preselected with the current workAddress; a null result leaves
        // the text, tag and field unchanged.
        final WorkAddressDialog dialog = new WorkAddressDialog(mContext, workAddress);
        dialog.setOnSelectFinished(new WorkAddressDialog.OnSelectFinished() {
            @Override
            public void onFinished(WorkAddress selectAddress) {
                if (selectAddress != null) {
                    placeText.setText(selectAddress.name);
                    placeText.setTag(selectAddress.id);
                    workAddress = selectAddress;
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts the picker at the date shown in dateText when it parses as yyyy-MM-dd, otherwise at
     * the defaults held in DateUtils.
     */
    private void date() {
        int year, month, day;
        year = DateUtils.year;
        month = DateUtils.month;
        day = DateUtils.day;
        if (StringUtils.isNotBlank(dateText.getText().toString().trim())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // If parsing throws, the assignments below are skipped and the DateUtils defaults
                // stand. Calendar.MONTH is zero-based, as DatePickerDialog expects, so a text with
                // month 03 opens on month index 2.
                date = formatter.parse(dateText.getText().toString().trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        DatePickerDialog dpd = new DatePickerDialog(mContext, DateUtils.datePickerStyle(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The text is rebuilt from the picker itself rather than from the callback
                        // arguments; isComplete later stores this text unchanged as endTime.
                        dateText.setText(DateUtils.datePickerToString(datePicker));
                    }
                }, year, month, day);
        dpd.show();
    }


    /**
     * Builds and fills the form. dateText starts at today's date in yyyy-MM-dd and is overwritten
     * when an existing expense is passed in.
     */
    private void initView() {
        // 主内容
        View mContentView = View.inflate(mContext, R.layout.expense_detailed, null);
        super.setContentView(mContentView);

        // 标题
        ImageView contextLeft = (ImageView) mContentView.findViewById(R.id.common_left); // 左侧按钮
        TextView title = (TextView) mContentView.findViewById(R.id.common_title_tv); // 标题

        rightTextView = (TextView) mContentView.findViewById(R.id.common_right_tv); // 右侧按钮
        title.setText(mContext.getString(R.string.ex_charges));
        rightTextView.setText(mContext.getString(R.string.complete));
        rightTextView.setVisibility(View.VISIBLE);
        contextLeft.setVisibility(View.VISIBLE);
        // 标题-左侧按钮-返回
        contextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 标题-右侧按钮 提交
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed validation keeps the dialog open. The cast needs the dialog's context
                // to be a BaseActivity, and a listener must already have been set through
                // setOnSelectFinished.
                if (isComplete()) {
                    // 隐藏软键盘
                    ((BaseActivity) mContext).hideKeyboard(ExpenseDetailedDialog.this);
                    // The listener receives the same ActionExpense object that was passed to the
                    // constructor, now changed in place by isComplete.
                    mOnSelectFinished.onFinished(actionExpense);
                    dismiss();
                }
            }
        });

        reasonEdit = (EditText) mContentView.findViewById(R.id.editReason);
        moneyEdit = (EditText) mContentView.findViewById(R.id.editMoney);
        placeText = (TextView) mContentView.findViewById(R.id.textPlace);
        typeText = (TextView) mContentView.findViewById(R.id.textType);
        dateText = (TextView) mContentView.findViewById(R.id.textDate);
        typeLayout = (RelativeLayout) mContentView.findViewById(R.id.relativeType);
        dateLayout = (RelativeLayout) mContentView.findViewById(R.id.relativeDate);
        placeLayout = (RelativeLayout) mContentView.findViewById(R.id.relativePlace);
        typeLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        placeLayout.setOnClickListener(this);

        Date date = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateText.setText(dateFormat.format(date));
        // The place row is only made visible here; without showAddress it keeps the visibility set
        // in the layout.
        if (showAddress) {
            placeLayout.setVisibility(View.VISIBLE);
        }
        if (actionExpense != null) {
            // endTime is reformatted through DateUtils when it parses, otherwise it is shown as
            // stored.
            Date dateExpense = DateUtils.stringToDate(actionExpense.endTime);
            String tim = actionExpense.endTime;
            if (dateExpense != null) {
                tim = DateUtils.getDate(dateExpense);
            }
            dateText.setText(tim);
            moneyEdit.setText(actionExpense.amount);
            reasonEdit.setText(actionExpense.name);
            // Puts the cursor at the end of the existing reason.
            reasonEdit.setSelection(actionExpense.name.length());
            placeText.setText(actionExpense.address);
            placeText.setTag(actionExpense.addressID);
            typeText.setText(actionExpense.expenseTypeName);
            typeText.setTag(actionExpense.expenseCode);
            expenseTypeLabel = actionExpense.expenseTypeName;
            // The field is still null on this constructor path, so an address object is built
            // here only when addressID is present, with the stored name and id.
            if (workAddress == null && actionExpense.addressID != null) {
                workAddress = new WorkAddress();
                workAddress.name = actionExpense.address;
                workAddress.id = Integer.valueOf(actionExpense.addressID);
            }
            // Rebuilds the selected type from the stored code and parent so isComplete passes
            // without a new pick. expenseCode and expenseType must hold integer text, or
            // Integer.valueOf throws.
            if (expenseType == null) {
                expenseType = new ExpenseType();
                expenseType.name = actionExpense.expenseTypeName;
                expenseType.id = Integer.valueOf(actionExpense.expenseCode);
                expenseType.parentID = Integer.valueOf(actionExpense.expenseType);
            }
        } else {
            // A blank expense gives isComplete an object to write into when a new entry is added.
            actionExpense = new ActionExpense();
        }

        // Read-only mode is applied after the fields are filled, so the existing values stay
        // visible.
        if (!isEnabled) {
            noCheckView();
        }
        // 金额输入框
        EditTextNumber.setPricePoint(moneyEdit);
    }

    /**
     * 校验
     *
     * @return boolean
     */
    private boolean isComplete() {
        // Checks reason, type and amount in that order and names only the first missing one. With
        // the reason blank, the toast reads the prompt plus the reason label even if the amount is
        // blank too. Failure is detected by comparing the prompt with its untouched value.
        String reminderInput = mContext.getString(R.string.please_input);
        if (reasonEdit.getText().toString().trim().length() == 0) {
            reminderInput += mContext.getString(R.string.ex_reason); //事由
        } else if (expenseType == null) {
            reminderInput += mContext.getString(R.string.ex_type); //类别
        } else if (moneyEdit.getText().toString().trim().length() == 0) {
            reminderInput += mContext.getString(R.string.ex_money); //金额
        }
        if (!reminderInput.equals(mContext.getString(R.string.please_input))) {
            ToastShow.MidToast(reminderInput);

            return false;
        } else {
            // On success the form is copied into actionExpense. Place fields are written only when
            // a place exists, so when none is chosen the expense keeps its earlier address.
            actionExpense.endTime = dateText.getText().toString();
            actionExpense.name = reasonEdit.getText().toString();
            actionExpense.amount = moneyEdit.getText().toString();
            actionExpense.expenseTypeName = expenseTypeLabel;
            if (workAddress != null) {
                actionExpense.address = workAddress.name;
                actionExpense.addressID = String.valueOf(workAddress.id);
            }
            if (expenseType != null) {
                actionExpense.expenseCode = String.valueOf(expenseType.id);
                actionExpense.expenseType = String.valueOf(expenseType.parentID);
            }
        }
        return true;
    }

    private boolean isEnabled;
    SimpleDateFormat dateFormat;


    /**
     * Read-only presentation: hides the complete button, disables both inputs and all three rows
     * so no picker opens, and clears the drawables beside the three texts.
     */
    private void noCheckView() {
        rightTextView.setVisibility(View.GONE);
        reasonEdit.setEnabled(false);
        moneyEdit.setEnabled(false);
        typeLayout.setEnabled(false);
        dateLayout.setEnabled(false);
        placeLayout.setEnabled(false);
        dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        typeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        placeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onClick(View view) {

        // Routes the three row taps registered in initView to their pickers; clicks from any other
        // view are ignored.
        switch (view.getId()) {
            case R.id.relativeDate:
                date();
                break;
            case R.id.relativePlace:
                address();
                break;
            case R.id.relativeType:
                type();
                break;

        }
    }

    /**
     * 接口
     */
    public interface OnSelectFinished {
        void onFinished(ActionExpense act);
    }


    public void setOnSelectFinished(OnSelectFinished mOnSelectFinished) {
        this.mOnSelectFinished = mOnSelectFinished;
    }

    /**
     * 查询差旅类型列表
     */
    public void type() {
        // Opens the type picker with the current selection so that selection shows checked.
        ExpenseTypeDialog dialog = new ExpenseTypeDialog(mContext, expenseType);
        dialog.setOnSelectFinished(new ExpenseTypeDialog.OnSelectFinished() {
            @Override
            public void onFinished(ExpenseType eType) {
                if (eType != null) {
                    // Builds the label from the parentName set in ExpenseTypeDialog.getTreeData;
                    // for example, parent "Transport" and child "Taxi" give "Transport/Taxi".
                    expenseTypeLabel = eType.parentName + "/" + eType.name;
                    typeText.setText(expenseTypeLabel);
                    typeText.setTag(eType.id);
                    expenseType = eType;
                }
            }
        });
        dialog.show();
    }
}
