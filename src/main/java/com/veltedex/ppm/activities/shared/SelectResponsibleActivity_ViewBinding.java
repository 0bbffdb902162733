/*
 * Connects SelectResponsibleActivity's list and refresh layout fields to views found by ID in the
 * source view and cast to their types; unbind nulls those fields and drops the target.
 */
package com.veltedex.ppm.activities.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SelectResponsibleActivity_ViewBinding<T extends SelectResponsibleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectResponsibleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the ID is missing, and the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
