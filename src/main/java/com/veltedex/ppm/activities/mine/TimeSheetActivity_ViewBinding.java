/*
 * Connects TimeSheetActivity to its layout. It fills ten view fields and wires eight clickable
 * views to the activity's handlers: add, approve, save, month and week navigation, and today.
 * Every handler goes through a debouncing listener, so rapid repeat taps are suppressed. unbind
 * nulls the fields, then detaches each listener, so the views stop calling into the activity. The
 * constructor must have completed before unbind, which works only once.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class TimeSheetActivity_ViewBinding<T extends TimeSheetActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. Five of them have no field
   * on the target at all.
   */
  private View commonRightImageView;
  private View approveView;
  private View saveView;
  private View previousMonthView;
  private View nextMonthView;
  private View todayView;
  private View previousWeekView;
  private View nextWeekView;

  @UiThread
  public TimeSheetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because it serves both the common_right_image
    // field and the goAdd click handler.
    view = Utils.findRequiredView(source, R.id.common_right_image, "field 'common_right_image' and method 'goAdd'");
    target.common_right_image = Utils.castView(view, R.id.common_right_image, "field 'common_right_image'", ImageView.class);
    commonRightImageView = view;
    // The debouncing listener ignores a click that follows another debounced click too closely, so
    // a double tap calls goAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAdd(v);
      }
    });
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_week_days, "field 'mViewFlipper'", ViewFlipper.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.time_bottom = Utils.findRequiredViewAsType(source, R.id.time_bottom, "field 'time_bottom'", LinearLayout.class);
    // Approve and save follow the same pattern: a typed field on the target plus a click handler
    // on the same view.
    view = Utils.findRequiredView(source, R.id.time_approve, "field 'buttonApprove' and method 'goApprove'");
    target.buttonApprove = Utils.castView(view, R.id.time_approve, "field 'buttonApprove'", Button.class);
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goApprove(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_save, "field 'buttonSave' and method 'goSave'");
    target.buttonSave = Utils.castView(view, R.id.time_save, "field 'buttonSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSave(v);
      }
    });
    // Navigation views are bound only for clicks. The activity holds no reference to them, so only
    // this binder can detach them.
    view = Utils.findRequiredView(source, R.id.ll_previous_month, "method 'goPreviousMonth'");
    previousMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPreviousMonth(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next_month, "method 'goNextMonth'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNextMonth(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'goToday'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToday(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous_week, "method 'goPreviousWeek'");
    previousWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPreviousWeek(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_week, "method 'goNextWeek'");
    nextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNextWeek(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field clearing comes first. The listener views are held here, not on the target, so they are
    // still reachable afterwards.
    target.common_right_image = null;
    target.mViewFlipper = null;
    target.date = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.linear_empty = null;
    target.linear_content = null;
    target.time_bottom = null;
    target.buttonApprove = null;
    target.buttonSave = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach an
    // activity whose fields are already null.
    commonRightImageView.setOnClickListener(null);
    commonRightImageView = null;
    approveView.setOnClickListener(null);
    approveView = null;
    saveView.setOnClickListener(null);
    saveView = null;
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

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
