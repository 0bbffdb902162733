/*
 * Connects SupplierPerformanceActivity's @BindView fields to views found by id. ButterKnife.bind
 * in onCreate creates this binder, whose constructor looks up each id under the source view and
 * assigns the cast view to the activity's field. unbind sets every field back to null and drops
 * the target, so a binder can be unbound only once.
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
 * Binds the annotated views of SupplierPerformanceActivity. Every view is required, so a missing
 * id fails at bind time.
 */
public class SupplierPerformanceActivity_ViewBinding<T extends SupplierPerformanceActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public SupplierPerformanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'tvTemplate'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvWeight'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_total_target, "field 'tvTarget'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvScore'", TextView.class);
    // RefreshLayout is an interface; the view found under this id must implement it for the typed
    // lookup to succeed.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSupplier = null;
    target.tvName = null;
    target.tvTemplate = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.tvWeight = null;
    target.tvTarget = null;
    target.tvScore = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linear_content = null;
    target.linear_empty = null;

    this.target = null;
  }
}
