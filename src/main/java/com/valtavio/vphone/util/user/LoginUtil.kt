/*
 * Keeps the login token and member record in SPUtil and gates features on them. The record is
 * stored as JSON and parsed on every read. checkCanUse lets the user through or sends them to
 * login or the VIP screen, and logOut resets both values.
 */
package com.valtavio.vphone.util.user

import android.content.Context
import android.view.View

import androidx.navigation.Navigation

import com.valtavio.vphone.R
import com.valtavio.vphone.dto.app.UserVipDto
import com.valtavio.vphone.ui.LoginActivity
import com.valtavio.vphone.ui.event.ChangeTabEvent
import com.valtavio.vphone.util.ToastUtil
import com.tzh.mylibrary.util.GsonUtil
import com.zy.zms.common.event.BusProvider

object LoginUtil {
    //登录信息
    private const val Name: String = "LoginUtil"
    //user info
    private const val User_INFO = "User_INFO"
    //user vip
    private const val User_VIP = "User_VIP"


    /**
     * token
     */
    fun setToken(token: String) = SPUtil.getInstance().putString(Name, token)

    /**
     * 获取token
     */
    fun getToken(): String = SPUtil.getInstance().getString(Name, "")

    /**
     * Logged in means any non-empty token, and logOut stores "" to end it.
     */
    fun isLogin() = getToken().isNotEmpty()


    fun setUserVip(userInfo: UserVipDto) =
        SPUtil.getInstance().putString(User_VIP, GsonUtil.GsonString(userInfo))

    /**
     * With nothing stored, "{}" is parsed, which gives a record with default field values.
     */
    fun getUserVip(): UserVipDto =
        GsonUtil.GsonToBean(
            SPUtil.getInstance().getString(User_VIP, "{}"),
            UserVipDto::class.java
        )

    /**
     * 0:免费用户；        1：免费可用；    2：VIP成员
     */
    fun getUserVipType(): Int {
        val vip = getUserVip()
        // num is checked before is_vip. num 0 returns 1 even when is_vip is 1. num 3 with is_vip 1
        // returns 2, and with is_vip 0 returns 0.
        return if (vip.num == 0)
            1
        else if (vip.is_vip == 1)
            2//是vip
        else
            0
    }

    fun checkCanUse(view: View): Boolean {
        if (isLogin()) {
            return if (getUserVipType() == 1 || getUserVipType() == 2) {
                true
            } else {
                val event = ChangeTabEvent()
                event.tabIndex = 2
                BusProvider.getBus().post(event)
                ToastUtil.show("免费次数已用完，请充值VIP")
                // findNavController throws unless view sits inside a navigation host.
                Navigation.findNavController(view).navigate(R.id.nav_vip)
                false
            }
        } else {
            ToastUtil.show("登录后可免费体验1次")
            LoginActivity.start(view.context)
            return false
        }
    }

    /**
     * 退出登录
     */
    fun logOut(context: Context) {
        setToken("")
        setUserVip(UserVipDto())
    }

}
