/*
 * Connects TeamUserInfoActivity's view fields and its callCellphone handler to the views of the
 * given root, and undoes both in unbind. The field lookups and the rl_cellphone lookup are all
 * required, so the layout must hold each id. unbind may run only once.
 */
package com.veltedex.ppm.activities.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.home.CircleImageView;

public class TeamUserInfoActivity_ViewBinding<T extends TeamUserInfoActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener, which holds the activity through target.
   */
  private View cellphoneView;

  @UiThread
  public TeamUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // The message names the method, since this view isn't stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.rl_cellphone, "method 'callCellphone'");
    cellphoneView = view;
    // The debouncing listener drops a repeated tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as callCellphone's argument.
        target.callCellphone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.tvName = null;
    target.tvRole = null;
    target.tvDepartment = null;
    target.tvCellphone = null;
    target.tvTelephone = null;
    target.tvEmail = null;

    // Removing the listener drops the view's link to the activity before the reference is cleared.
    cellphoneView.setOnClickListener(null);
    cellphoneView = null;

    this.target = null;
  }
}
