/*
 * Binds MainActivity's menuGroup field to the rg_menu RadioGroup found in the given source view
 * and clears it on unbind. Because the target reference is nulled after the first unbind, a second
 * call throws IllegalStateException.
 */
package com.veltedex.ppm.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.menuGroup = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'menuGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuGroup = null;

    this.target = null;
  }
}
