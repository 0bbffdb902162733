/*
 * Looks up nine ALMHomeActivity views by id and stores them in the activity's fields: the back
 * arrow, the title, the project-switch and add icons, the tab radio group and its four buttons.
 * unbind nulls those fields and the stored target. No click listeners are set here; the activity
 * installs its own in initListener.
 */
package com.veltedex.ppm.activities.more.etalm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ALMHomeActivity_ViewBinding<T extends ALMHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ALMHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has a different type.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.image_change = Utils.findRequiredViewAsType(source, R.id.image_change, "field 'image_change'", ImageView.class);
    target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'radioGroup'", RadioGroup.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'radioButton4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageLeft = null;
    target.text_title = null;
    target.image_change = null;
    target.image_add = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;

    this.target = null;
  }
}
