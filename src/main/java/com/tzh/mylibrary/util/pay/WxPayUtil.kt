package com.tzh.mylibrary.util.pay

import android.app.Activity
import android.widget.Toast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Hands a server-signed order to the WeChat app; WeChat reports the outcome to the app's
 * wxapi.WXPayEntryActivity.
 */
object WxPayUtil {

    @JvmStatic
    fun startWechatPay(activity: Activity, dto: WechatPayDto) {
        val api = WXAPIFactory.createWXAPI(activity, dto.appid, true)
        if (!api.isWXAppInstalled) {
            Toast.makeText(activity, "未安装微信，无法使用微信支付", Toast.LENGTH_SHORT).show()
            return
        }
        api.registerApp(dto.appid)
        val req = PayReq()
        req.appId = dto.appid
        req.partnerId = dto.partnerid
        req.prepayId = dto.prepayid
        req.packageValue = dto.packageValue
        req.nonceStr = dto.noncestr
        req.timeStamp = dto.timestamp
        req.sign = dto.sign
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "微信支付调起失败", Toast.LENGTH_SHORT).show()
        }
    }
}
