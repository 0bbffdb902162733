/*
 * Binds TasksAddActivity's search box, clear icon, refresh layout, list and the empty and content
 * containers to views found by id in a source view, and nulls them in unbind. The constructor must
 * run before unbind, and unbind works only once.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class TasksAddActivity_ViewBinding<T extends TasksAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TasksAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an error naming the field, so a layout
    // lacking any of these views cannot bind.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so repeated unbinding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEditText = null;
    target.image_clear = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.linear_empty = null;
    target.linear_content = null;

    this.target = null;
  }
}
