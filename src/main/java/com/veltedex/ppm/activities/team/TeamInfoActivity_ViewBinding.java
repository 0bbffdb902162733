/*
 * Connects TeamInfoActivity's fields and row click handlers to the inflated layout. Each of the
 * three clickable rows is looked up once, and that single view serves as both the typed field and
 * the target of a debounced listener that passes the clicked view to clickTitle, clickManager or
 * clickDepartment. The four text views are plain typed lookups. unbind clears every field,
 * detaches the three listeners and drops the target, and it works only once.
 */
package com.veltedex.ppm.activities.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class TeamInfoActivity_ViewBinding<T extends TeamInfoActivity> implements Unbinder {
  /**
   * This is non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * These references exist only so that unbind can remove each row's listener.
   */
  private View relativeTitleView;

  private View relativeManagerView;

  private View relativeDepartmentView;

  @UiThread
  public TeamInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The description names both the field and the method, so a missing view reports both uses of
    // it.
    View relativeTitle = Utils.findRequiredView(source, R.id.relative_title, "field 'relative_title' and method 'clickTitle'");
    // castView checks that the view found above is a RelativeLayout before it is stored, reusing
    // the lookup instead of searching again.
    target.relative_title = Utils.castView(relativeTitle, R.id.relative_title, "field 'relative_title'", RelativeLayout.class);
    relativeTitleView = relativeTitle;
    // The debouncing listener drops a quick repeat tap, so a double tap opens only one dialog.
    relativeTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTitle(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View relativeManager = Utils.findRequiredView(source, R.id.relative_manager, "field 'relative_manager' and method 'clickManager'");
    target.relative_manager = Utils.castView(relativeManager, R.id.relative_manager, "field 'relative_manager'", RelativeLayout.class);
    relativeManagerView = relativeManager;
    relativeManager.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickManager(clickedView);
      }
    });
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_team_manager, "field 'tvManager'", TextView.class);
    View relativeDepartment = Utils.findRequiredView(source, R.id.relative_department, "field 'relative_department' and method 'clickDepartment'");
    target.relative_department = Utils.castView(relativeDepartment, R.id.relative_department, "field 'relative_department'", RelativeLayout.class);
    relativeDepartmentView = relativeDepartment;
    relativeDepartment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDepartment(clickedView);
      }
    });
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_superior_department, "field 'tvParent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of hitting a null target further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relative_title = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.relative_manager = null;
    target.tvManager = null;
    target.relative_department = null;
    target.tvParent = null;

    // Removing the listeners drops their captured reference to the activity.
    relativeTitleView.setOnClickListener(null);
    relativeTitleView = null;
    relativeManagerView.setOnClickListener(null);
    relativeManagerView = null;
    relativeDepartmentView.setOnClickListener(null);
    relativeDepartmentView = null;

    this.target = null;
  }
}
