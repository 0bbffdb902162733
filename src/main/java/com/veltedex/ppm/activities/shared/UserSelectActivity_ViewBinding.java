/*
 * Connects UserSelectActivity's view fields to the views in its layout and clears them again. The
 * constructor looks each field up in source by id and fails when a view is missing or of the wrong
 * type. unbind sets every field and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.veltedex.ppm.activities.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class UserSelectActivity_ViewBinding<T extends UserSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.et_search_key = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search_key'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.ll_serch = Utils.findRequiredViewAsType(source, R.id.ll_serch, "field 'll_serch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_key = null;
    target.image_clear = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linearEmpty = null;
    target.linear_content = null;
    target.ll_serch = null;

    this.target = null;
  }
}
