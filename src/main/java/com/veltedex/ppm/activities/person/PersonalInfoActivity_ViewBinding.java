/*
 * Binds PersonalInfoActivity's fields to views found in the source layout and attaches debounced
 * click listeners. Each listener calls the matching handler for logout, password change, photo,
 * help, feedback or about. Each clickable view gets its own field here so unbind can remove its
 * listener. unbind nulls every bound field, removes all six listeners and clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.veltedex.ppm.activities.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.home.CircleImageView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; unbind checks it to detect a repeat call.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners. rl_feedback and rl_about
   * have no field on the activity and are held only here.
   */
  private View view2131231639;

  private View view2131231369;

  private View view2131231356;

  private View view2131231346;

  private View view2131231344;

  private View view2131231333;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. A missing view
    // raises an error that names the field.
    target.ib_photo = Utils.findRequiredViewAsType(source, R.id.ib_photo, "field 'ib_photo'", CircleImageView.class);
    target.tv_show_name = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tv_show_name'", TextView.class);
    target.tv_phone_show = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tv_phone_show'", TextView.class);
    target.tv_mobile_phone_show = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone_show, "field 'tv_mobile_phone_show'", TextView.class);
    target.tv_email_show = Utils.findRequiredViewAsType(source, R.id.tv_email_show, "field 'tv_email_show'", TextView.class);
    target.tv_serverIP = Utils.findRequiredViewAsType(source, R.id.tv_serverIP, "field 'tv_serverIP'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // Views that are both a field and a click target are found once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_logout_str, "field 'tv_logout_str' and method 'logout'");
    target.tv_logout_str = Utils.castView(view, R.id.tv_logout_str, "field 'tv_logout_str'", TextView.class);
    view2131231639 = view;
    // The debouncing listener drops a rapid second click, so logout is not triggered twice at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rl_update' and method 'changePassword'");
    target.rl_update = Utils.castView(view, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rl_photo' and method 'selectPic'");
    target.rl_photo = Utils.castView(view, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic(p0);
      }
    });
    // The badge view is bound to a field named differently from its id.
    target.textBadge = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'textBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rl_help' and method 'helperClick'");
    target.rl_help = Utils.castView(view, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    view2131231346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helperClick(p0);
      }
    });
    // rl_feedback is only a click target, so it is found but never cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'feedbackClick'");
    view2131231344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick(p0);
      }
    });
    // rl_about is also only a click target; it calls the package-private appAbout.
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'appAbout'");
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appAbout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the layout's views.
    target.ib_photo = null;
    target.tv_show_name = null;
    target.tv_phone_show = null;
    target.tv_mobile_phone_show = null;
    target.tv_email_show = null;
    target.tv_serverIP = null;
    target.tv_company = null;
    target.tv_logout_str = null;
    target.rl_update = null;
    target.rl_photo = null;
    target.textBadge = null;
    target.rl_help = null;

    // Each stored view loses its listener, so it no longer holds the target, and then its
    // reference is cleared.
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231346.setOnClickListener(null);
    view2131231346 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;

    // Cleared last; this is the marker the guard above checks.
    this.target = null;
  }
}
