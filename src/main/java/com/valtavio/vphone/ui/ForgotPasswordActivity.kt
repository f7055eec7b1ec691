/*
 * Lets a user reset a password with an SMS verification code. getCode shows a CaptchaDialog for
 * the typed phone number, and the captcha the dialog reports goes to send. send requests a code of
 * type reset_pwd and, on success, starts a timer that disables the code button while it counts
 * down. reset checks the four fields, submits the phone number, code and new password, and closes
 * the screen on success.
 */
package com.valtavio.vphone.ui

import android.content.Context
import android.content.Intent
import com.valtavio.vphone.R
import com.valtavio.vphone.base.AppBaseActivity
import com.valtavio.vphone.databinding.ActivityFindpwdBinding
import com.valtavio.vphone.dialog.CaptchaDialog
import com.valtavio.vphone.network.NetWorkApi
import com.valtavio.vphone.util.ToastUtil
import com.tzh.mylibrary.util.general.ObservableUtil

class ForgotPasswordActivity : AppBaseActivity<ActivityFindpwdBinding>(R.layout.activity_findpwd) {

    /**
     * Built on first use; its listener forwards the captcha the dialog reports to send, which then
     * requests the SMS code.
     */
    private val mDialog: CaptchaDialog by lazy {
        CaptchaDialog(this, object : CaptchaDialog.CodeListener {
            override fun getCaptcha(captcha: String) {
                send(captcha)
            }
        })
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
        }
    }
    override fun initView() {
        binding.activity = this
    }

    /**
     * An empty phone field only shows a toast and opens no dialog.
     */
    fun getCode(){
        val username = binding.userName.text.toString()
        if (username.isNotEmpty()) {
            mDialog.show(username)
        } else {
            ToastUtil.show("请输入手机号码")
        }
    }

    fun send(captcha: String) {
        val username = binding.userName.text.toString()
        NetWorkApi.send(this, username, captcha,"reset_pwd")
            .subscribe({
                ToastUtil.show("验证码发送成功")
                countdown()
            }, {
                ToastUtil.show(it.message)
            })
    }


    // Counts down 60 seconds on the code button, then re-enables it
    private fun countdown() {
        // Each 1000 ms tick decrements before updating the label, so it shows 59 down to 0; the
        // tick after 0 restores the label, re-enables the button and stops the timer.
        var time = 60
        ObservableUtil.startTimer(1000, "ForgotPasswordActivity") {
            if (time > 0) {
                time--
                binding.getSmscode.text = "验证码($time)"
                binding.getSmscode.isEnabled = false
            } else {
                binding.getSmscode.text = "获取验证码"
                binding.getSmscode.isEnabled = true
                // Uses the same tag passed to startTimer, so the two strings must match for the
                // ticks to end.
                ObservableUtil.stopTimer("ForgotPasswordActivity")
            }
        }
    }

    override fun initData() {

    }

    fun reset(){
        val username = binding.userName.text.toString()
        val code = binding.smsCode.text.toString()
        val newPassword = binding.userPwd.text.toString()
        // Checks go in field order and report only the first empty one, then a mismatch.
        if (username.isEmpty()){
            ToastUtil.show("请输入手机号码")
        }else if (code.isEmpty()){
            ToastUtil.show("请输入验证码")
        }else if (newPassword.isEmpty()){
            ToastUtil.show("请输入新密码")
        }else if (newPassword != binding.userPwd2.text.toString()){
            ToastUtil.show("两次密码不一致")
        }else {
            NetWorkApi.reset(this, username, code,newPassword)
                .subscribe({
                    ToastUtil.show("重置成功")
                    finish()
                }, {
                    ToastUtil.show(it.message)
                })
        }
    }

}
