/*
 * Binds the seven views of the forgotten password form into FindpwdActivity's fields: the
 * navigation bar, the SMS code button, the phone, code and two password boxes, and the reset
 * button. FindpwdActivity.initData dereferences get_smscode and btn_reset, so they must be bound
 * before it runs; unbind nulls all seven.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

public class FindpwdActivity_ViewBinding implements Unbinder {
  private FindpwdActivity target;

  @UiThread
  public FindpwdActivity_ViewBinding(FindpwdActivity target) {
    // Takes the decor view as root, which holds the layout only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindpwdActivity_ViewBinding(FindpwdActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    // A missing id or a view of the wrong type makes the lookup throw, naming the field.
    target.get_smscode = Utils.findRequiredViewAsType(source, R.id.get_smscode, "field 'get_smscode'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.sms_code = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'sms_code'", EditText.class);
    target.user_pwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'user_pwd'", EditText.class);
    target.user_pwd2 = Utils.findRequiredViewAsType(source, R.id.user_pwd2, "field 'user_pwd2'", EditText.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindpwdActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.get_smscode = null;
    target.user_name = null;
    target.sms_code = null;
    target.user_pwd = null;
    target.user_pwd2 = null;
    target.btn_reset = null;
  }
}
