/*
 * The constructor finds each view by id in the dialog's content view and stores it in the matching
 * field of the dialog. unbind() clears those fields and drops the dialog, so the binding can be
 * used only once. The source view must already hold every id listed here, or construction fails.
 */
package com.veltedex.ppm.dialog.shared;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds the dialog's annotated fields to views found in the inflated content view (source is the
 * dialog_select_user layout).
 */
public class UserSelectDialog_ViewBinding<T extends UserSelectDialog> implements Unbinder {
  protected T target;

  @UiThread
  public UserSelectDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field description names the culprit in that error.
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.contextLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contextLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'title'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.contextRight = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'contextRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    // The found view is cast to the RefreshLayout interface, so the widget with this id must
    // implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linear_content = null;
    target.contextLeft = null;
    target.title = null;
    target.searchEditText = null;
    target.contextRight = null;
    target.mRecyclerView = null;
    target.linearEmpty = null;
    target.image_clear = null;
    target.cancel = null;
    target.refreshLayout = null;

    // Dropping the reference ends this binding and lets the dialog's views be collected.
    this.target = null;
  }
}
