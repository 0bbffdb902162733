/*
 * Connects the six annotated view fields of ApprovalListActivity to the views with matching IDs
 * under a given root view, and clears those fields again on unbind. The constructor does all
 * lookups at once, so every one of these views must exist in the layout before initView runs.
 * refreshLayout and recyclerView are not handled here because they are looked up later inside
 * contentView.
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

public class ApprovalListActivity_ViewBinding<T extends ApprovalListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApprovalListActivity_ViewBinding(T target, View source) {
    // Holding the target lets unbind null the same fields later and detect a second call.
    this.target = target;

    // findRequiredViewAsType fails when no view has the ID or the view has another type; the
    // quoted field name goes into that error message.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.linearSort = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'linearSort'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'tvSort'", TextView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.searchEditText = null;
    target.image_clear = null;
    target.linearSort = null;
    target.tvSort = null;
    target.mDropDownMenu = null;

    this.target = null;
  }
}
