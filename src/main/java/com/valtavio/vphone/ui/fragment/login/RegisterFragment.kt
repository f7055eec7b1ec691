/*
 * Drives a registration screen where the user enters a phone number, solves a captcha in a dialog
 * to request an SMS code, waits out a 60-second resend lock, then submits the code and a password.
 * Registration runs only when the agreement checkbox is ticked and the field checks pass. On
 * success the number and password are published to a shared LiveData.
 */
package com.valtavio.vphone.ui.fragment.login

import com.valtavio.vphone.R
import com.valtavio.vphone.WebActivity
import com.valtavio.vphone.base.BaseFragment
import com.valtavio.vphone.databinding.FragmentRegisterBinding
import com.valtavio.vphone.dialog.CaptchaDialog
import com.valtavio.vphone.dto.login.RegisterDto
import com.valtavio.vphone.network.NetWorkApi
import com.valtavio.vphone.type.RegisterLiveData
import com.valtavio.vphone.util.ToastUtil
import com.tzh.mylibrary.util.general.ObservableUtil
import com.tzh.mylibrary.util.isNotNullKtx

class RegisterFragment : BaseFragment<FragmentRegisterBinding>(R.layout.fragment_register) {
    /**
     * Built on the first getCode call and reused after that; the captcha the user enters is passed
     * straight to send.
     */
    private val mDialog by lazy {
        CaptchaDialog(mContext, object : CaptchaDialog.CodeListener {
            override fun getCaptcha(captcha: String) {
                send(captcha)
            }
        })
    }

    override fun onInitView() {
        // Hands this fragment to the layout's binding variable, so the layout's views can call its
        // public methods.
        binding.fragment = this
    }

    /**
     * 获取验证码
     */
    fun getCode() {
        val name = binding.userName.text.toString()
        if (name.isNotNullKtx()) {
            // The typed number goes to the dialog; if it fails the check, only a toast appears and
            // no dialog opens.
            mDialog.show(name)
        } else {
            ToastUtil.show("请输入手机号码")
        }
    }

    /**
     * 发送验证码
     */
    fun send(captcha: String) {
        val name = binding.userName.text.toString()
        // Reads the number field again instead of reusing the one from getCode, so any edit made
        // while the dialog was open is what gets sent, with type "reg".
        NetWorkApi.send(this@RegisterFragment, name, captcha, "reg")
            .subscribe({
                ToastUtil.show("验证码发送成功")
                // The lock starts only after a successful send; on error the button keeps its
                // state and the error message is shown.
                countdown()//倒计时
            }, {
                ToastUtil.show(it.message)
            })
    }

    /**
     * 倒计时
     */
    private fun countdown() {
        // Example: the first tick shows 59, the sixtieth shows 0 with the button still disabled,
        // and the tick after that restores the label and enables the button.
        var time = 60
        ObservableUtil.startTimer(1000, "RegisterFragment") {
            if (time > 0) {
                time--
                binding.userGetSmscode.text = "验证码($time)"
                binding.userGetSmscode.isEnabled = false
            } else {
                binding.userGetSmscode.text = "获取验证码"
                binding.userGetSmscode.isEnabled = true
            }
        }
    }

    /**
     *  注册
     */
    fun reg() {
        val name = binding.userName.text.toString()
        val code = binding.userSmscode.text.toString()
        val pwd = binding.userPwd.text.toString()
        val pwd2 = binding.userPwd2.text.toString()
        if (binding.checkbox.isChecked) {
            // Checks run in this order and only the first failure is shown; for example, an empty
            // number with an empty code shows only the number prompt. The second password is never
            // checked for empty by itself, but it must match a non-empty first one.
            when {
                name.isEmpty() -> ToastUtil.show("请输入手机号码")
                code.isEmpty() -> ToastUtil.show("请输入验证码")
                pwd.isEmpty() -> ToastUtil.show("请输入登录密码")
                pwd != pwd2 -> ToastUtil.show("两次密码不一致")
                else -> {
                    NetWorkApi.reg(this@RegisterFragment, name, code, pwd)
                        .subscribe({
                            ToastUtil.show("注册成功")
                            // Observers of the shared RegisterLiveData receive the number and
                            // password that were just registered.
                            RegisterLiveData.instance.setValue(RegisterDto(name, pwd))
                        }, {
                            ToastUtil.show(it.message)
                        })
                }
            }
        } else {
            ToastUtil.show("请先同意协议")
        }
    }

    fun userAgreement() {
        WebActivity.start(mContext, "https://article.example/h5/#/detail?type=2&appid=YOUR_APP_ID", "服务协议")
    }

    //隐私协议
    fun privacyAgreement() {
        WebActivity.start(mContext, "https://article.example/h5/#/detail?type=3&appid=YOUR_APP_ID", "隐私协议")
    }


}
