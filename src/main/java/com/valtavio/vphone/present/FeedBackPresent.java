/*
 * Submits a feedback message for a phone number and reports to FeedbackFragment whether it was
 * accepted. The request is bound to the fragment's lifecycle transformer. Both callbacks call
 * showFeedResult with a success flag and a message to display.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.FeedbackFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class FeedBackPresent extends XPresent<FeedbackFragment> {

    public void feed(String phone,String content){
        ReqBean.FeedBackReqBean reqBean = new ReqBean.FeedBackReqBean();
        reqBean.phone = phone;
        reqBean.content = content;
        Api.getVpService().feedback(reqBean)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network or parse failure is shown as not accepted, with a fixed
                        // retry-later message instead of a server message.
                        getV().showFeedResult(false,"异常,请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only a code of 0 counts as success. The server's message is passed on in
                        // either case, for example code 3 gives false with the server's text.
                        getV().showFeedResult(model.getCode()==0,model.getMsg());
                    }
                });
    }
}
