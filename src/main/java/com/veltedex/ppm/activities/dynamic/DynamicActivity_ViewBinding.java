/*
 * Binds DynamicActivity's view fields to views in the given source tree and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails and names the field when a
 * view is missing or of another type, so the layout must contain all nine ids. unbind sets each
 * field and the target to null, and a second call throws IllegalStateException.
 */
package com.veltedex.ppm.activities.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The type parameter lets subclasses of DynamicActivity be bound through the same fields.
 */
public class DynamicActivity_ViewBinding<T extends DynamicActivity> implements Unbinder {
  /**
   * Set by the constructor and null after unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  @UiThread
  public DynamicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_dynamic_remind = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_remind, "field 'rl_dynamic_remind'", RelativeLayout.class);
    target.tv_dynamic_remind_count = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_remind_count, "field 'tv_dynamic_remind_count'", TextView.class);
    target.rl_dynamic_attention = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_attention, "field 'rl_dynamic_attention'", RelativeLayout.class);
    target.tv_dynamic_attention_count = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_attention_count, "field 'tv_dynamic_attention_count'", TextView.class);
    target.tv_dynamic_bulletin_count = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_bulletin_count, "field 'tv_dynamic_bulletin_count'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The id recycler_view is bound to the field recyclerView; the quoted string only names the
    // field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached when unbind runs twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_dynamic_remind = null;
    target.tv_dynamic_remind_count = null;
    target.rl_dynamic_attention = null;
    target.tv_dynamic_attention_count = null;
    target.tv_dynamic_bulletin_count = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.linear_content = null;
    target.linear_empty = null;

    // Dropping the target lets the activity be collected even while this binding object is still
    // referenced.
    this.target = null;
  }
}
