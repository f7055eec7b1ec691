/*
 * Runs the phone-number login screen: it checks the typed name and password, sends them to the
 * presenter, and on success fetches the user profile before recording the login and closing the
 * host activity. Login takes two callbacks in order, showLoginResult then showGetUserInfoResult,
 * and the progress dialog opened in login() stays up until one of them dismisses it. Stored
 * preferences refill the fields on every resume, and a RegisterEvent on the bus can fill them with
 * newly registered credentials. The fragment also handles clicks for password recovery and the
 * user-agreement page.
 */
package com.valtavio.vphone.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.model.TokenModel;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.present.LoginPresent;
import com.valtavio.vphone.ui.FindpwdActivity;
import com.valtavio.vphone.ui.WebViewActivity;
import com.valtavio.vphone.ui.event.RegisterEvent;
import com.valtavio.vphone.ui.view.ProgressDialogUtil;
import com.valtavio.vphone.util.Utils;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.mvp.XLazyFragment;
import com.zy.zms.common.utils.SpUtils;

public class LoginFragment extends XLazyFragment<LoginPresent> implements View.OnClickListener {
    @BindView(R.id.user_name)
    EditText userNameText;
    @BindView(R.id.user_pwd)
    EditText userPwdText;
    @BindView(R.id.btn_login)
    Button loginBtn;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    /**
     * Set by login() and read again in showLoginResult, so the profile request uses the name that
     * was submitted even if the field is edited in the meantime.
     */
    String userName;
    /**
     * Opened after the login request is sent and dismissed only in the result callbacks.
     */
    private Dialog dialog;
    public static LoginFragment newInstance() {

        return new LoginFragment();
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd:
               startActivity(new Intent(getActivity(), FindpwdActivity.class));
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.user_agreement:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","用户协议");
                // The agreement URL is read from the app config held by the application's process
                // object at the moment of the click.
                intent.putExtra("url",ZApplication.getInstance().getProcess().getAppConfig().user_agreement_addr);
                startActivity(intent);
            break;
            default:
                break;
        }
    }

    private void showToast(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginBtn.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        userAgreement.setOnClickListener(this);

        BusProvider.getBus().subscribe(this, new RxBus.Callback<RegisterEvent>(){
            @Override
            public void onEvent(RegisterEvent model)
            {
                // Each value is copied only when non-empty, so an event that carries just a phone
                // number leaves the password field as it was.
                if(!TextUtils.isEmpty(model.phone)) {
                    userNameText.setText(model.phone);
                }
                if(!TextUtils.isEmpty(model.pwd)) {
                    userPwdText.setText(model.pwd);
                }
            }
        });

    }
    @Override
    public boolean useEventBus()
    {
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and overwrites both fields; if nothing is stored, each falls back
        // to an empty string.
        String user_name = SpUtils.getInstance().getStringSP("user_name", "");
        String user_pwd = SpUtils.getInstance().getStringSP("user_pwd", "");
        userNameText.setText(user_name);
        userPwdText.setText(user_pwd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void login() {
        userName = userNameText.getText().toString();
        // An empty name is rejected before checkMobile is consulted, and both failures show the
        // same toast.
        if(TextUtils.isEmpty(userName) || !Utils.checkMobile(userName)) {
            showToast("请正确输入用户名");
            return;
        }
        String userPwd = userPwdText.getText().toString();
        if(TextUtils.isEmpty(userPwd)) {
            showToast("请输入密码");
            return;
        }
        getP().login(userName,userPwd);
        dialog = ProgressDialogUtil.showDialogForLoading(getActivity(), "正在登录...");
    }
    public void showLoginResult(boolean flag,String userID,TokenModel model)
    {
        if(flag)
        {
            // The field text is saved rather than userName, so it reflects the field as it stands
            // when the result arrives.
            SpUtils.getInstance().putStringSP("user_name",userNameText.getText().toString());
            // 不保存明文密码，并清掉以前存下的
            SpUtils.getInstance().putStringSP("user_pwd","");
            getP().getUserInfo(userName,userID);
        }else
        {
            // On failure, the second argument carries the message shown to the user instead of an
            // id.
            dialog.dismiss();
            showToast("登录失败: "+userID);
        }
    }

    /**
     * 保存用户信息，token到缓存
     */
    public void showGetUserInfoResult(UserModel model,String token)
    {
        dialog.dismiss();
        if(model!=null)
        {
            // Only a non-null profile marks the process as logged in and saves the token;
            // otherwise the token argument is shown as the failure text and the screen stays open.
            ZApplication.getInstance().getProcess().setLogin(true);
            ZApplication.getInstance().getProcess().setLoginUser(model.getData());
            SpUtils.getInstance().putStringSP("token", token);
            getActivity().finish();

        }else
        {
            showToast("登录失败: "+token);
        }
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

}
