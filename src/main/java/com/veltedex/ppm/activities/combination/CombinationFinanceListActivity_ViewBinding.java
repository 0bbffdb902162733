/*
 * Connects CombinationFinanceListActivity's two annotated fields to views inside a given root
 * view. The constructor looks up each view by id and type and fails if one is missing. unbind sets
 * both fields back to null so the activity no longer holds those views.
 */
package com.veltedex.ppm.activities.combination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CombinationFinanceListActivity_ViewBinding<T extends CombinationFinanceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CombinationFinanceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
