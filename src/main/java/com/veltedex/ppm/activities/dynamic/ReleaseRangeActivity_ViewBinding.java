/*
 * Binds the two clickable rows of ReleaseRangeActivity by id when the activity calls
 * ButterKnife.bind(this), and clears them on unbind.
 */
package com.veltedex.ppm.activities.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ReleaseRangeActivity_ViewBinding<T extends ReleaseRangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseRangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or is not a RelativeLayout.
    target.rl_newnotice_choice1 = Utils.findRequiredViewAsType(source, R.id.rl_newnotice_choice1, "field 'rl_newnotice_choice1'", RelativeLayout.class);
    target.rl_newnotice_choice2 = Utils.findRequiredViewAsType(source, R.id.rl_newnotice_choice2, "field 'rl_newnotice_choice2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_newnotice_choice1 = null;
    target.rl_newnotice_choice2 = null;

    this.target = null;
  }
}
