/*
 * Turns app-level requests for login, registration, verification codes, feedback, VIP purchase and
 * renewal, call settings and banners into calls on a Retrofit-generated NetWorkInterface. Each
 * public method packs its arguments into a fresh ArrayMap, fetches the shared interface through
 * netWorkInterface(), invokes the matching endpoint and passes the result through
 * xWithDefault(owner), handing back an AutoDispose ObservableSubscribeProxy for the caller to
 * subscribe to. The only shared state is the set of HttpHelper maps, which link interface name to
 * base URL, base URL to Retrofit, and interface name to the created interface. A base URL and a
 * Retrofit instance must already be registered for NetWorkInterface before the first request, or
 * that request throws.
 */
package com.valtavio.vphone.network

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.valtavio.vphone.dto.app.AppConfigDto
import com.valtavio.vphone.dto.app.UserVipDto
import com.valtavio.vphone.dto.base.BaseResDto
import com.valtavio.vphone.dto.base.BaseResPageDto
import com.valtavio.vphone.dto.login.LoginDto
import com.valtavio.vphone.dto.user.BannerDto
import com.valtavio.vphone.dto.user.BaseVipDto
import com.valtavio.vphone.dto.user.FeedbackListDto
import com.valtavio.vphone.util.user.SystemUtil
import com.uber.autodispose.ObservableSubscribeProxy
import com.zaldalor.mylibrary.util.fuyou.FYPayDto
import retrofit2.Retrofit

/**
 * A Kotlin object, so every caller shares one instance and therefore one cached NetWorkInterface
 * in HttpHelper.
 */
object NetWorkApi {

    /**
     * Runs once, when the object is first touched, so HttpHelper.onBindingInterface sees the
     * interface class before any request method can reach netWorkInterface().
     */
    init {
        HttpHelper.onBindingInterface(NetWorkInterface::class.java)
    }

    // Returns the cached NetWorkInterface, creating it from the bound Retrofit instance on first use
    private fun netWorkInterface(): NetWorkInterface {
        val name = NetWorkInterface::class.java.name
        // The interface is built lazily and stored under the class's full name. The first call
        // pays for retrofit.create, and later calls reuse the stored object.
        if (HttpHelper.mInterfaceMap[name] == null) {
            // Lookup takes two steps: class name to base URL, then base URL to Retrofit. A missing
            // entry at either step throws a RuntimeException instead of returning null.
            val baseUrl: String = HttpHelper.mInterfaceNameToBaseUrl[name]
                ?: throw RuntimeException("BaseHttpRequest Error: 接口类未初始化，请使用 onBindingBaseUrl 绑定 BaseUrl")
            val retrofit: Retrofit = HttpHelper.mRetrofitMap[baseUrl]
                ?: throw RuntimeException("BaseHttpRequest Error: Retrofit 未实例化，请使用 onBindingBaseUrl 初始化接口类！")
            HttpHelper.mInterfaceMap[name] = retrofit.create(NetWorkInterface::class.java)
        }
        // Guards against a value of another type stored under the same key, so the cast below
        // cannot fail with a ClassCastException.
        if (HttpHelper.mInterfaceMap[name] !is NetWorkInterface) {
            throw RuntimeException("BaseHttpRequest Error: Retrofit 未实例化，请使用 onBindingBaseUrl 初始化接口类！")
        }
        return HttpHelper.mInterfaceMap[name] as NetWorkInterface
    }

    fun pwdLogin(owner: LifecycleOwner, phone: String, pwd: String):
            ObservableSubscribeProxy<BaseResDto<LoginDto>>{
        // Map keys are the field names the endpoint receives. Each call builds its own map, so no
        // state carries over between requests.
        val map = ArrayMap<String, Any>()
        map["mobile"] = phone
        map["pwd"] = pwd
        return netWorkInterface()
            .pwdLogin(map)
            .xWithDefault(owner)
    }
    fun wxLogin(owner: LifecycleOwner, code: String):
            ObservableSubscribeProxy<BaseResDto<LoginDto>>{
        val map = ArrayMap<String, Any>()
        map["code"] = code
        return netWorkInterface()
            .wxLogin(map)
            .xWithDefault(owner)
    }
    fun oneKeyLogin(owner: LifecycleOwner, y_token: String, y_access_token: String):
            ObservableSubscribeProxy<BaseResDto<LoginDto>>{
        val map = ArrayMap<String, Any>()
        map["y_token"]=y_token
        map["y_access_token"]=y_access_token
        return netWorkInterface()
            .oneKeyLogin(map)
            .xWithDefault(owner)
    }
    /**
     * Sends an empty map; the request carries no parameters of its own here.
     */
    fun del(owner: LifecycleOwner):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        return netWorkInterface()
            .del(map)
            .xWithDefault(owner)
    }
    fun send(owner: LifecycleOwner, phone: String, captcha: String, type: String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["mobile"] = phone
        map["captcha"] = captcha
        map["type"] = type
        return netWorkInterface()
            .send(map)
            .xWithDefault(owner)
    }
    fun reg(owner: LifecycleOwner, phone: String, code: String, pwd: String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["mobile"] = phone
        map["code"] = code
        map["pwd"] = pwd
        // Registration also sends SystemUtil.deviceBrand under the key app_shop_name, which the
        // other account calls do not include.
        map["app_shop_name"] = SystemUtil.deviceBrand
        return netWorkInterface()
            .reg(map)
            .xWithDefault(owner)
    }
    fun reset(owner: LifecycleOwner, phone: String, code: String, pwd: String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["mobile"] = phone
        map["code"] = code
        map["pwd"] = pwd
        return netWorkInterface()
            .reset(map)
            .xWithDefault(owner)
    }
    fun bind(owner: LifecycleOwner, phone: String, code: String, pwd: String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["mobile"] = phone
        map["code"] = code
        map["pwd"] = pwd
        return netWorkInterface()
            .bind(map)
            .xWithDefault(owner)
    }
    fun cardId(owner: LifecycleOwner, realName: String, cardId: String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["real_name"] = realName
        map["card_id"] = cardId
        return netWorkInterface()
            .cardId(map)
            .xWithDefault(owner)
    }

    fun guestBookAdd(owner: LifecycleOwner, type:String, content:String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        // Maps the three feedback labels to 1, 2 and 3 in that order. Any other label leaves
        // "type" out of the map entirely, while "content" is still sent.
        when(type){
            "功能建议"->{
                map["type"] = 1
            }
            "问题投诉"->{
                map["type"] = 2
            }
            "程序问题"->{
                map["type"] = 3
            }
        }
        map["content"] = content
        return netWorkInterface()
            .guestBookAdd(map)
            .xWithDefault(owner)
    }

    fun guestBookList(owner: LifecycleOwner, page:Int):
            ObservableSubscribeProxy<BaseResDto<BaseResPageDto<FeedbackListDto>>>{
        val map = ArrayMap<String, Any>()
        map["page"] = page
        // Page size is fixed at 10 and the status filter at "all". The page number is passed
        // through unchanged, so page 2 asks the server for the second block of 10 entries.
        map["limit"] = 10
        map["status"] = "all"
        return netWorkInterface()
            .guestBookList(map)
            .xWithDefault(owner)
    }

    @JvmStatic
    fun openApp(owner: LifecycleOwner):
            ObservableSubscribeProxy<BaseResDto<AppConfigDto>>{
        val map = ArrayMap<String, Any>()
        return netWorkInterface()
            .openApp(map)
            .xWithDefault(owner)
    }
    fun vipList(owner: LifecycleOwner):
            ObservableSubscribeProxy<BaseResDto<BaseVipDto>>{
        val map = ArrayMap<String, Any>()
        return netWorkInterface()
            .vipList(map)
            .xWithDefault(owner)
    }
    fun vipBuy(owner: LifecycleOwner, id:String, payType:String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["id"] = id
        map["pay_type"] = payType
        return netWorkInterface()
            .vipBuy(map)
            .xWithDefault(owner)
    }
    /**
     * Takes the same id and pay_type as vipBuy but calls a separate endpoint whose response is
     * typed as FYPayDto rather than Any.
     */
    fun vipBuyFuyou(owner: LifecycleOwner,id:String, payType:String) :
            ObservableSubscribeProxy<BaseResDto<FYPayDto>>{
        val map = ArrayMap<String, Any>()
        map["id"] = id
        map["pay_type"] = payType
        return netWorkInterface()
            .vipBuyFuyou(map)
            .xWithDefault(owner)
    }
    fun vipRenew(owner: LifecycleOwner, id:String, payType:String):
            ObservableSubscribeProxy<BaseResDto<Any>>{
        val map = ArrayMap<String, Any>()
        map["id"] = id
        map["pay_type"] = payType
        return netWorkInterface()
            .vipRenew(map)
            .xWithDefault(owner)
    }
    /**
     * Same relationship to vipRenew as vipBuyFuyou has to vipBuy: identical parameters, but a
     * separate endpoint that returns FYPayDto.
     */
    fun vipRenewFY(owner: LifecycleOwner,id:String, payType:String):
            ObservableSubscribeProxy<BaseResDto<FYPayDto>>{
        val map = ArrayMap<String, Any>()
        map["id"] = id
        map["pay_type"] = payType
        return netWorkInterface()
            .vipRenewFY(map)
            .xWithDefault(owner)
    }


    fun getUserSetCalls(owner: LifecycleOwner):
            ObservableSubscribeProxy<BaseResDto<UserVipDto>>{
        val map = ArrayMap<String, Any>()
        return netWorkInterface()
            .getUserSetCalls(map)
            .xWithDefault(owner)
    }
    /**
     * Unlike the other methods, this subscribes by itself and returns Unit, so callers cannot see
     * the result. Supplying an error handler, even an empty one, keeps a failure from reaching
     * RxJava's global error handler as an unhandled-error exception.
     */
    fun setUserSetCalls(owner: LifecycleOwner) {
        val map = ArrayMap<String, Any>()
        netWorkInterface()
            .setUserSetCalls(map)
            .xWithDefault(owner)
            .subscribe ({

            }, { throwable: Throwable ->

            })
    }

    fun ads(owner: LifecycleOwner, type:Int):
            ObservableSubscribeProxy<BaseResDto<BaseResPageDto<BannerDto>>>{
        val map = ArrayMap<String, Any>()
        // The banner type is sent as an Int exactly as given, and the response is a page of
        // BannerDto.
        map["type"] = type
        return netWorkInterface()
            .ads(map)
            .xWithDefault(owner)
    }



}
