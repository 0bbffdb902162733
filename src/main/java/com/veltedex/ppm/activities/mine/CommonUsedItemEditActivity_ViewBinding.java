/*
 * Connects the two grid fields of CommonUsedItemEditActivity to the RecyclerViews with IDs
 * recycler_my and recycler_all under a given root view, and clears them on unbind. Both lookups
 * fail when a view is missing or has another type, and a second unbind throws because the target
 * has already been dropped.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class CommonUsedItemEditActivity_ViewBinding<T extends CommonUsedItemEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonUsedItemEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerMy = Utils.findRequiredViewAsType(source, R.id.recycler_my, "field 'recyclerMy'", RecyclerView.class);
    target.recyclerAll = Utils.findRequiredViewAsType(source, R.id.recycler_all, "field 'recyclerAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerMy = null;
    target.recyclerAll = null;

    this.target = null;
  }
}
