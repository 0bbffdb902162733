/*
 * Fills the deliverable screen's button, refresh layout and recycler view from the given root
 * view, failing if any of them is missing or of the wrong type. unbind sets those fields back to
 * null and clears the target, so it can run only once.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ProjectDeliverableActivity_ViewBinding<T extends ProjectDeliverableActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDeliverableActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message when the id is absent or the
    // view cannot be cast to the field's type.
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a repeated call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_switch = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
