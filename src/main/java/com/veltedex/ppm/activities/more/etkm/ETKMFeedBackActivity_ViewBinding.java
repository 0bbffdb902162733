/*
 * Binds ETKMFeedBackActivity's annotated view fields: the constructor looks each one up by id in
 * the source view and writes it straight into the target, and unbind sets them back to null.
 * Because the fields are written directly, they must stay non-private in the activity.
 */
package com.veltedex.ppm.activities.more.etkm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.DropDownMenu;

public class ETKMFeedBackActivity_ViewBinding<T extends ETKMFeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ETKMFeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.linearSort = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'linearSort'", LinearLayout.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'tvSort'", TextView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.searchEditText = null;
    target.linearSort = null;
    target.image_clear = null;
    target.tvSort = null;
    target.mDropDownMenu = null;

    // Dropping the target reference makes any later unbind fail.
    this.target = null;
  }
}
