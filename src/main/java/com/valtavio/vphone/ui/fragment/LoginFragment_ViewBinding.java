/*
 * Connects LoginFragment's username and password EditTexts, its login Button and two clickable
 * TextViews to views in the login layout, and drops those references on unbind. The fragment's
 * initData attaches click listeners to three of these, so they must be bound before initData runs.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameText'", EditText.class);
    target.userPwdText = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'userPwdText'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginBtn'", Button.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local because this.target is set to null first; a second unbind
    // therefore throws instead of repeating the cleanup.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameText = null;
    target.userPwdText = null;
    target.loginBtn = null;
    target.forgetPwd = null;
    target.userAgreement = null;
  }
}
