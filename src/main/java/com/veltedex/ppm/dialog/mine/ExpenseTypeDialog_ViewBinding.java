/*
 * Connects the four @BindView fields of ExpenseTypeDialog to views found by id in the inflated
 * layout when ButterKnife.bind runs in initView. Each lookup throws if the view is absent or of
 * another type. unbind nulls those fields and the target.
 */
package com.veltedex.ppm.dialog.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ExpenseTypeDialog_ViewBinding<T extends ExpenseTypeDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ExpenseTypeDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_expandable_list_view, "field 'mListView'", ExpandableListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'title'", TextView.class);
    target.contextRight = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'contextRight'", TextView.class);
    target.contextLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contextLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;
    target.title = null;
    target.contextRight = null;
    target.contextLeft = null;

    this.target = null;
  }
}
