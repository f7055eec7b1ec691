/*
 * Declares the Retrofit endpoints the app calls for startup config, SMS codes, registration,
 * login, account binding, feedback, VIP purchase and call settings. Every method takes an ArrayMap
 * that Retrofit writes into the URL query string through @QueryMap, including the POST, PUT and
 * DELETE calls, so none of them sends a request body. Each returns an RxJava Observable that emits
 * a BaseResDto wrapping the typed payload, or Any where no payload type is declared.
 */
package com.valtavio.vphone.network

import android.util.ArrayMap

import com.valtavio.vphone.dto.app.AppConfigDto
import com.valtavio.vphone.dto.app.UserVipDto
import com.valtavio.vphone.dto.base.BaseResDto
import com.valtavio.vphone.dto.base.BaseResPageDto
import com.valtavio.vphone.dto.login.LoginDto
import com.valtavio.vphone.dto.user.BannerDto
import com.valtavio.vphone.dto.user.BaseVipDto
import com.valtavio.vphone.dto.user.FeedbackListDto
import com.zaldalor.mylibrary.util.fuyou.FYPayDto

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL has.
 */
interface NetWorkInterface {

    @POST("/open_app")
    fun openApp(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<AppConfigDto>>

    /**
     * The result is paged: the BannerDto items arrive inside a BaseResPageDto.
     */
    @GET("/user_sms/ads")
    fun ads(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<BaseResPageDto<BannerDto>>>

    @POST("/sms/send")
    fun send(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    @POST("/user/reg")
    fun reg(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    @POST("/user/pwd/reset")
    fun reset(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    /**
     * The one-key, password and WeChat logins all decode to LoginDto, so their callers can share
     * the same result handling.
     */
    @POST("/user/onekey/login")
    fun oneKeyLogin(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<LoginDto>>

    @POST("/user/pwd/login")
    fun pwdLogin(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<LoginDto>>

    /**
     * This PUT also carries its arguments only in the query string.
     */
    @PUT("/user/mobile")
    fun bind(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    @POST("/user/appwx/token")
    fun wxLogin(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<LoginDto>>

    @PUT("/user/card_id")
    fun cardId(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    /**
     * The DELETE call likewise sends its arguments as query parameters.
     */
    @DELETE("/user/del")
    fun del(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    @GET("/guest_book_list")
    fun guestBookList(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<BaseResPageDto<FeedbackListDto>>>

    //留言反馈
    @POST("/guest_book_add")
    fun guestBookAdd(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    //会员
    @POST("/user/lt/vip_buy")
    fun vipBuy(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    /**
     * Same path and method as vipBuy. Only the declared result type differs, so the caller picks
     * whichever method matches the payload it expects.
     */
    @POST("/user/lt/vip_buy")
    fun vipBuyFuyou(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<FYPayDto>>

    //会员列表
    @GET("/user/vip_list")
    fun vipList(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<BaseVipDto>>

    /**
     * vipRenew and vipRenewFY share this path and differ only in how the response is decoded.
     */
    @POST("/user/lt/vip_renew")
    fun vipRenew(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>

    @POST("/user/lt/vip_renew")
    fun vipRenewFY(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<FYPayDto>>

    /**
     * This getter pairs with setUserSetCalls. Only the getter decodes a payload, as UserVipDto.
     */
    @GET("/get_user_set_calls")
    fun getUserSetCalls(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<UserVipDto>>

    @POST("/set_user_set_calls")
    fun setUserSetCalls(@QueryMap params: ArrayMap<String, Any>): Observable<BaseResDto<Any>>
}
