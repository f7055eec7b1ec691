/*
 * Binds the password change form into ChangepwdActivity: the old password box, two new password
 * boxes, the reset button and the navigation bar. The constructor fills these fields from the
 * given root view, and unbind sets them back to null, after which the activity must not touch
 * them.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

public class ChangepwdActivity_ViewBinding implements Unbinder {
  private ChangepwdActivity target;

  @UiThread
  public ChangepwdActivity_ViewBinding(ChangepwdActivity target) {
    // Uses the window's decor view as the root, which contains the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepwdActivity_ViewBinding(ChangepwdActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.user_old_pwd = Utils.findRequiredViewAsType(source, R.id.user_old_pwd, "field 'user_old_pwd'", EditText.class);
    target.user_pwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'user_pwd'", EditText.class);
    target.user_pwd2 = Utils.findRequiredViewAsType(source, R.id.user_pwd2, "field 'user_pwd2'", EditText.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangepwdActivity target = this.target;
    // Clearing this.target first makes a repeated unbind fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.user_old_pwd = null;
    target.user_pwd = null;
    target.user_pwd2 = null;
    target.btn_reset = null;
  }
}
