/*
 * Assigns ChangePasswordActivity's three password fields and its submit button from the inflated
 * layout, and nulls all four in unbind. The constructor throws if an id is missing or its view has
 * another type, naming the field in the message. unbind may run once; a second call throws because
 * target is already null.
 */
package com.veltedex.ppm.activities.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_pwd_pre = Utils.findRequiredViewAsType(source, R.id.et_pwd_pre, "field 'et_pwd_pre'", EditText.class);
    target.et_pwd_new = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
    target.et_pwd_aging = Utils.findRequiredViewAsType(source, R.id.et_pwd_aging, "field 'et_pwd_aging'", EditText.class);
    target.btn_update_pwd = Utils.findRequiredViewAsType(source, R.id.btn_update_pwd, "field 'btn_update_pwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_pwd_pre = null;
    target.et_pwd_new = null;
    target.et_pwd_aging = null;
    target.btn_update_pwd = null;

    this.target = null;
  }
}
