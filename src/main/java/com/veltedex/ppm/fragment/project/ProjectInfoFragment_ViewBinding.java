/*
 * Binds ProjectInfoFragment's four view fields to views found under a source view, and hooks
 * debounced click listeners that call toggleAttention and handleForm. The constructor does all the
 * lookups, and each lookup throws if its view is missing or of the wrong type. unbind clears the
 * fields, detaches both listeners and drops the target, so it can succeed only once.
 */
package com.veltedex.ppm.fragment.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ProjectInfoFragment_ViewBinding<T extends ProjectInfoFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131230835;

  private View view2131231135;

  @UiThread
  public ProjectInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_wrap_label = Utils.findRequiredViewAsType(source, R.id.ll_wrap_label, "field 'll_wrap_label'", LinearLayout.class);
    // The checkbox view serves as both the field and the click source, so one lookup feeds both
    // the castView call and the listener.
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    view2131230835 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap sends one toggle request
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleAttention(p0);
      }
    });
    target.attention = Utils.findRequiredViewAsType(source, R.id.ll_toggle_attention, "field 'attention'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_form_handle, "field 'layoutHandle' and method 'handleForm'");
    target.layoutHandle = Utils.castView(view, R.id.ll_form_handle, "field 'layoutHandle'", LinearLayout.class);
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleForm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws rather than touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_wrap_label = null;
    target.checkBoxAttention = null;
    target.attention = null;
    target.layoutHandle = null;

    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;

    // Nulling target is what marks the bindings as cleared for the check above.
    this.target = null;
  }
}
