/*
 * Looks up the five views that ProjectMilepostActivity uses by id and stores them in its fields
 * when the activity binds itself. On unbind it sets each field back to null, so the activity no
 * longer holds the views. Every view is required, so a layout that lacks any of these ids makes
 * binding fail at once. A second unbind is refused with an exception.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ProjectMilepostActivity_ViewBinding<T extends ProjectMilepostActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectMilepostActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are assigned one after another; if any view is missing, binding stops there with
    // an exception that names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    // btn_switch must be bound before the activity's initView sets its text.
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", Button.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The guard makes a repeated unbind fail loudly rather than clear fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call meets the guard above.
    this.target = null;

    // Each bound field is set back to null so the activity no longer keeps its views once unbound.
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.btn_switch = null;
    target.linear_empty = null;
    target.linear_content = null;
  }
}
