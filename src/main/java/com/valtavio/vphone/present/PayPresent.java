/*
 * Creates payment orders and checks their status through the vp service, reporting each result
 * straight to the given PayActivity. Unlike the XPresent-based presenters, it holds no view. The
 * activity is passed into each call and no lifecycle binding is applied, so results are delivered
 * to the activity object passed in. A null argument in a callback marks a failed request.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.OrderModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.PayActivity;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class PayPresent {

    public void createAliPayOrder(final PayActivity activity, String order_conf_id, String pay_type, final UserModel.User user){
        ReqBean.PayOrderReqBean reqBean=new ReqBean.PayOrderReqBean();
        reqBean.order_conf_id=order_conf_id;
        // The user's fields are read directly, so user must be non-null. Concatenation converts
        // the user id to text for the request.
        reqBean.user_id=""+user.getUser_id();
        reqBean.token=user.getToken();
        reqBean.phone=user.getPhone();
        reqBean.pay_type=pay_type;

        Api.getVpService().createPayOrder(reqBean)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OrderModel>() {
                    @Override
                    protected void onFail(final NetError error) {
                        // On failure, showAliPayOrder gets null instead of an OrderModel.
                        activity.showAliPayOrder(null);
                    }

                    @Override
                    public void onNext(final OrderModel data) {
                        activity.showAliPayOrder(data);
                    }
                });
    }

    public void checkAliPayOrder(final PayActivity activity, String order_id, String pay_type, final UserModel.User user){
        ReqBean.CheckOrderReqBean reqBean=new ReqBean.CheckOrderReqBean();
        reqBean.order_id=order_id;
        reqBean.token=user.getToken();
        reqBean.phone=user.getPhone();
        // Unlike order creation, the status check sends no user id, only the order id with the
        // user's token, phone and pay type.
        reqBean.pay_type=pay_type;

        Api.getVpService().checkPayOrder(reqBean)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(final NetError error) {
                        // A failed check is reported as null. A server answer always arrives as a
                        // BaseModel, so the activity can tell the two cases apart.
                        activity.showAliPayOrderResult(null);
                    }

                    @Override
                    public void onNext(final BaseModel data) {
                        activity.showAliPayOrderResult(data);
                    }
                });
    }

}
