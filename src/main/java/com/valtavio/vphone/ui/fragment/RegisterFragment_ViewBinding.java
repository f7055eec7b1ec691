/*
 * Connects RegisterFragment's eight view fields to views found under a source view, and detaches
 * them again later. The constructor looks up each id, checks the view's type and assigns it to its
 * field. unbind clears the same fields and may succeed only once per binding.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.valtavio.vphone.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name appears in that error.
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameText'", TextInputEditText.class);
    target.userPwdText = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'userPwdText'", TextInputEditText.class);
    target.userPwd2Text = Utils.findRequiredViewAsType(source, R.id.user_pwd2, "field 'userPwd2Text'", TextInputEditText.class);
    target.userSmsCodeText = Utils.findRequiredViewAsType(source, R.id.user_smscode, "field 'userSmsCodeText'", TextInputEditText.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'registerBtn'", Button.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    target.userPrivacy = Utils.findRequiredViewAsType(source, R.id.user_privacy, "field 'userPrivacy'", TextView.class);
    target.user_get_smscode = Utils.findRequiredViewAsType(source, R.id.user_get_smscode, "field 'user_get_smscode'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind fails here because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding on to its views after unbinding.
    target.userNameText = null;
    target.userPwdText = null;
    target.userPwd2Text = null;
    target.userSmsCodeText = null;
    target.registerBtn = null;
    target.userAgreement = null;
    target.userPrivacy = null;
    target.user_get_smscode = null;
  }
}
