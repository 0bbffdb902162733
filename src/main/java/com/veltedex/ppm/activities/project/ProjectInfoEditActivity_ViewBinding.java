/*
 * Adds the save button's click binding to the base form binding and removes it again on unbind.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity_ViewBinding;

public class ProjectInfoEditActivity_ViewBinding<T extends ProjectInfoEditActivity>
    extends FormEditActivity_ViewBinding<T> {
  private View formSaveView;

  @UiThread
  public ProjectInfoEditActivity_ViewBinding(final T target, View source) {
    // The base binding binds the shared form fields before the save button is wired.
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_form_save, "method 'save'");
    formSaveView = view;
    // The debouncing listener drops repeat taps that come before the next frame, which keeps a
    // double tap from calling save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The base bindings are cleared first, and then the listener is removed so the button no
    // longer holds the target.
    super.unbind();

    formSaveView.setOnClickListener(null);
    formSaveView = null;
  }
}
