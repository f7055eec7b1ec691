/*
 * Resets a forgotten password through ForgetPwdPresent in two server round trips. Tapping the code
 * button checks the phone number, requests an SMS and starts a one-minute countdown that keeps the
 * button disabled; getCodeResult stops the countdown early on failure. The reset button validates
 * every field, saves the phone and password, and asks for the code to be checked. checkCodeResult
 * then requests the reset with the saved pair, and on success showFindpwdResult logs the user out,
 * opens LoginActivity and broadcasts the new credentials.
 */
package com.valtavio.vphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.present.ForgetPwdPresent;
import com.valtavio.vphone.ui.event.RegisterEvent;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.valtavio.vphone.util.Utils;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.utils.SpUtils;

public class FindpwdActivity extends BaseActivity<ForgetPwdPresent> implements View.OnClickListener{

    @BindView(R.id.navbar)
    ZNavBar navBar;

    @BindView(R.id.get_smscode)
    TextView get_smscode;

    @BindView(R.id.user_name)
    EditText user_name;

    @BindView(R.id.sms_code)
    EditText sms_code;

    @BindView(R.id.user_pwd)
    EditText user_pwd;

    @BindView(R.id.user_pwd2)
    EditText user_pwd2;

    @BindView(R.id.btn_reset)
    Button btn_reset;

    // 校验验证码时的手机号和密码，重置用的是这两个
    private String checkedTel;
    private String checkedPwd;


    /**
     * Runs for 60000 ms with a tick every 1000 ms; the label shows whole seconds left by integer
     * division, so 42500 ms left gives 42.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS,DateUtils.SECOND_IN_MILLIS) {
        public void onTick(long millisUntilFinished) {
            get_smscode.setText(millisUntilFinished/DateUtils.SECOND_IN_MILLIS+"秒后可重新获取");
            get_smscode.setEnabled(false);
        }
        public void onFinish() {
            get_smscode.setText("重新获取验证码");
            get_smscode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_findpwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackOnClickListenser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindpwdActivity.this.finish();
            }
        });

        // Both clickable views share this activity's onClick, which tells them apart by id.
        get_smscode.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
    }


    @Override
    public ForgetPwdPresent newP() {
        return new ForgetPwdPresent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reset:
                resetpwd();
                break;
            case R.id.get_smscode:
                String tel = user_name.getText().toString();
                // An empty or invalid number stops here, before any request is sent or the
                // countdown starts.
                if(TextUtils.isEmpty(tel) || !Utils.checkMobile(tel)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                getP().getSmsCode(tel);
                // The countdown starts as soon as the request is sent, not when its result
                // arrives, so the button stays disabled while the result is pending.
                countDownTimer.start();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update get_smscode after the activity is gone.
        countDownTimer.cancel();
    }

    private void showToast(String msg) {
        Toast.makeText(FindpwdActivity.this,msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the SMS request's outcome. On success the countdown keeps running; on failure it is
     * cancelled and the button is restored at once.
     */
    public void getCodeResult(boolean result) {
        showToast(result?"获取验证码成功,已发送到您的手机":"获取验证码失败,请稍后重试");
        if(!result) {
            countDownTimer.cancel();
            get_smscode.setText("获取验证码");
            get_smscode.setEnabled(true);
        }
    }

    /**
     * Called after checkSmsCode; a failed check leaves the saved phone and password in place for
     * the next attempt.
     */
    public void checkCodeResult(boolean result) {

        if(!result) {
            showToast("验证码校验失败,请检查!");
            return;
        }
        // The phone and password checked in resetpwd are sent, whatever was edited while the check
        // was pending.
        getP().resetPwd(checkedTel, checkedPwd);
    }

    /**
     * Checks the phone, then the code, then that both passwords are present, then that they match.
     * The first problem is shown as a toast and nothing is sent.
     */
    private void resetpwd() {
        String tel = user_name.getText().toString();
        if(TextUtils.isEmpty(tel) || !Utils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
            return;
        }
        String code = sms_code.getText().toString();
        if(TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String pwd = user_pwd.getText().toString();
        String pwd2 = user_pwd2.getText().toString();
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showToast("请输入密码");
            return;
        }

        if(!pwd.equals(pwd2)) {
            showToast("两次密码输入的不一致");
            return;
        }

        // Saved so that checkCodeResult and showFindpwdResult use the same pair that was validated
        // here.
        checkedTel = tel;
        checkedPwd = pwd;
        getP().checkSmsCode(tel,code);
    }

    /**
     * On success marks the app logged out and empties the stored token before opening the login
     * screen; on failure shows the server's message.
     */
    public void showFindpwdResult(boolean result,String msg) {
        if(result) {
            showToast("密码已修改");
            ZApplication.getInstance().getProcess().setLogin(false);
            SpUtils.getInstance().putStringSP("token","");
            startActivity(new Intent(this,LoginActivity.class));

            //广播新的账号和密码
            RegisterEvent event = new RegisterEvent();
            event.phone = checkedTel;
            event.pwd = checkedPwd;
            BusProvider.getBus().post(event);
        }else {
            showToast("密码修改失败: "+msg);
        }

    }
}
