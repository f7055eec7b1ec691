/*
 * Sends a password change for the logged-in user and reports success or failure, with a message,
 * to the change-password activity.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.ChangepwdActivity;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;
import com.valtavio.vphone.util.user.LoginUtil;

public class ChangePwdPresent extends XPresent<ChangepwdActivity> {

    /**
     * 重置密码
     */
    public void resetPwd(final String phone,final String old_pwd,final String new_pwd) {
        ReqBean.ChangePwdReqBean reqBean=new ReqBean.ChangePwdReqBean();
        reqBean.phone=phone;
        reqBean.old_pwd=old_pwd;
        reqBean.new_pwd=new_pwd;
        // The session token is read from LoginUtil at call time. It is sent along with the phone
        // and both passwords exactly as given.
        reqBean.token= LoginUtil.INSTANCE.getToken();

        Api.getVpService().changePwd(reqBean)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(final NetError error) {
                        // A network or transport failure shows a fixed retry-later message instead
                        // of any server text.
                        getV().showChangePwdResult(false,"异常,请稍后重试");
                    }

                    @Override
                    public void onNext(final BaseModel data) {
                        // A response code of 0 counts as success and any other code as failure. In
                        // both cases the server's message is passed on for display.
                        getV().showChangePwdResult(data.getCode()==0,data.getMsg());
                    }
                });
    }

}
