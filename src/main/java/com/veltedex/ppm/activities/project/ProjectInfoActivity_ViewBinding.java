/*
 * Binds the two views ProjectInfoActivity reads into its fields, and clears them again on unbind.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ProjectInfoActivity_ViewBinding<T extends ProjectInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or holds another view type.
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_radiogroup, "field 'linearTop'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call hits this guard, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearTop = null;
    target.radioGroup = null;
  }
}
