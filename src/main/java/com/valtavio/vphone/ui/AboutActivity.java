/*
 * About screen that shows the app version, opens the service agreement and privacy policy pages in
 * WebActivity, and offers logout and account deletion to logged-in users.
 */
package com.valtavio.vphone.ui;

import android.content.Intent;
import android.view.View;

import com.valtavio.vphone.R;
import com.valtavio.vphone.WebActivity;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.base.AppBaseActivity;
import com.valtavio.vphone.databinding.ActivityAboutBinding;
import com.valtavio.vphone.util.user.LoginUtil;
import com.zy.zms.common.kit.Kits;

public class AboutActivity extends AppBaseActivity<ActivityAboutBinding> implements View.OnClickListener {
    @Override
    protected void initView() {
        binding.navbar.setBackOnClickListenser(v -> finish());
        binding.abLogout.setOnClickListener(this);
        binding.abUserdel.setOnClickListener(this);
        binding.userAgreement.setOnClickListener(this);
        binding.userPrivacy.setOnClickListener(this);
        // Prefixes the package version name with V, so a version name of 2.3.1 shows as V2.3.1.
        binding.version.setText("V"+ Kits.Package.getVersionName(this));
        // Logout and account deletion need a session, so both buttons are removed from the layout
        // when nobody is logged in.
        if(!LoginUtil.INSTANCE.isLogin()){
            binding.abUserdel.setVisibility(View.GONE);
            binding.abLogout.setVisibility(View.GONE);
        }
    }

    public AboutActivity() {
        super(R.layout.activity_about);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ab_logout:
                // Ends the session first, then closes this screen and opens the login screen so
                // the user can sign in again.
                ZApplication.Companion.getProcess().logout();
                finish();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.ab_userdel:
                ///点击注销
                startActivity(new Intent(this, DelUserActivity.class));
                finish();
                break;
            case R.id.user_agreement:
                ///使用协议
                WebActivity.start(getMContext(),"https://article.example/h5/#/detail?type=2&appid=YOUR_APP_ID","服务协议");
                break;
            case R.id.user_privacy:
                ///隐私协议
                WebActivity.start(getMContext(),"https://article.example/h5/#/detail?type=3&appid=YOUR_APP_ID","隐私政策");
                break;
        }
    }
}
