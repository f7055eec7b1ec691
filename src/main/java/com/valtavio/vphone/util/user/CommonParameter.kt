/*
 * Compile-time constants for ad IDs, the channel and the web pages the app opens. AppChannelId is
 * inlined into KeFu, Service_Url and Privacy_Url, so changing it changes all three; KeFu ends with
 * an empty ctoken parameter for a value to be appended.
 */
package com.valtavio.vphone.util.user

/**
 * 默认参数
 */
object CommonParameter {
    //广告appid
    const val AdAppId = "YOUR_AD_APP_ID"
    //开屏广告
    const val AdSpread = "YOUR_AD_SPREAD_ID"

    //广点通广告appid
    const val GDTAdAppId = "YOUR_GDT_AD_APP_ID"
    const val GDTAdSpread = "YOUR_GDT_AD_SPREAD_ID"

    //当前渠道
    const val AppChannelId = "26"

    //渠道客服
    const val KeFu = "https://support.example/gochat?ctype=$AppChannelId&ctoken="

    const val CHANNEL_ID = "android"

    //服务协议
    const val Service_Url = "https://pages.example/h5/#/detail?type=2&appid=$AppChannelId"
    //隐私协议
    const val Privacy_Url = "https://pages.example/h5/#/detail?type=3&appid=$AppChannelId"
    //帮助界面
    const val Help_Url = "https://pages.example/h5/#/detail?id=86"
    //会员协议
    const val VIP_Url = "https://pages.example/h5/#/detail?id=85"


    /**
     * Explains why contacts read/write access is requested and that refusing still leaves the
     * other features usable.
     */
    const val ContactsHint =
        "本软件将获取您的手机通讯录，通过手机通讯录便于您在应用中向联系人的电话号码快速的发送短信，以及使用云通讯录功能，需要您授予应用读取/修改手机通讯录的权限，不提供此授权也可以进入应用使用其他功能，您使用云通讯录功能备份通讯录时，我们会收集您手机通讯录信息。"

}
