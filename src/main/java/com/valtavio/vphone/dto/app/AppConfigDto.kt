/*
 * Holds the app configuration returned by the server as JSON, with nullable or defaulted fields
 * for ads, payment and WeChat app IDs.
 */
package com.valtavio.vphone.dto.app

/**
 * 接口返回JSON
 */
class AppConfigDto(
    var config: Int,
    var is_show_ad: Int? = null,
    var pay_type: Int? = null,
    var wx_appid: String? = null,
    var wxpay_appid: String? = null,
    var ad_channel: Int? = null,
    var is_ad_reward: Int,
    var AdAppId: String? = null,
    var Adspread: String? = null,
    var rewardId: String? = null,
    var InsertScreenId: String? = null,
    var home_ad_num: Int = 0,
    var interstitial_ad_num: Int = 0,
    var ad_time: Int = 60
) {
    /**
     * Only pay_type 2 gives true; null gives false.
     */
    fun isFuIou(): Boolean {
        return pay_type != null && pay_type == 2
    }


}
