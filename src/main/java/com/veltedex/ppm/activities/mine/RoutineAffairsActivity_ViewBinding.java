/*
 * Binds RoutineAffairsActivity's refresh layout and swipe-menu recycler view to views in its
 * layout by ID; on unbind it clears both fields and then its own target reference.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RoutineAffairsActivity_ViewBinding<T extends RoutineAffairsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoutineAffairsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so the layout's view
    // classes must match the field types.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so calling unbind twice fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
