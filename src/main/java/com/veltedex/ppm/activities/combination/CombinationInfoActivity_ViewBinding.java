/*
 * Wires CombinationInfoActivity's three TextView fields and three clickable rows to views in a
 * root view. Each row's listener forwards the click to the matching activity method: clickTitle,
 * clickManager or clickDepartment. Each row view is kept in a field so unbind can detach its
 * listener. The constructor sets everything up and unbind tears it down, and unbind may run only
 * once.
 */
package com.veltedex.ppm.activities.combination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class CombinationInfoActivity_ViewBinding<T extends CombinationInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so unbind can remove the listeners set in the constructor.
   */
  private View clickTitleView;
  private View clickManagerView;
  private View clickDepartmentView;

  @UiThread
  public CombinationInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.managerNames = Utils.findRequiredViewAsType(source, R.id.managerNames, "field 'managerNames'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Fails at once if the layout has no view with this id, and the message names the handler
    // method.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'clickTitle'");
    clickTitleView = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitle(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_managerNames, "method 'clickManager'");
    clickManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickManager(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_description, "method 'clickDepartment'");
    clickDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDepartment(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.managerNames = null;
    target.description = null;

    // Listeners are cleared before the references are dropped, so the row views no longer reach
    // the activity through the anonymous listeners.
    clickTitleView.setOnClickListener(null);
    clickTitleView = null;
    clickManagerView.setOnClickListener(null);
    clickManagerView = null;
    clickDepartmentView.setOnClickListener(null);
    clickDepartmentView = null;
  }
}
