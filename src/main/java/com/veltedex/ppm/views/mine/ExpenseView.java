package com.veltedex.ppm.views.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.dialog.mine.ExpenseDetailedDialog;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.home.ActionExpense;

import java.util.ArrayList;
import java.util.List;

/**
 * Expense lines of an expense sheet. Tapping a line opens ExpenseDetailedDialog
 * on it, editable or read-only as the view is. An editable view also adds lines through the same
 * dialog and removes them; the ids of removed lines that the server already had are kept for
 * getExpenseId.
 */
public class ExpenseView extends LinearLayout {
	private Context mContext;
	private List<ActionExpense> mExpenses;
	private boolean mEditable;
	private boolean mShowAddress;
	private List<Integer> mDeletedIds = new ArrayList<>();
	private LinearLayout mContainer;

	public ExpenseView(Context context, List<ActionExpense> expenses, boolean editable, boolean showAddress) {
		super(context);
		this.mContext = context;
		this.mExpenses = expenses != null ? expenses : new ArrayList<ActionExpense>();
		this.mEditable = editable;
		this.mShowAddress = showAddress;
		init();
	}

	/**
	 * The lines as they are now, added and edited ones included, removed ones left out.
	 */
	public List<ActionExpense> getActionExpenses() {
		return mExpenses;
	}

	/**
	 * Ids of the stored lines removed in this view.
	 */
	public List<Integer> getExpenseId() {
		return mDeletedIds;
	}

	private void init() {
		setOrientation(VERTICAL);
		View inflate = View.inflate(mContext, R.layout.view_section_list, null);
		addView(inflate);
		((TextView) inflate.findViewById(R.id.view_section_title)).setText(R.string.expense_view_title);
		mContainer = inflate.findViewById(R.id.view_section_container);
		TextView footer = inflate.findViewById(R.id.view_section_footer);
		if (mEditable) {
			footer.setVisibility(VISIBLE);
			footer.setText(R.string.expense_view_add);
			footer.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					openDialog(null);
				}
			});
		}
		refresh();
	}

	private void refresh() {
		mContainer.removeAllViews();
		for (final ActionExpense expense : mExpenses) {
			View item = View.inflate(mContext, R.layout.view_list_row_item, null);
			((TextView) item.findViewById(R.id.row_title)).setText(expense.name);
			((TextView) item.findViewById(R.id.row_value)).setText(expense.amount);
			((TextView) item.findViewById(R.id.row_sub)).setText(expense.expenseTypeName);
			String subValue = expense.endTime == null ? "" : expense.endTime;
			if (mShowAddress && expense.address != null) {
				subValue = expense.address + "  " + subValue;
			}
			((TextView) item.findViewById(R.id.row_sub_value)).setText(subValue);
			if (mEditable) {
				TextView delete = item.findViewById(R.id.row_action);
				delete.setVisibility(VISIBLE);
				delete.setText(R.string.expense_view_delete);
				delete.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						confirmRemove(expense);
					}
				});
			}
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					openDialog(expense);
				}
			});
			mContainer.addView(item);
		}
	}

	/**
	 * A null expense opens the dialog for a new line, which is appended when the dialog finishes.
	 * An existing line is changed in place by the dialog.
	 */
	private void openDialog(ActionExpense expense) {
		ExpenseDetailedDialog dialog = new ExpenseDetailedDialog(mContext, expense, mEditable, mShowAddress);
		dialog.setOnSelectFinished(new ExpenseDetailedDialog.OnSelectFinished() {
			@Override
			public void onFinished(ActionExpense act) {
				if (!mExpenses.contains(act)) {
					mExpenses.add(act);
				}
				refresh();
			}
		});
		dialog.show();
	}

	private void confirmRemove(final ActionExpense expense) {
		new AppAlertDialog(mContext).builder()
				.setTitle(mContext.getString(R.string.hint))
				.setMessage(mContext.getString(R.string.sure_to_delete))
				.setPositiveButton(mContext.getString(R.string.confirm_str), new OnClickListener() {
					@Override
					public void onClick(View v) {
						mExpenses.remove(expense);
						if (expense.id != null) {
							mDeletedIds.add(expense.id);
						}
						refresh();
					}
				})
				.setNegativeButton(mContext.getString(R.string.cancel), new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.show();
	}
}
