/*
 * Binds views from a layout root into a CombinationPage's fields and wires two click handlers, and
 * later undoes both. The constructor looks up each required view by id and assigns it to the
 * target. The description text and the project row also get debounced listeners that call back
 * into the target. The binding keeps the target and those two clickable views so unbind can clear
 * the fields and detach the listeners, and it allows only one unbind.
 */
package com.veltedex.ppm.views.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class CombinationPage_ViewBinding<T extends CombinationPage> implements Unbinder {
  protected T target;

  private View combiantionInfoView;

  private View tvDetailsView;

  @UiThread
  public CombinationPage_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted string
    // names the field in that error.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.combinationInfo = Utils.findRequiredViewAsType(source, R.id.combination_des, "field 'combinationInfo'", TextView.class);
    target.contentLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contentLeft'", ImageView.class);
    target.contentRightImage = Utils.findRequiredViewAsType(source, R.id.common_right_image, "field 'contentRightImage'", ImageView.class);
    target.recycler_combination = Utils.findRequiredViewAsType(source, R.id.recycler_combination, "field 'recycler_combination'", RecyclerView.class);
    target.linear_project = Utils.findRequiredViewAsType(source, R.id.linear_project, "field 'linear_project'", LinearLayout.class);
    target.linear_chart_state = Utils.findRequiredViewAsType(source, R.id.linear_chart_state, "field 'linear_chart_state'", LinearLayout.class);
    target.linear_chart_type = Utils.findRequiredViewAsType(source, R.id.linear_chart_type, "field 'linear_chart_type'", LinearLayout.class);
    // This is the same id as combinationInfo, looked up again as a plain View and kept so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.combination_des, "method 'combiantionInfo'");
    combiantionInfoView = view;
    // The debouncing listener ignores quick repeat taps, so the target method runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.combiantionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_project, "method 'projectClick'");
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.projectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.collapsingToolbarLayout = null;
    target.combinationInfo = null;
    target.contentLeft = null;
    target.contentRightImage = null;
    target.recycler_combination = null;
    target.linear_project = null;
    target.linear_chart_state = null;
    target.linear_chart_type = null;

    // The anonymous listeners capture the target, so they are removed to stop the views from
    // keeping the page reachable.
    combiantionInfoView.setOnClickListener(null);
    combiantionInfoView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;

    this.target = null;
  }
}
