/*
 * Assigns AppHelperActivity's search box, refresh layout and recycler view from the inflated
 * layout, and clears them again in unbind. Each lookup throws if the id is missing or the view has
 * a different type. A second unbind throws because target is already null.
 */
package com.veltedex.ppm.activities.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AppHelperActivity_ViewBinding<T extends AppHelperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppHelperActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The assignments go directly into target's package-visible fields.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEditText = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
