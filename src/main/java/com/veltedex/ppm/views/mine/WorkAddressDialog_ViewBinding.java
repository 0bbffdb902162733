/*
 * Connects the six @BindView fields of WorkAddressDialog to views inside a given root view, and
 * later clears them again. The constructor looks up each id in source and writes the typed view
 * into the matching field of target. unbind then nulls those fields and drops target, so a second
 * unbind call throws IllegalStateException.
 */
package com.veltedex.ppm.views.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class WorkAddressDialog_ViewBinding<T extends WorkAddressDialog> implements Unbinder {
  protected T target;

  @UiThread
  public WorkAddressDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name is used in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'title'", TextView.class);
    target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
    target.contextRight = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'contextRight'", TextView.class);
    target.contextLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contextLeft'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied and checked first, so unbinding twice fails loudly instead of silently
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.title = null;
    target.linearEmpty = null;
    target.contextRight = null;
    target.contextLeft = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
