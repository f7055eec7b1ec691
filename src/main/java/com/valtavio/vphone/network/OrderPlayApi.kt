/*
 * Lets callers start a VIP purchase with only an id. Each method fills the query map with that id
 * and its own pay_type value, then passes the Observable and the LifecycleOwner to xWithDefault,
 * which returns an AutoDispose subscribe proxy.
 */
package com.valtavio.vphone.network

import android.util.ArrayMap

import androidx.lifecycle.LifecycleOwner

import com.valtavio.vphone.dto.base.BaseResDto
import com.tzh.mylibrary.util.pay.WechatPayDto
import com.uber.autodispose.ObservableSubscribeProxy

object OrderPlayApi {

    /**
     * An object's init block runs on first access, so the interface is registered before either
     * method below calls getInterface.
     */
    init {
        // 绑定接口
        HttpHelper.onBindingInterface(OrderPlayInterface::class.java)
    }

    /**
     * 区分支付宝支付和微信支付
     */
    fun openVipWxBuy(
        owner: LifecycleOwner,
        id: String,
    ): ObservableSubscribeProxy<BaseResDto<WechatPayDto?>> {
        return HttpHelper.getInterface(OrderPlayInterface::class.java).openVipWxBuy(
            ArrayMap<String, Any>().also {
                it["id"] = id
                // The WeChat call sends 2 and the Alipay call sends 3. Both use the same path, so
                // this value is all that tells the requests apart.
                it["pay_type"] = 2
            }
        ).xWithDefault(owner)

    }


    fun openVipAlipayBuy(
        owner: LifecycleOwner,
        id: String,
    ): ObservableSubscribeProxy<BaseResDto<Any?>> {
        // The response payload is decoded as an untyped Any?.
        return HttpHelper.getInterface(OrderPlayInterface::class.java).openVipAlipayBuy(
            ArrayMap<String, Any>().also {
                it["id"] = id
                it["pay_type"] = 3
            }
        ).xWithDefault(owner)

    }
}
