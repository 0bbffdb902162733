/*
 * Fills LoginActivity's server, company, username and password fields and its login button from a
 * source view, and nulls them again on unbind. Each lookup checks both the id and the view's
 * class, and unbind clears the stored target, so a second unbind throws.
 */
package com.veltedex.ppm.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view missing from the source, or one of another class, stops the binding with an exception
    // that names the field.
    target.et_login_server = Utils.findRequiredViewAsType(source, R.id.et_login_server, "field 'et_login_server'", EditText.class);
    target.et_login_company = Utils.findRequiredViewAsType(source, R.id.et_login_company, "field 'et_login_company'", EditText.class);
    target.et_login_username = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'et_login_username'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_login_server = null;
    target.et_login_company = null;
    target.et_login_username = null;
    target.et_login_password = null;
    target.btn_login = null;

    // Once the target is dropped, this binding holds no reference to the activity and cannot be
    // unbound again.
    this.target = null;
  }
}
