/*
 * Screen for changing the password. A click on the reset button checks the three inputs locally;
 * when they pass, the presenter sends the logged-in user's mobile, the old password and the new
 * one. The presenter answers through showChangePwdResult, which shows the message and closes the
 * screen only on success.
 */
package com.valtavio.vphone.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.present.ChangePwdPresent;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.valtavio.vphone.util.ToastUtil;
import com.valtavio.vphone.util.user.LoginUtil;

/**
 * 修改密码: the old password and the new one twice; the presenter sends them for the logged-in user
 * and reports back through showChangePwdResult.
 */
public class ChangepwdActivity extends BaseActivity<ChangePwdPresent> implements View.OnClickListener {

    @BindView(R.id.navbar)
    ZNavBar navBar;

    @BindView(R.id.user_old_pwd)
    EditText user_old_pwd;

    @BindView(R.id.user_pwd)
    EditText user_pwd;

    @BindView(R.id.user_pwd2)
    EditText user_pwd2;

    @BindView(R.id.btn_reset)
    Button btn_reset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_changepwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackOnClickListenser(v -> finish());
        btn_reset.setOnClickListener(this);
    }

    @Override
    public ChangePwdPresent newP() {
        return new ChangePwdPresent();
    }

    /**
     * Checks run in order, and the first that fails shows a toast and stops. With old "a", new "b"
     * and confirm "c", the mismatch toast shows. An empty confirm field beside a filled new one
     * also gives the mismatch toast.
     */
    @Override
    public void onClick(View v) {
        String oldPwd = user_old_pwd.getText().toString();
        String pwd = user_pwd.getText().toString();
        String pwd2 = user_pwd2.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show("请输入原密码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入新密码");
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.show("两次密码输入的不一致");
        } else {
            // The mobile comes from the stored VIP info of the logged-in user, not from an input
            // field.
            getP().resetPwd(LoginUtil.INSTANCE.getUserVip().getMobile(), oldPwd, pwd);
        }
    }

    /**
     * Always shows the message; the screen stays open on failure, so the user can correct the
     * input and try again.
     */
    public void showChangePwdResult(boolean result, String msg) {
        ToastUtil.show(msg);
        if (result) {
            finish();
        }
    }
}
