/*
 * Handles sign-in for LoginFragment in two steps: login exchanges phone and password for a
 * TokenModel, and getUserInfo fetches the user profile for a phone. The fragment receives each
 * result through its own callback. Passing the token from the first result into the second call is
 * left to the fragment. Only login is bound to the fragment's lifecycle. getUserInfo is not bound,
 * so its callback can still run after the fragment goes away.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.model.TokenModel;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.LoginFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class LoginPresent extends XPresent<LoginFragment> {

    /**
     * On code 0 the fragment gets true, the data value of the reply in the message slot, and the
     * whole TokenModel. On any other code it gets false, the server message and null.
     */
    public void login(final String name, final String pwd) {
        ReqBean.LoginReqBean loginReqBean = new ReqBean.LoginReqBean();
        loginReqBean.phone = name;
        loginReqBean.pwd = pwd;
        Api.getVpService().login(loginReqBean)
                .compose(XApi.<TokenModel>getApiTransformer())
                .compose(XApi.<TokenModel>getScheduler())
                .compose(getV().<TokenModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<TokenModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showLoginResult(false, "异常,请稍后重试", null);
                    }

                    @Override
                    public void onNext(TokenModel tokenModel) {
                        if (tokenModel.getCode() == 0) {
                            getV().showLoginResult(true, tokenModel.getData(), tokenModel);
                        } else {
                            getV().showLoginResult(false, tokenModel.getMsg(), null);
                        }
                    }
                });
    }

    /**
     * Only the phone is sent. The token parameter is attached to the returned user, not to the
     * request.
     */
    public void getUserInfo(final String name,final String token){
        ReqBean.GetUserInfoReqBean userInfoReqBean = new ReqBean.GetUserInfoReqBean();
        userInfoReqBean.phone = name;
        Api.getVpService().getUserInfo(userInfoReqBean)
                .compose(XApi.<UserModel>getApiTransformer())
                .compose(XApi.<UserModel>getScheduler())
                .subscribe(new ApiSubscriber<UserModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showGetUserInfoResult(null,"获取用户信息失败");
                    }

                    @Override
                    public void onNext(UserModel userModel) {
                        // The fetched profile has no token, so the one passed in is copied onto it
                        // before the fragment sees it.
                        userModel.getData().setToken(token);
                        // The second argument holds the token when the code is 0 and a fixed
                        // failure text otherwise. For example, code 0 with token "abc" passes
                        // "abc", while code 2 passes the failure text.
                        getV().showGetUserInfoResult(userModel,userModel.getCode()==0?token:"获取用户信息失败");
                    }
                });
    }
}
