/*
 * Connects RoadMapReleaseActivity's twelve text views and its one user-story container to their
 * fields, each looked up by id under source. source must already hold the inflated layout, since
 * every lookup is required and throws on a missing id or a view of another type, naming the field
 * in its message. unbind mirrors the constructor field for field and then drops target.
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
 * Binds the views of RoadMapReleaseActivity by id when constructed, and sets the same fields back
 * to null in unbind.
 */
public class RoadMapReleaseActivity_ViewBinding<T extends RoadMapReleaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoadMapReleaseActivity_ViewBinding(T target, View source) {
    // Kept so unbind can null the fields of the same activity that was bound.
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    target.tv_milestoneName = Utils.findRequiredViewAsType(source, R.id.tv_milestoneName, "field 'tv_milestoneName'", TextView.class);
    target.tv_milestoneEndTime = Utils.findRequiredViewAsType(source, R.id.tv_milestoneEndTime, "field 'tv_milestoneEndTime'", TextView.class);
    target.tv_details_description = Utils.findRequiredViewAsType(source, R.id.tv_details_description, "field 'tv_details_description'", TextView.class);
    target.tv_planBegin = Utils.findRequiredViewAsType(source, R.id.tv_planBegin, "field 'tv_planBegin'", TextView.class);
    target.tv_planEnd = Utils.findRequiredViewAsType(source, R.id.tv_planEnd, "field 'tv_planEnd'", TextView.class);
    target.tv_actualBegin = Utils.findRequiredViewAsType(source, R.id.tv_actualBegin, "field 'tv_actualBegin'", TextView.class);
    target.tv_actualEnd = Utils.findRequiredViewAsType(source, R.id.tv_actualEnd, "field 'tv_actualEnd'", TextView.class);
    target.tv_productCount = Utils.findRequiredViewAsType(source, R.id.tv_productCount, "field 'tv_productCount'", TextView.class);
    target.tv_userStoryCount = Utils.findRequiredViewAsType(source, R.id.tv_userStoryCount, "field 'tv_userStoryCount'", TextView.class);
    // The only non-text view bound; the layout must declare this id as a RelativeLayout.
    target.relative_userStory = Utils.findRequiredViewAsType(source, R.id.relative_userStory, "field 'relative_userStory'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_state = null;
    target.tv_responsible = null;
    target.tv_milestoneName = null;
    target.tv_milestoneEndTime = null;
    target.tv_details_description = null;
    target.tv_planBegin = null;
    target.tv_planEnd = null;
    target.tv_actualBegin = null;
    target.tv_actualEnd = null;
    target.tv_productCount = null;
    target.tv_userStoryCount = null;
    target.relative_userStory = null;

    // Dropping the activity reference last arms the check above.
    this.target = null;
  }
}
