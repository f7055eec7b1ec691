/*
 * Runs the phone-and-password login screen; the layout binds to this fragment and calls its public
 * handlers. Manual login checks the agreement box, phone format and password before the private
 * login call. Credentials posted to RegisterLiveData log in directly and skip those checks. On
 * success the token is stored, LoginLiveData is set to true, the host activity finishes and
 * Main3Activity starts.
 */
package com.valtavio.vphone.ui.fragment.login

import android.text.TextUtils
import com.valtavio.vphone.R
import com.valtavio.vphone.WebActivity
import com.valtavio.vphone.base.BaseFragment
import com.valtavio.vphone.databinding.FragmentLoginBinding
import com.valtavio.vphone.network.NetWorkApi
import com.valtavio.vphone.type.LoginLiveData
import com.valtavio.vphone.type.RegisterLiveData
import com.valtavio.vphone.ui.ForgotPasswordActivity
import com.valtavio.vphone.ui.Main3Activity
import com.valtavio.vphone.util.ToastUtil
import com.valtavio.vphone.util.Utils
import com.valtavio.vphone.util.user.LoginUtil
import com.tzh.mylibrary.livedata.observeNoBack
import com.tzh.mylibrary.util.toDefault

/**
 * 描述：登录页面
 **/
class LoginFragment :
    BaseFragment<FragmentLoginBinding>(R.layout.fragment_login) {

    override fun onInitView() {
        // Gives the data-binding layout this fragment, so its click attributes can call login, the
        // agreement links and forget.
        binding.fragment = this

        // Null phone or pwd turn into empty strings rather than stopping the call.
        RegisterLiveData.instance.observeNoBack(this) {
            if (it != null) {
                login(toDefault(it.phone, ""), toDefault(it.pwd, ""))
            }
        }
    }

    fun login() {

        // The agreement box is checked first, so field errors only show once it is ticked.
        if (binding.checkbox.isChecked) {
            val userName = binding.userName.text.toString()
            val pwd = binding.userPwd.text.toString()

            if (TextUtils.isEmpty(userName) || !Utils.checkMobile(userName)) {
                ToastUtil.showToast("请正确输入用户名")
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast("请输入密码")
            } else {
                login(userName, pwd)
            }
        } else {
            ToastUtil.showToast("请先同意协议")
        }
    }

    /** 账号密码登录 */
    private fun login(userName: String, pwd: String) {
        NetWorkApi.pwdLogin(this, userName, pwd).subscribe({
            // A null token is saved as an empty string.
            LoginUtil.setToken(toDefault(it.dataDto.token, ""))
            LoginLiveData.instance.value = true
            // If the fragment is detached, the token and LoginLiveData are still set but no
            // navigation happens.
            activity?.let {
                requireActivity().finish()
                Main3Activity.start(it)
            }
        }, {
            ToastUtil.show(it.message)
        })
    }

    fun userAgreement() {
        WebActivity.start(mContext, "https://article.example/h5/#/detail?type=2&appid=YOUR_APP_ID", "服务协议")
    }

    fun privacyAgreement() {
        WebActivity.start(mContext, "https://article.example/h5/#/detail?type=3&appid=YOUR_APP_ID", "隐私协议")
    }

    fun forget() {
        ForgotPasswordActivity.start(mContext)
    }


}
