package com.valtavio.vphone.present;

import com.valtavio.vphone.model.HelpDetailModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.HelpDetailFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class HelpDetailPresent extends XPresent<HelpDetailFragment> {
    /**
     * Loads the entries of one help category, with cateId sent as category_id.
     */
    public void getHelpDetailList(String cateId){
        ReqBean.HelpDetailReqBean reqBean = new ReqBean.HelpDetailReqBean();
        reqBean.category_id = cateId;
        Api.getVpService()
                .getHelpDetailList(reqBean)
                .compose(XApi.<HelpDetailModel>getApiTransformer())
                .compose(XApi.<HelpDetailModel>getScheduler())
                .compose(getV().<HelpDetailModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<HelpDetailModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The fragment receives null on failure, so showHelpDetailList must accept
                        // a null model.
                        getV().showHelpDetailList(null);
                    }

                    @Override
                    public void onNext(HelpDetailModel model) {
                        getV().showHelpDetailList(model);
                    }
                });
    }
}
