/*
 * Drives the password-recovery screen through three independent server calls: sending an SMS code,
 * checking that code, and setting a new password. Each call builds its own request bean, runs on
 * the XApi scheduler and is bound to FindpwdActivity's lifecycle. Each one reduces the reply to a
 * success flag for the activity. The two SMS calls share the "F" type tag, which separates them
 * from the registration flow that uses the same endpoints with "N".
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.FindpwdActivity;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class ForgetPwdPresent extends XPresent<FindpwdActivity> {
    /**
     * Requests an SMS code for the phone. The activity receives true only when the reply code is
     * 0.
     */
    public void getSmsCode(String phone){
        ReqBean.SmsCodeReqBean reqBean = new ReqBean.SmsCodeReqBean();
        //F为找回密码
        reqBean.type = "F";
        reqBean.phone = phone;
        Api.getVpService().getSmsCode(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed request and a rejected request both reach the activity as
                        // false, so it cannot tell them apart.
                        getV().getCodeResult(false);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().getCodeResult(model.getCode()==0);
                    }
                });
    }

    /**
     * Sends the phone and the code the user typed for server checking. Success again means a reply
     * code of 0.
     */
    public void checkSmsCode(String phone,String sms_code){
        ReqBean.SmsCodeCheckReqBean reqBean = new ReqBean.SmsCodeCheckReqBean();
        //F为找回密码
        reqBean.type = "F";
        reqBean.phone = phone;
        reqBean.sms_code = sms_code;
        Api.getVpService().checkSmsCode(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().checkCodeResult(false);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().checkCodeResult(model.getCode()==0);
                    }
                });
    }

    /**
     * Sends the phone and the new password. The reply's code and message go to showFindpwdResult.
     */
    public void resetPwd(String phone,String password){
        ReqBean.FindpwdReqBean reqBean = new ReqBean.FindpwdReqBean();
        reqBean.phone = phone;
        reqBean.password = password;
        Api.getVpService().findPwd(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A transport failure shows a fixed retry-later message. A server reply
                        // instead shows its own message, with success only when its code is 0.
                        getV().showFindpwdResult(false,"异常,请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().showFindpwdResult(model.getCode()==0,model.getMsg());
                    }
                });
    }
}
