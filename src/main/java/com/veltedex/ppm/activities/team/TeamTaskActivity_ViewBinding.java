/*
 * Connects TeamTaskActivity's fields to the inflated layout. Only one view has a click binding:
 * the right-hand header image, which is stored as imageAdd and calls addTask through a debounced
 * listener. The rest are plain typed lookups for the cancel button, the search field and its clear
 * icon, the state and period labels, the period containers and the drop-down menu. unbind nulls
 * all sixteen fields, detaches the single listener and releases the target, and a second call
 * throws.
 */
package com.veltedex.ppm.activities.team;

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

public class TeamTaskActivity_ViewBinding<T extends TeamTaskActivity> implements Unbinder {
  /**
   * This is non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * This is the only view with a listener, so it is the only one kept for unbind to detach.
   */
  private View commonRightImageView;

  @UiThread
  public TeamTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the imageAdd field and the addTask handler; the description
    // names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.common_right_image, "field 'imageAdd' and method 'addTask'");
    target.imageAdd = Utils.castView(view, R.id.common_right_image, "field 'imageAdd'", ImageView.class);
    commonRightImageView = view;
    // The debouncing listener drops a quick repeat tap, so one tap reaches addTask once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addTask(clickedView);
      }
    });
    // Each lookup throws at once if the id is missing from the layout or has another type, so a
    // mismatch between the layout and the fields shows up as soon as binding runs.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.text_state = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'text_state'", TextView.class);
    target.text_year = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'text_year'", TextView.class);
    target.text_month = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'text_month'", TextView.class);
    target.text_quarter = Utils.findRequiredViewAsType(source, R.id.text_quarter, "field 'text_quarter'", TextView.class);
    target.text_week = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'text_week'", TextView.class);
    target.text_more = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'text_more'", TextView.class);
    target.linear_year = Utils.findRequiredViewAsType(source, R.id.linear_year, "field 'linear_year'", LinearLayout.class);
    target.linear_year_describe = Utils.findRequiredViewAsType(source, R.id.linear_year_describe, "field 'linear_year_describe'", LinearLayout.class);
    target.linear_month = Utils.findRequiredViewAsType(source, R.id.linear_month, "field 'linear_month'", LinearLayout.class);
    target.linear_quarter = Utils.findRequiredViewAsType(source, R.id.linear_quarter, "field 'linear_quarter'", LinearLayout.class);
    target.linear_week = Utils.findRequiredViewAsType(source, R.id.linear_week, "field 'linear_week'", LinearLayout.class);
    // The menu is the app's own DropDownMenu type, and the type check here needs that exact class
    // or a subclass.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of hitting a null target further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageAdd = null;
    target.cancel = null;
    target.searchEditText = null;
    target.image_clear = null;
    target.text_state = null;
    target.text_year = null;
    target.text_month = null;
    target.text_quarter = null;
    target.text_week = null;
    target.text_more = null;
    target.linear_year = null;
    target.linear_year_describe = null;
    target.linear_month = null;
    target.linear_quarter = null;
    target.linear_week = null;
    target.mDropDownMenu = null;

    // Removing the listener drops its captured reference to the activity before the view reference
    // is cleared.
    commonRightImageView.setOnClickListener(null);
    commonRightImageView = null;

    this.target = null;
  }
}
