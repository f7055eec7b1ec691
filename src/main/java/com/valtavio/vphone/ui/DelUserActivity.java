/*
 * Builds the delete request from the logged-in user's phone and token and passes it to the
 * presenter; showDelResult handles the reply. Only a reply with code 0 logs the user out and
 * replaces this screen with login.
 */
package com.valtavio.vphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.present.DelUserPresent;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.valtavio.vphone.util.ToastUtil;
import com.valtavio.vphone.util.user.LoginUtil;

/**
 * 注销账号: asks the server to remove the logged-in user; once it has, the user is logged out and
 * the login screen opens.
 */
public class DelUserActivity extends BaseActivity<DelUserPresent> {

    @BindView(R.id.navbar)
    ZNavBar navBar;

    @BindView(R.id.del_user_btn)
    Button delUserBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deluser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackOnClickListenser(v -> finish());
        // Each tap builds a new request from the current login state, so repeated taps send
        // repeated requests.
        delUserBtn.setOnClickListener(v -> {
            UserModel.User user = new UserModel.User();
            user.setPhone(LoginUtil.INSTANCE.getUserVip().getMobile());
            user.setToken(LoginUtil.INSTANCE.getToken());
            getP().delUser(user);
        });
    }

    @Override
    public DelUserPresent newP() {
        return new DelUserPresent();
    }

    public void showDelResult(BaseModel model) {
        // With no reply, the user sees a retry toast and stays on the screen.
        if (model == null) {
            ToastUtil.show("注销失败,请稍后重试");
            return;
        }
        ToastUtil.show(model.getMsg());
        // Any other code shows only the server's message and keeps the account logged in.
        if (model.getCode() == 0) {
            ZApplication.getProcess().logout();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
