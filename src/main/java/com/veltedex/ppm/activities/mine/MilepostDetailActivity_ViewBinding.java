/*
 * Connects MilepostDetailActivity's annotated fields and click methods to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by ID under the source view,
 * failing with an exception that names the field if a required view is missing or has the wrong
 * type. It attaches debouncing click listeners to the project name, the trace layout and the
 * reviewer row, and keeps those three views so unbind can detach the listeners. target is cleared
 * last, so a second unbind is caught.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class MilepostDetailActivity_ViewBinding<T extends MilepostDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View projectNameClickable;
  private View traceClickable;
  private View reviewNameClickable;

  @UiThread
  public MilepostDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent from the layout or the view is not a TextView; the quoted
    // description appears in the error message.
    target.tv_details_title = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tv_details_title'", TextView.class);
    target.tv_details_description = Utils.findRequiredViewAsType(source, R.id.tv_details_description, "field 'tv_details_description'", TextView.class);
    target.tv_details_planBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_details_planBeginTime, "field 'tv_details_planBeginTime'", TextView.class);
    target.textPlanEndTime = Utils.findRequiredViewAsType(source, R.id.tv_details_planEndTime, "field 'textPlanEndTime'", TextView.class);
    target.tv_details_users = Utils.findRequiredViewAsType(source, R.id.tv_details_users, "field 'tv_details_users'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.milepostDelivery = Utils.findRequiredViewAsType(source, R.id.milepostDelivery, "field 'milepostDelivery'", LinearLayout.class);
    // A view that also has a click method is first found untyped and then cast, so one View
    // reference can carry both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_datails_projectName, "field 'tv_datails_projectName' and method 'clickProject'");
    target.tv_datails_projectName = Utils.castView(view, R.id.tv_datails_projectName, "field 'tv_datails_projectName'", TextView.class);
    projectNameClickable = view;
    // DebouncingOnClickListener ignores repeat taps that come before the previous click has
    // finished on the main thread, so a rapid double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProject(p0);
      }
    });
    // Trace and approval share this view; the activity's trace method decides which screen to
    // open.
    view = Utils.findRequiredView(source, R.id.layout_approve, "field 'traceLayout' and method 'trace'");
    target.traceLayout = Utils.castView(view, R.id.layout_approve, "field 'traceLayout'", LinearLayout.class);
    traceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trace(p0);
      }
    });
    target.traceImage = Utils.findRequiredViewAsType(source, R.id.image_approve, "field 'traceImage'", ImageView.class);
    target.textTrack = Utils.findRequiredViewAsType(source, R.id.text_track, "field 'textTrack'", TextView.class);
    target.reviewName = Utils.findRequiredViewAsType(source, R.id.text_reviewName, "field 'reviewName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_reviewName, "field 'rl_reviewName' and method 'reviewNameClick'");
    target.rl_reviewName = Utils.castView(view, R.id.rl_reviewName, "field 'rl_reviewName'", RelativeLayout.class);
    reviewNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewNameClick(p0);
      }
    });
    target.scrollViewMilepost = Utils.findRequiredViewAsType(source, R.id.scroll_milepost, "field 'scrollViewMilepost'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target is nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's view references, so the activity does not keep
    // detached views alive after unbinding.
    target.tv_details_title = null;
    target.tv_details_description = null;
    target.tv_details_planBeginTime = null;
    target.textPlanEndTime = null;
    target.tv_details_users = null;
    target.tv_state = null;
    target.milepostDelivery = null;
    target.tv_datails_projectName = null;
    target.traceLayout = null;
    target.traceImage = null;
    target.textTrack = null;
    target.reviewName = null;
    target.rl_reviewName = null;
    target.scrollViewMilepost = null;

    // The listeners capture target, so removing them keeps the views from holding the activity
    // after unbind.
    projectNameClickable.setOnClickListener(null);
    projectNameClickable = null;
    traceClickable.setOnClickListener(null);
    traceClickable = null;
    reviewNameClickable.setOnClickListener(null);
    reviewNameClickable = null;

    this.target = null;
  }
}
