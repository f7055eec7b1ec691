/*
 * Loads the help entries for one category and hands them to any view that implements
 * HelpDetailView. The view supplies its own lifecycle transformer. The presenter composes that
 * transformer after the XApi transformer and scheduler, so results are delivered according to the
 * view's lifecycle. The view receives either the server model or null.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.HelpDetailModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import io.reactivex.FlowableTransformer;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class HelpDetailPresent extends XPresent<HelpDetailPresent.HelpDetailView> {

    /** What the presenter calls back: HelpDetailFragment and HelpDetailActivity both show the list. */
    public interface HelpDetailView {
        <T> FlowableTransformer<T, T> bindToLifecycle();

        /**
         * Called with null when the request fails, so an implementation must handle a null model
         * as well as an empty one.
         */
        void showHelpDetailList(HelpDetailModel model);
    }
    /**
     * The category id is sent as given, with no check for null or empty.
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
                        getV().showHelpDetailList(null);
                    }

                    @Override
                    public void onNext(HelpDetailModel model) {
                        getV().showHelpDetailList(model);
                    }
                });
    }
}
