/*
 * Stores channel settings in SPUtil under fixed keys: a hide flag, an ad flag and two app IDs.
 * Each getter reads what its matching setter last wrote. Both flags read true until a setter
 * stores false.
 */
package com.valtavio.vphone.util.user

import kotlin.jvm.JvmStatic

/**
 * 渠道相关配置
 */
object ConfigUtil {
    //CONFIG_Gone
    private const val CONFIG_Gone: String = "CONFIG_Gone"

    //CONFIG_SHOW_AD
    private const val CONFIG_SHOW_AD: String = "CONFIG_SHOW_AD"

    /**
     * Defaults to true, so the hide flag counts as on until setIsGoneFo(false) is called.
     */
    @JvmStatic
    fun isGoneFo() = SPUtil.getInstance().getBoolean(CONFIG_Gone, true)

    @JvmStatic
    fun setIsGoneFo(isGone: Boolean) =
        SPUtil.getInstance().putBoolean(CONFIG_Gone, isGone)


    @JvmStatic
    fun isShowAd() = SPUtil.getInstance().getBoolean(CONFIG_SHOW_AD, true)

    /**
     * true means ads are shown.
     */
    @JvmStatic
    fun setIsShowAd(isShow: Boolean) =
        SPUtil.getInstance().putBoolean(CONFIG_SHOW_AD, isShow)


    //CONFIG_WX_APP_ID
    private const val CONFIG_WX_APP_ID: String = "CONFIG_WX_APP_ID"

    @JvmStatic
    fun setWxAppId(appId: String) {
        SPUtil.getInstance().putString(CONFIG_WX_APP_ID, appId)
    }

    @JvmStatic
    fun getWxAppId(): String {
        // No default is passed here, so what an unset ID returns depends on SPUtil's one-argument
        // getString.
        return SPUtil.getInstance().getString(CONFIG_WX_APP_ID)
    }


    //CONFIG_WX_PAY_APP_ID
    private const val CONFIG_WX_PAY_APP_ID: String = "CONFIG_WX_PAY_APP_ID"

    @JvmStatic
    fun setWxPayAppId(appId: String) {
        SPUtil.getInstance().putString(CONFIG_WX_PAY_APP_ID, appId)
    }

    @JvmStatic
    fun getWxPayAppId(): String {
        return SPUtil.getInstance().getString(CONFIG_WX_PAY_APP_ID)
    }
}
