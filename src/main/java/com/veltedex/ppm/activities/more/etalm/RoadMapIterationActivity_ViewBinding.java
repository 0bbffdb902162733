/*
 * Connects the twelve view fields of RoadMapIterationActivity to the views under a given root, and
 * detaches them again. The constructor looks up each id and stores the view in the matching field.
 * unbind nulls those fields and then drops its reference to the activity, so a second unbind
 * fails.
 */
package com.veltedex.ppm.activities.more.etalm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

/**
 * T lets the same binding serve RoadMapIterationActivity or any subclass of it.
 */
public class RoadMapIterationActivity_ViewBinding<T extends RoadMapIterationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoadMapIterationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.text_project_name = Utils.findRequiredViewAsType(source, R.id.text_project_name, "field 'text_project_name'", TextView.class);
    target.tv_publication = Utils.findRequiredViewAsType(source, R.id.tv_publication, "field 'tv_publication'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_details_description = Utils.findRequiredViewAsType(source, R.id.tv_details_description, "field 'tv_details_description'", TextView.class);
    target.tv_planBegin = Utils.findRequiredViewAsType(source, R.id.tv_planBegin, "field 'tv_planBegin'", TextView.class);
    target.tv_planEnd = Utils.findRequiredViewAsType(source, R.id.tv_planEnd, "field 'tv_planEnd'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_founder = Utils.findRequiredViewAsType(source, R.id.tv_founder, "field 'tv_founder'", TextView.class);
    target.tv_creatTime = Utils.findRequiredViewAsType(source, R.id.tv_creatTime, "field 'tv_creatTime'", TextView.class);
    target.tv_productWorkItem = Utils.findRequiredViewAsType(source, R.id.tv_productWorkItem, "field 'tv_productWorkItem'", TextView.class);
    // The one non-text field, which is looked up as a RelativeLayout.
    target.relative_workItem = Utils.findRequiredViewAsType(source, R.id.relative_workItem, "field 'relative_workItem'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.text_project_name = null;
    target.tv_publication = null;
    target.tv_state = null;
    target.tv_details_description = null;
    target.tv_planBegin = null;
    target.tv_planEnd = null;
    target.tv_duration = null;
    target.tv_founder = null;
    target.tv_creatTime = null;
    target.tv_productWorkItem = null;
    target.relative_workItem = null;

    // Clearing target arms the check above for any repeat call.
    this.target = null;
  }
}
