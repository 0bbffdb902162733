/*
 * Binds TeamPage's view fields to a given view tree and undoes the binding later. The constructor
 * finds each required view by id in source, casts it and stores it in the matching target field,
 * then routes clicks on the personnel row to teamUserClick through a listener that drops rapid
 * repeat clicks. unbind sets every bound field to null, detaches that listener and drops the
 * target; it may run only once, and a second call throws. Lookups are by required id, so a layout
 * that lacks one of these views or has the wrong type there fails inside the constructor.
 */
package com.veltedex.ppm.views.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class TeamPage_ViewBinding<T extends TeamPage> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as already cleared.
   */
  protected T target;

  /**
   * Holds the personnel row view so that unbind can remove the click listener it set.
   */
  private View view2131231312;

  @UiThread
  public TeamPage_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used only in that error message.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imageChange = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'imageChange'", ImageView.class);
    target.imageDynamic = Utils.findRequiredViewAsType(source, R.id.right_image_first, "field 'imageDynamic'", ImageView.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.right_image_second, "field 'imageUser'", ImageView.class);
    target.teamDes = Utils.findRequiredViewAsType(source, R.id.team_des, "field 'teamDes'", TextView.class);
    target.teamInfo = Utils.findRequiredViewAsType(source, R.id.team_info, "field 'teamInfo'", RelativeLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.recyclerTeam = Utils.findRequiredViewAsType(source, R.id.recyclerTeam, "field 'recyclerTeam'", RecyclerView.class);
    target.linear_personnel = Utils.findRequiredViewAsType(source, R.id.linear_personnel, "field 'linear_personnel'", LinearLayout.class);
    target.linear_chart_type = Utils.findRequiredViewAsType(source, R.id.linear_chart_type, "field 'linear_chart_type'", LinearLayout.class);
    target.linear_chart_source = Utils.findRequiredViewAsType(source, R.id.linear_chart_source, "field 'linear_chart_source'", LinearLayout.class);
    target.text_year_workload = Utils.findRequiredViewAsType(source, R.id.text_year_workload, "field 'text_year_workload'", TextView.class);
    target.linear_workload = Utils.findRequiredViewAsType(source, R.id.linear_workload, "field 'linear_workload'", LinearLayout.class);
    target.linear_actual_workload = Utils.findRequiredViewAsType(source, R.id.linear_actual_workload, "field 'linear_actual_workload'", LinearLayout.class);
    target.linear_allocation_workload = Utils.findRequiredViewAsType(source, R.id.linear_allocation_workload, "field 'linear_allocation_workload'", LinearLayout.class);
    target.linear_view_allocation_workload = Utils.findRequiredViewAsType(source, R.id.linear_view_allocation_workload, "field 'linear_view_allocation_workload'", LinearLayout.class);
    target.linear_rate = Utils.findRequiredViewAsType(source, R.id.linear_rate, "field 'linear_rate'", LinearLayout.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.text_year_rate = Utils.findRequiredViewAsType(source, R.id.text_year_rate, "field 'text_year_rate'", TextView.class);
    target.linear_rate_chart = Utils.findRequiredViewAsType(source, R.id.linear_rate_chart, "field 'linear_rate_chart'", LinearLayout.class);
    target.relative_task = Utils.findRequiredViewAsType(source, R.id.relative_task, "field 'relative_task'", RelativeLayout.class);
    // The quoted method name appears only in the error raised when the view is missing.
    view2131231312 = Utils.findRequiredView(source, R.id.relative_personnel, "method 'teamUserClick'");
    // The debouncing listener ignores clicks that follow another too quickly, so a double tap
    // opens the user screen at most once.
    view2131231312.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamUserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.collapsingToolbarLayout = null;
    target.imageChange = null;
    target.imageDynamic = null;
    target.imageUser = null;
    target.teamDes = null;
    target.teamInfo = null;
    target.linear_content = null;
    target.recyclerTeam = null;
    target.linear_personnel = null;
    target.linear_chart_type = null;
    target.linear_chart_source = null;
    target.text_year_workload = null;
    target.linear_workload = null;
    target.linear_actual_workload = null;
    target.linear_allocation_workload = null;
    target.linear_view_allocation_workload = null;
    target.linear_rate = null;
    target.tv_rate = null;
    target.text_year_rate = null;
    target.linear_rate_chart = null;
    target.relative_task = null;

    // Removing the listener stops the row's view from keeping a reference to the fragment after
    // unbinding.
    view2131231312.setOnClickListener(null);
    view2131231312 = null;

    // Cleared last, so the check above rejects any later unbind.
    this.target = null;
  }
}
