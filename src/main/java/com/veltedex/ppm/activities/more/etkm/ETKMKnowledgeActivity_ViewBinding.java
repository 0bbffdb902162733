/*
 * Connects ETKMKnowledgeActivity's view fields to the views under an inflated layout, then
 * releases them. The constructor looks up each id under source and stores the typed view on the
 * target. unbind sets those same fields back to null and drops the target. A binding can be
 * unbound only once.
 */
package com.veltedex.ppm.activities.more.etkm;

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
 * Binds the five annotated views of ETKMKnowledgeActivity. Every view is required, so a missing id
 * fails at bind time.
 */
public class ETKMKnowledgeActivity_ViewBinding<T extends ETKMKnowledgeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how a second unbind is detected
   * and refused.
   */
  protected T target;

  @UiThread
  public ETKMKnowledgeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the field's name as its description, so a view that is missing or of the
    // wrong type reports which field could not be bound.
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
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

    target.tvPath = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linear_content = null;
    target.linear_empty = null;

    this.target = null;
  }
}
