/*
 * Connects the five view fields of RoadMapIterationWorkItemActivity to the views under a given
 * root, and detaches them again. The constructor stores each view it finds, and unbind nulls those
 * fields and then its own reference to the activity.
 */
package com.veltedex.ppm.activities.more.etalm;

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

public class RoadMapIterationWorkItemActivity_ViewBinding<T extends RoadMapIterationWorkItemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoadMapIterationWorkItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted field name goes into that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The field is called mRecyclerView, but its view id is recycler_view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    // tName is bound to the view with id name.
    target.tName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only a second unbind reaches this, because the end of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linear_empty = null;
    target.linear_content = null;
    target.tName = null;

    // Setting target to null makes the guard above reject any repeat call.
    this.target = null;
  }
}
