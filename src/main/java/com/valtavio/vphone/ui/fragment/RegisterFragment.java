/*
 * Registration screen that collects a phone number, an SMS code and a password typed twice, and
 * drives sign-up through its RegisterPresent. Tapping the code button checks the number, asks the
 * presenter for a code and locks that button for one minute. Tapping register checks every field
 * and asks the presenter to verify the code. When checkCodeResult is called with true, it asks the
 * presenter to register with the current field values. When showRegisterResult is called with
 * true, it posts a RegisterEvent carrying the phone and password on the shared bus.
 */
package com.valtavio.vphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.present.RegisterPresent;
import com.valtavio.vphone.ui.WebViewActivity;
import com.valtavio.vphone.ui.event.RegisterEvent;
import com.valtavio.vphone.util.Utils;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.mvp.XLazyFragment;


public class RegisterFragment extends XLazyFragment<RegisterPresent> implements View.OnClickListener {
    @BindView(R.id.user_name)TextInputEditText userNameText;
    @BindView(R.id.user_pwd)TextInputEditText userPwdText;
    @BindView(R.id.user_pwd2)TextInputEditText userPwd2Text;
    @BindView(R.id.user_smscode)TextInputEditText userSmsCodeText;
    @BindView(R.id.btn_register)
    Button registerBtn;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.user_privacy)
    TextView userPrivacy;
    @BindView(R.id.user_get_smscode)
    Button user_get_smscode;
    @Override
    public void initData(Bundle savedInstanceState) {
        registerBtn.setOnClickListener(this);
        userPrivacy.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        user_get_smscode.setOnClickListener(this);

    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }
    /**
     * Counts down one minute in one-second steps. It starts after each code request and is cut
     * short by a failed request or by onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42,700 ms left shows as 42.
            user_get_smscode.setText(millisUntilFinished / DateUtils.SECOND_IN_MILLIS + "秒后可重新获取");
            // The button is disabled on every tick, so no further code can be requested until
            // onFinish or a failed request re-enables it.
            user_get_smscode.setEnabled(false);
        }
        @Override
        public void onFinish() {
            user_get_smscode.setText("重新获取验证码");
            user_get_smscode.setEnabled(true);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates the button after the fragment is
        // destroyed.
        countDownTimer.cancel();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.user_agreement:
            {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url", ZApplication.getInstance().getProcess().getAppConfig().user_agreement_addr);
                startActivity(intent);
                break;
            }
            case R.id.user_privacy:
            {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url", ZApplication.getInstance().getProcess().getAppConfig().user_privacy_addr);
                startActivity(intent);
                break;
            }
            case R.id.user_get_smscode:
            {
                String userName = userNameText.getText().toString();
                // This is the same phone check that register() uses. Empty input, or a number that
                // Utils.checkMobile rejects, stops here before any code is requested or the timer
                // starts.
                if (TextUtils.isEmpty(userName) || !Utils.checkMobile(userName)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                getP().getSmsCode(userName);
                // The lockout starts right after the request is issued, without waiting for its
                // outcome; getCodeResult(false) undoes it.
                countDownTimer.start();
                break;
            }
        }
    }

    private void showToast(String msg)
    {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    public void getCodeResult(boolean success)
    {
        if(success) {
            showToast("获取验证码成功,已发送到您的手机");
        }else{
            showToast("获取验证码失败,请稍后重试");
            // Cancelling does not call onFinish, so the button text and enabled state are reset by
            // hand here.
            countDownTimer.cancel();
            user_get_smscode.setText("获取验证码");
            user_get_smscode.setEnabled(true);
        }
    }
    public void checkCodeResult(boolean success)
    {
        if(!success)
        {
            showToast("验证码校验失败,请检查!");
        }else{
            // The phone and password are read from the fields again at this point, so edits made
            // after tapping register are what gets sent.
            getP().register(userNameText.getText().toString(),userPwdText.getText().toString());
        }

    }
    /**
     * Checks run in this order: phone, SMS code, both password fields, then equality. The first
     * failure shows one toast and returns. For example, "abc" and "abd" pass the emptiness check
     * but fail the equality check.
     */
    private void register() {
        String userName = userNameText.getText().toString();
        if (TextUtils.isEmpty(userName) || !Utils.checkMobile(userName)) {
            showToast("请输入正确的手机号码");
            return;
        }
        String smsCode = userSmsCodeText.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入验证码");
            return;
        }
        String pwd = userPwdText.getText().toString();
        String pwd2 = userPwd2Text.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showToast("请输入密码");
            return;
        }
        if (!pwd.equals(pwd2)) {
            showToast("两次密码输入的不一致");
            return;
        }
        // Registration is not requested here; it waits for checkCodeResult to be called with true.
        getP().checkSmsCode(userName,smsCode);

    }

    public void showRegisterResult(boolean success, String msg)
    {
       if(success)
       {
           showToast("恭喜您,注册成功");
           RegisterEvent event = new RegisterEvent();
           event.phone = userNameText.getText().toString();
           event.pwd = userPwdText.getText().toString();
           BusProvider.getBus().post(event);
       }else{
           showToast("注册失败: "+msg);
       }
    }
}
