/*
 * Connects SupplierSearchActivity's @BindView fields to views found by id. The constructor looks
 * up each id under the source view and assigns the cast view to the activity's field. unbind sets
 * every field back to null and then drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds the seven annotated views of SupplierSearchActivity. Every view is required, so a missing
 * id fails at bind time.
 */
public class SupplierSearchActivity_ViewBinding<T extends SupplierSearchActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public SupplierSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the view's class. A view of another type under this id, for example a
    // TextView under et_search, fails here rather than at first use.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
    // RefreshLayout is an interface; the view under this id must implement it for the typed lookup
    // to succeed.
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

    target.searchEditText = null;
    target.image_clear = null;
    target.cancel = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.linear_content = null;
    target.linear_empty = null;

    // Clearing target last makes the null check above the guard against a repeated unbind.
    this.target = null;
  }
}
