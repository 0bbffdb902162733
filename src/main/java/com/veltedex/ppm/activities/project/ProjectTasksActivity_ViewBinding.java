/*
 * Binds ProjectTasksActivity's annotated fields to views in the given source and routes
 * header-image clicks to addTask. Each lookup fails at bind time if the view is missing or has the
 * wrong type. unbind clears those fields and the click listener, and a second call throws.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.DropDownMenu;

public class ProjectTasksActivity_ViewBinding<T extends ProjectTasksActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View addTaskView;

  @UiThread
  public ProjectTasksActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.common_right_image, "field 'iv_button' and method 'addTask'");
    target.iv_button = Utils.castView(view, R.id.common_right_image, "field 'iv_button'", ImageView.class);
    addTaskView = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap starts TaskNewActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addTask(clickedView);
      }
    });
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layout_filter'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; repeating it throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_button = null;
    target.cancel = null;
    target.searchEditText = null;
    target.image_clear = null;
    target.mDropDownMenu = null;
    target.layout_filter = null;
    target.tvState = null;

    // Dropping the listener breaks the view's hold on the activity via the anonymous class.
    addTaskView.setOnClickListener(null);
    addTaskView = null;

    this.target = null;
  }
}
