/*
 * Connects RoadMapReleaseUserStoryActivity's five view fields to views found by id under source,
 * and nulls them again in unbind. The list view must be a SwipeMenuRecyclerView and the refresh
 * view a RefreshLayout, or its lookup throws naming the field; after unbind, target is null and a
 * further unbind throws.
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

/**
 * Binds the views of RoadMapReleaseUserStoryActivity by id, and clears them in unbind.
 */
public class RoadMapReleaseUserStoryActivity_ViewBinding<T extends RoadMapReleaseUserStoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoadMapReleaseUserStoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    // The release name header is bound from R.id.name, which the activity hides when the list is
    // empty.
    target.tName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linear_empty = null;
    target.linear_content = null;
    target.tName = null;

    // Cleared last so the null check rejects a repeated unbind.
    this.target = null;
  }
}
