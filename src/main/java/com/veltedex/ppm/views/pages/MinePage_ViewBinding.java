/*
 * Connects a MinePage to the views of an inflated layout. The constructor looks up each required
 * id under source, casts the view and stores it in the page's matching field. It also wires four
 * rows so that taps call the page's handler methods. unbind() reverses all of this: it nulls the
 * page's fields, detaches the four click listeners and drops the page reference. The constructor
 * must run on the UI thread before the page uses any bound field, and unbind() may be called only
 * once per binding.
 */
package com.veltedex.ppm.views.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Generic over T, so the same binding also serves subclasses of MinePage. It writes straight into
 * target's fields, so every one of those fields must be visible from this package.
 */
public class MinePage_ViewBinding<T extends MinePage> implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses a null here to detect a repeated call.
     */
    protected T target;

    /**
     * These four fields keep the views that were given click listeners, so unbind() can remove the
     * listeners again. Each listener captures target, so a listener left attached would keep the
     * page reachable from its view.
     */
    private View viewMineTimeSheet;

    private View viewWaitApproveTimeSheet;

    private View viewMainExpenseList;

    private View viewWaitExpenseList;

    @UiThread
    public MinePage_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for the four clickable rows. Each row is first fetched as a plain View so the
        // same object can receive a listener and be saved, and only then cast for the page's
        // field.
        View view;
        // If an id is missing from source, or the view has the wrong type, the lookup throws with
        // a message holding the quoted field description. A layout change that drops an id
        // therefore fails here, not later with a null.
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'contentTitle'", TextView.class);
        target.contentRightImageFirst = Utils.findRequiredViewAsType(source, R.id.right_image_first, "field 'contentRightImageFirst'", ImageView.class);
        target.contentRightImageSecond = Utils.findRequiredViewAsType(source, R.id.right_image_second, "field 'contentRightImageSecond'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.linear_workItem = Utils.findRequiredViewAsType(source, R.id.linear_workItem, "field 'linear_workItem'", LinearLayout.class);
        target.linear_time = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linear_time'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_mine_time_sheet, "field 'll_mine_time_sheet' and method 'timeSheetClicked'");
        target.ll_mine_time_sheet = Utils.castView(view, R.id.ll_mine_time_sheet, "field 'll_mine_time_sheet'", LinearLayout.class);
        viewMineTimeSheet = view;
        // A debouncing listener drops repeat taps that arrive before it re-enables, so a quick
        // double tap calls timeSheetClicked once; the tapped view is passed on as v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timeSheetClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wait_approve_time_sheet, "field 'll_wait_approve_time_sheet' and method 'waitApproveTimeSheetClicked'");
        target.ll_wait_approve_time_sheet = Utils.castView(view, R.id.ll_wait_approve_time_sheet, "field 'll_wait_approve_time_sheet'", LinearLayout.class);
        viewWaitApproveTimeSheet = view;
        // Same pattern as the row above: waitApproveTimeSheetClicked receives the tapped row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.waitApproveTimeSheetClicked(v);
            }
        });
        target.linear_enpense = Utils.findRequiredViewAsType(source, R.id.linear_enpense, "field 'linear_enpense'", LinearLayout.class);
        // This row is also cast to LinearLayout after the lookup, and a tap calls mainExpenseList
        // with the tapped view.
        view = Utils.findRequiredView(source, R.id.ll_main_expense_ist, "field 'll_main_expense_ist' and method 'mainExpenseList'");
        target.ll_main_expense_ist = Utils.castView(view, R.id.ll_main_expense_ist, "field 'll_main_expense_ist'", LinearLayout.class);
        viewMainExpenseList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mainExpenseList(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wait_expense_ist, "field 'll_wait_expense_ist' and method 'waitExpenseList'");
        target.ll_wait_expense_ist = Utils.castView(view, R.id.ll_wait_expense_ist, "field 'll_wait_expense_ist'", LinearLayout.class);
        viewWaitExpenseList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.waitExpenseList(v);
            }
        });
        // The remaining views are plain lookups with no listeners, so unbind() only has to null
        // them.
        target.layout_time_sheet = Utils.findRequiredViewAsType(source, R.id.layout_time_sheet, "field 'layout_time_sheet'", LinearLayout.class);
        target.linear_my_time_sheet = Utils.findRequiredViewAsType(source, R.id.linear_my_time_sheet, "field 'linear_my_time_sheet'", LinearLayout.class);
        target.linear_expense = Utils.findRequiredViewAsType(source, R.id.linear_expense, "field 'linear_expense'", LinearLayout.class);
        target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
        target.tv_approval_time = Utils.findRequiredViewAsType(source, R.id.tv_approval_time, "field 'tv_approval_time'", TextView.class);
        target.tv_expense_total = Utils.findRequiredViewAsType(source, R.id.tv_expense_total, "field 'tv_expense_total'", TextView.class);
        target.tv_expense_approval = Utils.findRequiredViewAsType(source, R.id.tv_expense_approval, "field 'tv_expense_approval'", TextView.class);
        target.image_time_circle = Utils.findRequiredViewAsType(source, R.id.image_time_circle, "field 'image_time_circle'", ImageView.class);
        target.image_expense_circle = Utils.findRequiredViewAsType(source, R.id.image_expense_circle, "field 'image_expense_circle'", ImageView.class);
        target.text_year = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'text_year'", TextView.class);
        target.buttonEdit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'buttonEdit'", Button.class);
        target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
        target.linear_project_workload = Utils.findRequiredViewAsType(source, R.id.linear_project_workload, "field 'linear_project_workload'", LinearLayout.class);
        target.text_year_enpense = Utils.findRequiredViewAsType(source, R.id.text_year_enpense, "field 'text_year_enpense'", TextView.class);
        target.text_my_expense = Utils.findRequiredViewAsType(source, R.id.text_my_expense, "field 'text_my_expense'", TextView.class);
        target.chart_expense = Utils.findRequiredViewAsType(source, R.id.chart_expense, "field 'chart_expense'", PieChart.class);
        target.recycler_my_expense = Utils.findRequiredViewAsType(source, R.id.recycler_my_expense, "field 'recycler_my_expense'", RecyclerView.class);
        target.linear_project_expense = Utils.findRequiredViewAsType(source, R.id.linear_project_expense, "field 'linear_project_expense'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind() stops here, because the first call clears this.target at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the page from holding on to views once the binding is released.
        target.contentTitle = null;
        target.contentRightImageFirst = null;
        target.contentRightImageSecond = null;
        target.refreshLayout = null;
        target.linear_workItem = null;
        target.linear_time = null;
        target.ll_mine_time_sheet = null;
        target.ll_wait_approve_time_sheet = null;
        target.linear_enpense = null;
        target.ll_main_expense_ist = null;
        target.ll_wait_expense_ist = null;
        target.layout_time_sheet = null;
        target.linear_my_time_sheet = null;
        target.linear_expense = null;
        target.tv_total_time = null;
        target.tv_approval_time = null;
        target.tv_expense_total = null;
        target.tv_expense_approval = null;
        target.image_time_circle = null;
        target.image_expense_circle = null;
        target.text_year = null;
        target.buttonEdit = null;
        target.recyclerCommon = null;
        target.linear_project_workload = null;
        target.text_year_enpense = null;
        target.text_my_expense = null;
        target.chart_expense = null;
        target.recycler_my_expense = null;
        target.linear_project_expense = null;

        // Listeners are removed through the saved views, not through the page's fields, which were
        // nulled just above; each saved view is then dropped too.
        viewMineTimeSheet.setOnClickListener(null);
        viewMineTimeSheet = null;
        viewWaitApproveTimeSheet.setOnClickListener(null);
        viewWaitApproveTimeSheet = null;
        viewMainExpenseList.setOnClickListener(null);
        viewMainExpenseList = null;
        viewWaitExpenseList.setOnClickListener(null);
        viewWaitExpenseList = null;

        // Clearing this last marks the binding as released; any later unbind() throws at the null
        // check above.
        this.target = null;
    }
}
