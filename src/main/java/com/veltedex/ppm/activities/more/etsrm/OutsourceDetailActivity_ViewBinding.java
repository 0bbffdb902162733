/*
 * Connects OutsourceDetailActivity's view fields to the views under an inflated layout, then
 * releases them. The constructor looks up each id under source and assigns the typed view to the
 * matching field on the target, including the two phone rows the activity makes clickable. unbind
 * sets the same fields to null and drops the target. A binding can be released only once.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

/**
 * Binds the annotated views of OutsourceDetailActivity. Every view is required, so a missing id
 * fails at bind time.
 */
public class OutsourceDetailActivity_ViewBinding<T extends OutsourceDetailActivity> implements Unbinder {
  /**
   * Kept from construction until unbind. A null value means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public OutsourceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup's description names its field, so a missing id or wrong view type reports the
    // field that failed.
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvJobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'tvJobNumber'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvResourceType = Utils.findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'", TextView.class);
    target.linearCellphone = Utils.findRequiredViewAsType(source, R.id.linear_cellphone, "field 'linearCellphone'", LinearLayout.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.linearTelephone = Utils.findRequiredViewAsType(source, R.id.linear_telephone, "field 'linearTelephone'", LinearLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the activity no longer references its
    // views after unbinding.
    target.imageUser = null;
    target.tvName = null;
    target.tvSupplier = null;
    target.tvUserName = null;
    target.tvJobNumber = null;
    target.tvDepartment = null;
    target.tvResourceType = null;
    target.linearCellphone = null;
    target.tvCellphone = null;
    target.linearTelephone = null;
    target.tvTelephone = null;
    target.tvEmail = null;

    this.target = null;
  }
}
