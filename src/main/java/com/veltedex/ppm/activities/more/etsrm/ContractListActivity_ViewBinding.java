/*
 * Connects ContractListActivity's view fields to the views under an inflated layout, then releases
 * them. The constructor stores each typed view found by id on the target. unbind nulls the same
 * fields and forgets the target. A second unbind throws IllegalStateException.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds the six annotated views of ContractListActivity. Every view is required, so a missing id
 * fails at bind time.
 */
public class ContractListActivity_ViewBinding<T extends ContractListActivity> implements Unbinder {
  /**
   * Held from construction until unbind. Its null state marks a binding already released.
   */
  protected T target;

  @UiThread
  public ContractListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a missing or mistyped view reports which one
    // failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the activity no longer references its views after unbinding.
    target.tvTitle = null;
    target.tvMoney = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linear_content = null;
    target.linear_empty = null;

    this.target = null;
  }
}
