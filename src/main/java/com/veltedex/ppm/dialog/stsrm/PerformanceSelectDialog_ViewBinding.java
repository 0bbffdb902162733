/*
 * Fills and clears the view fields of a PerformanceSelectDialog. The constructor looks up each of
 * the five views in the given root by id and stores it on the target; unbind sets them back to
 * null and forgets the target.
 */
package com.veltedex.ppm.dialog.stsrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PerformanceSelectDialog_ViewBinding<T extends PerformanceSelectDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PerformanceSelectDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view found has another type,
    // naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.common_title_tb, "field 'toolbar'", Toolbar.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'contentTitle'", TextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'imageBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.contentTitle = null;
    target.imageBack = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
