/*
 * Wires the time-sheet approval screen's views into a TimeSheetWaitingApprovalActivity. The
 * constructor looks up each view by id in the source hierarchy and casts it into the matching
 * target field. For clickable views it also installs a listener that forwards the click to a
 * target method, and keeps the view in a private field so unbind can detach that listener later.
 * unbind is meant to run once after construction: it nulls the target's fields, clears every
 * listener set here and drops the target, and a second call throws.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class TimeSheetWaitingApprovalActivity_ViewBinding<T extends TimeSheetWaitingApprovalActivity> implements Unbinder {
  /**
   * Held so unbind can reach the same activity; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; all eight private
   * view fields follow this pattern.
   */
  private View previousMonthView;

  private View nextMonthView;

  private View todayView;

  private View previousWeekView;

  private View nextWeekView;

  private View approveView;

  private View rejectView;

  private View selectAllView;

  @UiThread
  public TimeSheetWaitingApprovalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One found view serves both as the field value and as the click source, which is why the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_previous_month, "field 'previousMonth' and method 'goPreviousMonth'");
    target.previousMonth = Utils.castView(view, R.id.ll_previous_month, "field 'previousMonth'", ImageView.class);
    previousMonthView = view;
    // The listener ignores rapid repeated taps and passes the remaining clicks to goPreviousMonth
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPreviousMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next_month, "field 'nextMonth' and method 'goNextMonth'");
    target.nextMonth = Utils.castView(view, R.id.ll_next_month, "field 'nextMonth'", ImageView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNextMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'today' and method 'goToday'");
    target.today = Utils.castView(view, R.id.tv_today, "field 'today'", TextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToday(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous_week, "field 'previousWeek' and method 'goPreviousWeek'");
    target.previousWeek = Utils.castView(view, R.id.iv_previous_week, "field 'previousWeek'", ImageView.class);
    previousWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPreviousWeek(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_week, "field 'nextWeek' and method 'goNextWeek'");
    target.nextWeek = Utils.castView(view, R.id.iv_next_week, "field 'nextWeek'", ImageView.class);
    nextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNextWeek(p0);
      }
    });
    // Views without a click method are found and cast in one call; no reference is kept for them
    // here, because unbind only needs to null the target field.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_week_days, "field 'mViewFlipper'", ViewFlipper.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_expandable_list_view, "field 'mListView'", ExpandableListView.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_approved, "field 'approve' and method 'approval'");
    target.approve = Utils.castView(view, R.id.btn_approved, "field 'approve'", Button.class);
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approval(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'reject' and method 'reject'");
    target.reject = Utils.castView(view, R.id.btn_reject, "field 'reject'", Button.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject(p0);
      }
    });
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selectAllCheckBox'", CheckBox.class);
    target.approvalBtns = Utils.findRequiredViewAsType(source, R.id.ll_time_sheet_approve_btns, "field 'approvalBtns'", LinearLayout.class);
    target.waitApprove = Utils.findRequiredViewAsType(source, R.id.ll_wait_approve, "field 'waitApprove'", LinearLayout.class);
    // No target field is assigned for this row; only its click is routed to selectAll, separate
    // from the selectAllCheckBox field bound above.
    view = Utils.findRequiredView(source, R.id.rl_select_all, "method 'selectAll'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing null further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.previousMonth = null;
    target.nextMonth = null;
    target.today = null;
    target.previousWeek = null;
    target.nextWeek = null;
    target.mViewFlipper = null;
    target.date = null;
    target.mListView = null;
    target.linear_empty = null;
    target.approve = null;
    target.reject = null;
    target.selectAllCheckBox = null;
    target.approvalBtns = null;
    target.waitApprove = null;

    // Listeners are removed before the references are dropped; the anonymous listeners capture
    // target, so leaving them on the views would keep the activity reachable.
    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    previousWeekView.setOnClickListener(null);
    previousWeekView = null;
    nextWeekView.setOnClickListener(null);
    nextWeekView = null;
    approveView.setOnClickListener(null);
    approveView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    // Cleared last, marking this binding as used for the check at the top.
    this.target = null;
  }
}
