/*
 * Assigns AppHelperDetailActivity's title and answer TextViews from the inflated layout and nulls
 * them in unbind. A missing id or a view of another type makes the constructor throw. Calling
 * unbind a second time throws because target is already cleared.
 */
package com.veltedex.ppm.activities.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class AppHelperDetailActivity_ViewBinding<T extends AppHelperDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppHelperDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.helper_title = Utils.findRequiredViewAsType(source, R.id.helper_title, "field 'helper_title'", TextView.class);
    target.helper_answer = Utils.findRequiredViewAsType(source, R.id.helper_answer, "field 'helper_answer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helper_title = null;
    target.helper_answer = null;

    this.target = null;
  }
}
