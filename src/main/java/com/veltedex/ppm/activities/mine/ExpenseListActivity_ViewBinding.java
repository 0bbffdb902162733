/*
 * Fills ExpenseListActivity's search box, clear icon, cancel button, filter row, state label and
 * dropdown menu from a source view, and nulls them again on unbind. The constructor stores the
 * target and looks up each view by id and class; unbind clears the fields and then the target.
 */
package com.veltedex.ppm.activities.mine;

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

public class ExpenseListActivity_ViewBinding<T extends ExpenseListActivity> implements Unbinder {
  protected T target;

  /**
   * Runs during ButterKnife.bind in ExpenseListActivity.onCreate, so every field is set before
   * initView reads it.
   */
  @UiThread
  public ExpenseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.linearState = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'linearState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'tvState'", TextView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's bound fields are null, so its listeners and callbacks must not
    // touch them after unbind.
    target.searchEditText = null;
    target.image_clear = null;
    target.cancel = null;
    target.linearState = null;
    target.tvState = null;
    target.mDropDownMenu = null;

    // Dropping the target releases the activity from this binding and is what the check above
    // tests on a later call.
    this.target = null;
  }
}
