/*
 * Drives account registration for RegisterFragment through three independent calls: requesting an
 * SMS code, checking the typed code, and creating the account. Each call builds its own request
 * bean, goes through the XApi transformer and scheduler, and is bound to the fragment's lifecycle
 * transformer. The two SMS calls tag their requests with type "N". The password-recovery presenter
 * calls the same endpoints with "F", so the tag is what tells the two flows apart on the server.
 * Every reply is reduced to a success flag, where only code 0 counts, plus a message for register.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.RegisterFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class RegisterPresent extends XPresent<RegisterFragment> {
    /**
     * The fragment receives true only when the server replies with code 0. A non-zero code and a
     * transport failure both become false.
     */
    public void getSmsCode(String phone){
        ReqBean.SmsCodeReqBean reqBean = new ReqBean.SmsCodeReqBean();
        //N为注册
        reqBean.type = "N";
        reqBean.phone = phone;
        Api.getVpService().getSmsCode(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getCodeResult(false);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().getCodeResult(model.getCode()==0);
                    }
                });
    }

    /**
     * Sends the phone with the code the user typed. The fragment learns only whether the check
     * passed, not why it failed.
     */
    public void checkSmsCode(String phone,String sms_code){
        ReqBean.SmsCodeCheckReqBean reqBean = new ReqBean.SmsCodeCheckReqBean();
        //N为注册
        reqBean.type = "N";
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
     * Creates the account from phone and password. The server message is passed through for
     * display whether or not the code is 0.
     */
    public void register(String phone,String password){
        ReqBean.RegisterReqBean reqBean = new ReqBean.RegisterReqBean();
        reqBean.phone = phone;
        reqBean.password = password;
        Api.getVpService().registerUser(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A transport failure shows a fixed retry-later text, because there is no
                        // server message to show.
                        getV().showRegisterResult(false,"异常,请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().showRegisterResult(model.getCode()==0,model.getMsg());
                    }
                });
    }
}
