/*
 * Asks the remote service to delete a user account and hands the outcome to DelUserActivity. The
 * request runs on the scheduler that XApi supplies. It is bound to the activity through the
 * transformer the activity returns, so callbacks follow the activity's lifecycle.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.DelUserActivity;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class DelUserPresent extends XPresent<DelUserActivity> {

    public void delUser(UserModel.User user){
        ReqBean.DelUserReqBean reqBean = new ReqBean.DelUserReqBean();
        // A null user still sends a request, but its phone and token fields are left unset.
        if(user!=null){
            reqBean.phone = user.getPhone();
            reqBean.token = user.getToken();
        }
        Api.getVpService().delUser(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A null result tells the activity that the request itself failed. It is
                        // kept apart from a server reply, which arrives as a model carrying its
                        // own code.
                        getV().showDelResult(null);
                    }
                    @Override
                    public void onNext(BaseModel model) {
                        getV().showDelResult(model);
                    }
                });
    }
}
