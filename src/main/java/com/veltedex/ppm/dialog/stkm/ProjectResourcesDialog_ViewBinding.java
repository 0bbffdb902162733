/*
 * Connects ProjectResourcesDialog's annotated fields to views in its inflated content, and routes
 * taps on the begin and end date rows to clickBeginTime and clickEndTime. The constructor fills
 * the fields, and unbind clears them again together with the two click listeners. Lookups go by id
 * through ButterKnife's Utils.
 */
package com.veltedex.ppm.dialog.stkm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ProjectResourcesDialog_ViewBinding<T extends ProjectResourcesDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener installed on the begin-date row.
   */
  private View viewRelativeBegin;

  private View viewRelativeEnd;

  @UiThread
  public ProjectResourcesDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field or method, if the layout lacks the id,
    // so the dialog's layout must contain all nine ids.
    target.textProjectName = Utils.findRequiredViewAsType(source, R.id.textProjectName, "field 'textProjectName'", TextView.class);
    target.textBegin = Utils.findRequiredViewAsType(source, R.id.textBegin, "field 'textBegin'", TextView.class);
    target.textEnd = Utils.findRequiredViewAsType(source, R.id.textEnd, "field 'textEnd'", TextView.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.editRemarks, "field 'editRemarks'", EditText.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'backImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'title'", TextView.class);
    target.over = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'over'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeBegin, "method 'clickBeginTime'");
    viewRelativeBegin = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // opens a single date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBeginTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeEnd, "method 'clickEndTime'");
    viewRelativeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEndTime(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textProjectName = null;
    target.textBegin = null;
    target.textEnd = null;
    target.editRemarks = null;
    target.backImageView = null;
    target.title = null;
    target.over = null;

    viewRelativeBegin.setOnClickListener(null);
    viewRelativeBegin = null;
    viewRelativeEnd.setOnClickListener(null);
    viewRelativeEnd = null;

    this.target = null;
  }
}
