/*
 * Declares two Retrofit calls to the same open_vip POST. They differ only in the response payload:
 * WechatPayDto for the WeChat call and an untyped Any? for the Alipay call.
 */
package com.valtavio.vphone.network

import android.util.ArrayMap

import com.valtavio.vphone.dto.base.BaseResDto
import com.tzh.mylibrary.util.pay.WechatPayDto

import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OrderPlayInterface {

    //开通会员 支付宝支付
    @POST("/wallpaper/open_vip")
    fun openVipAlipayBuy(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any?>>


    //开通会员 微信支付
    @POST("/wallpaper/open_vip")
    fun openVipWxBuy(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<WechatPayDto?>>

}
