/*
 * Connects SearchMenuActivity's ten view fields to the views found by id under source, and clears
 * them in unbind. ButterKnife.bind in onCreate builds this binder, so every field is filled before
 * the activity's initView and initListener run against them; unbind nulls the same ten and then
 * drops target, so a second unbind fails its check.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SearchMenuActivity_ViewBinding<T extends SearchMenuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchMenuActivity_ViewBinding(T target, View source) {
    // Held until unbind so the same activity's fields can be cleared.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    target.linearMenu = Utils.findRequiredViewAsType(source, R.id.linear_menu, "field 'linearMenu'", LinearLayout.class);
    target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'menuRecycler'", RecyclerView.class);
    target.linearResult = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'linearResult'", LinearLayout.class);
    // The view under R.id.refreshLayout must be a RefreshLayout, or the lookup throws naming the
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The result list binds R.id.recycler_view while the module grid binds R.id.recycler_menu;
    // swapping the ids would put each adapter on the other list.
    target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'resultRecycler'", RecyclerView.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEditText = null;
    target.image_clear = null;
    target.cancel = null;
    target.linearMenu = null;
    target.menuRecycler = null;
    target.linearResult = null;
    target.refreshLayout = null;
    target.resultRecycler = null;
    target.linear_content = null;
    target.linear_empty = null;

    // Cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
