/*
 * Binds the views of DynamicListActivity by id into its four annotated fields when
 * ButterKnife.bind(this) runs in onCreate, and clears them again on unbind.
 */
package com.veltedex.ppm.activities.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DynamicListActivity_ViewBinding<T extends DynamicListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so the layout
    // must contain all four.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mListView = null;
    target.linear_empty = null;
    target.linear_content = null;

    this.target = null;
  }
}
