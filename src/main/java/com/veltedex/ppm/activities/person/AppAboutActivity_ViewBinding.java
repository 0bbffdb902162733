/*
 * Connects AppAboutActivity's view fields and its version-row click handler to the inflated
 * layout, and undoes this in unbind. The constructor looks up each id in source and assigns it
 * straight into target's package-visible fields, so those fields cannot be private. unbind may run
 * only once: a second call throws because target has already been cleared.
 */
package com.veltedex.ppm.activities.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class AppAboutActivity_ViewBinding<T extends AppAboutActivity> implements Unbinder {
  protected T target;

  private View rlAboutView;

  @UiThread
  public AppAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not a
    // TextView.
    target.enAbout = Utils.findRequiredViewAsType(source, R.id.en_about, "field 'enAbout'", TextView.class);
    target.edition = Utils.findRequiredViewAsType(source, R.id.about_Edition, "field 'edition'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'textVersion'", TextView.class);
    target.textVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'textVersionValue'", TextView.class);
    target.text_protocol = Utils.findRequiredViewAsType(source, R.id.text_protocol, "field 'text_protocol'", TextView.class);
    target.text_policy = Utils.findRequiredViewAsType(source, R.id.text_policy, "field 'text_policy'", TextView.class);
    rlAboutView = Utils.findRequiredView(source, R.id.rl_about, "method 'clickVersionInfo'");
    // DebouncingOnClickListener ignores a tap that closely follows another, so one press starts a
    // single upgrade check.
    rlAboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickVersionInfo(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enAbout = null;
    target.edition = null;
    target.textVersion = null;
    target.textVersionValue = null;
    target.text_protocol = null;
    target.text_policy = null;

    rlAboutView.setOnClickListener(null);
    rlAboutView = null;

    this.target = null;
  }
}
