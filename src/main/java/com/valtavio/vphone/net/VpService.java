/*
 * Declares the user, help, feedback and order calls. Each is a POST with the same four fixed
 * headers, and every method except getHelpList takes one ReqBean class as its body. Replies come
 * in a Flowable typed by what each endpoint returns: TokenModel from login, UserModel from user
 * info, OrderModel from order creation, the help models from the article paths, and BaseModel for
 * the rest.
 */
package com.valtavio.vphone.net;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.HelpDetailModel;
import com.valtavio.vphone.model.HelpModel;
import com.valtavio.vphone.model.OrderModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.model.TokenModel;
import com.valtavio.vphone.model.UserModel;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VpService {
    /**
     * Takes no parameter, so the POST has no body of its own, even though the Content-Type header
     * still names JSON.
     */
    @POST("nb/api/article/list_cate")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<HelpModel> getHelpList();

    @POST("nb/api/article/list_article")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<HelpDetailModel> getHelpDetailList(@Body ReqBean.HelpDetailReqBean reqBean);

    /**
     * The only call returning TokenModel. UseFreeReqBean, DelUserReqBean, PayOrderReqBean,
     * CheckOrderReqBean and ChangePwdReqBean all need a token alongside phone.
     */
    @POST("nb/api/user/login")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<TokenModel> login(@Body ReqBean.LoginReqBean reqBean);

    @POST("nb/api/user/register")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> registerUser(@Body ReqBean.RegisterReqBean reqBean);

    /**
     * getSmsCode and checkSmsCode both send phone and type; the check bean adds sms_code.
     */
    @POST("nb/api/sms/code")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> getSmsCode(@Body ReqBean.SmsCodeReqBean reqBean);

    @POST("nb/api/sms/check")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> checkSmsCode(@Body ReqBean.SmsCodeCheckReqBean reqBean);

    @POST("nb/api/user/findpwd")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> findPwd(@Body ReqBean.FindpwdReqBean reqBean);

    @POST("nb/api/user/info")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<UserModel> getUserInfo(@Body ReqBean.GetUserInfoReqBean reqBean);

    @POST("nb/api/user/usefree")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> useFree(@Body ReqBean.UseFreeReqBean reqBean);

    @POST("nb/api/user/feedback")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> feedback(@Body ReqBean.FeedBackReqBean reqBean);

    /**
     * createPayOrder is the only call returning OrderModel; checkPayOrder takes an order_id
     * instead of order_conf_id and user_id.
     */
    @POST("nb/api/order/create")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<OrderModel> createPayOrder(@Body ReqBean.PayOrderReqBean reqBean);

    @POST("nb/api/order/check")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> checkPayOrder(@Body ReqBean.CheckOrderReqBean reqBean);

    /**
     * This path starts with a slash, unlike its neighbours; against the path-less API_BASE_URL
     * both forms reach the same URL.
     */
    @POST("/nb/api/user/change")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> changePwd(@Body ReqBean.ChangePwdReqBean reqBean);

    /**
     * Only a BaseModel comes back, so the result can be read only from what BaseModel itself
     * holds.
     */
    @POST("nb/api/user/del")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<BaseModel> delUser(@Body ReqBean.DelUserReqBean reqBean);
}
