/*
 * Shows the logout and account-delete rows and sends both taps to onClick. Login state is checked
 * only when initData runs, so the rows stay as they were until it runs again. Logout ends the
 * session here; delete goes through DelUserActivity.
 */
package com.valtavio.vphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.ui.DelUserActivity;
import com.valtavio.vphone.ui.LoginActivity;
import com.valtavio.vphone.util.user.LoginUtil;
import com.zy.zms.common.mvp.XLazyFragment;

/**
 * 设置 (the drawer's nav_set page): log out, or delete the account. Both rows show only while a user
 * is logged in.
 */
public class SettingFragment extends XLazyFragment<Object> implements View.OnClickListener {

    @BindView(R.id.ab_userdel)
    RelativeLayout delUser;

    @BindView(R.id.ab_logout)
    RelativeLayout logout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        delUser.setOnClickListener(this);
        logout.setOnClickListener(this);
        // A logged-out user sees neither row, so onClick only ever runs with a user logged in at
        // setup.
        if (!LoginUtil.INSTANCE.isLogin()) {
            delUser.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_logout:
                // Logs out first, then opens login and finishes the host, so the login screen
                // starts without a session.
                ZApplication.getProcess().logout();
                startActivity(new Intent(context, LoginActivity.class));
                context.finish();
                break;
            case R.id.ab_userdel:
                // This screen stays open; DelUserActivity logs the user out itself once the server
                // confirms.
                startActivity(new Intent(context, DelUserActivity.class));
                break;
        }
    }
}
