/*
 * Connects FormEditActivity to its layout by finding the two containers and the save button,
 * storing them in the activity's fields, and wiring the save button to save and the left header
 * control to back through debouncing click listeners. unbind undoes this by clearing those fields
 * and detaching both listeners, and a second call throws.
 */
package com.veltedex.ppm.activities.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class FormEditActivity_ViewBinding<T extends FormEditActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131230791;

  private View view2131230845;

  @UiThread
  public FormEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_form_edit, "field 'llWrapper'", LinearLayout.class);
    target.llBtnWraper = Utils.findRequiredViewAsType(source, R.id.ll_form_btn_wrap, "field 'llBtnWraper'", LinearLayout.class);
    // The save button is kept both in the activity field and in view2131230791 so unbind can later
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_form_save, "field 'btnSaveForm' and method 'save'");
    target.btnSaveForm = Utils.castView(view, R.id.btn_form_save, "field 'btnSaveForm'", Button.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    // common_left gets no field, only the click that calls back.
    view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWrapper = null;
    target.llBtnWraper = null;
    target.btnSaveForm = null;

    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;

    this.target = null;
  }
}
