/*
 * Binds the five log-detail text views of a WfLogDetailActivity by id from the source view, and
 * unbind nulls them again. Because target is cleared at the end of the first unbind, a second call
 * throws.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class WfLogDetailActivity_ViewBinding<T extends WfLogDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WfLogDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to be a TextView; otherwise it
    // fails with a message naming the field.
    target.operator = Utils.findRequiredViewAsType(source, R.id.tv_log_operator, "field 'operator'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.tv_log_operation, "field 'operation'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_log_time, "field 'time'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.tv_log_remark, "field 'remark'", TextView.class);
    target.seq = Utils.findRequiredViewAsType(source, R.id.tv_log_seqno, "field 'seq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.operator = null;
    target.operation = null;
    target.time = null;
    target.remark = null;
    target.seq = null;

    this.target = null;
  }
}
