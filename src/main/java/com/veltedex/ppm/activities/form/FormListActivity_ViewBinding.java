/*
 * Binds FormListActivity's filter header, filter label and drop-down menu fields, and sets them to
 * null on unbind. The list views inside the menu are looked up by the activity itself. A missing
 * or wrongly typed view throws when binding, and a second unbind throws IllegalStateException.
 */
package com.veltedex.ppm.activities.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.DropDownMenu;

public class FormListActivity_ViewBinding<T extends FormListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FormListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linearSort = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'linearSort'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'tvSort'", TextView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearSort = null;
    target.tvSort = null;
    target.mDropDownMenu = null;

    this.target = null;
  }
}
