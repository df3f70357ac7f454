/*
 * Binds LoginActivity's two view fields by id from a root view, using the window's decor view when
 * no root is given. unbind clears both fields and clears its own target first, so a second unbind
 * throws.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.view.LoginImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, naming the field in the message.
    target.loginImageView = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'loginImageView'", LoginImageView.class);
    target.loginBg = Utils.findRequiredViewAsType(source, R.id.loginBg, "field 'loginBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginImageView = null;
    target.loginBg = null;
  }
}
