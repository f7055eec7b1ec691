/*
 * Sends account requests to the remote service for calls that have no screen to report back to.
 * This presenter is declared without a view type and never calls getV(). Its subscriptions also
 * skip any lifecycle binding, so a request runs to completion whatever happens to the caller.
 * useFree reports its result nowhere. refreshUserInfo writes its result into the application-wide
 * process object as the logged-in user.
 */
package com.valtavio.vphone.present;

import android.text.TextUtils;

import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.net.Api;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;
import com.zy.zms.common.utils.SpUtils;

public class CommonPresent extends XPresent {

    /**
     * Sends the user's phone and token. The user must be non-null, because both values are read
     * from it before the request is built.
     */
    public void useFree(final UserModel.User user){
        ReqBean.UseFreeReqBean reqBean = new ReqBean.UseFreeReqBean();
        reqBean.phone = user.getPhone();
        reqBean.token = user.getToken();
        // Both callbacks below are empty, so a success or a failure of this request changes no
        // state and shows nothing.
        Api.getVpService().useFree(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel model) {
                    }
                });
    }

    /**
     * Rebuilds the logged-in user from the phone and token saved under "user_name" and "token".
     * Both read back as empty strings when nothing was saved.
     */
    public void refreshUserInfo(){
        final String phone = SpUtils.getInstance().getStringSP("user_name","");
        final String token = SpUtils.getInstance().getStringSP("token","");
        // With no saved phone, no request is made and the login state is left as it is.
        if(!TextUtils.isEmpty(phone)) {
            ReqBean.GetUserInfoReqBean reqBean = new ReqBean.GetUserInfoReqBean();
            reqBean.phone = phone;
            Api.getVpService().getUserInfo(reqBean)
                    .compose(XApi.<UserModel>getApiTransformer())
                    .compose(XApi.<UserModel>getScheduler())
                    .subscribe(new ApiSubscriber<UserModel>() {
                        @Override
                        public void onNext(UserModel model) {
                            // Only the phone is sent, so the returned user has no token. This line
                            // copies the saved token onto it before it is stored as the login
                            // user.
                            model.getData().setToken(token);
                            ZApplication.getInstance().getProcess().setLogin(true);
                            ZApplication.getInstance().getProcess().setLoginUser(model.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                        }
                    });
        }
    }
}
