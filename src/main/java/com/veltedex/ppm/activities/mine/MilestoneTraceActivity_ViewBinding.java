/*
 * Binds MilestoneTraceActivity's three text fields to views in its layout by ID and clears them on
 * unbind; the activity attaches its own click listeners, so this class sets none.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class MilestoneTraceActivity_ViewBinding<T extends MilestoneTraceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MilestoneTraceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is not a TextView.
    target.reporter = Utils.findRequiredViewAsType(source, R.id.tv_uwp_reportName, "field 'reporter'", TextView.class);
    target.reportTime = Utils.findRequiredViewAsType(source, R.id.track_PresentationTime, "field 'reportTime'", TextView.class);
    target.realEndTime = Utils.findRequiredViewAsType(source, R.id.tv_uwp_actualEndTime, "field 'realEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reporter = null;
    target.reportTime = null;
    target.realEndTime = null;

    this.target = null;
  }
}
