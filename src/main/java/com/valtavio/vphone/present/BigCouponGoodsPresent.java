/*
 * Fetches one page of goods from the goods service for the big-coupon fragment. It hands the page
 * number back together with the result, and a null result marks a failed request.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.GoodsModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.BigCouponFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class BigCouponGoodsPresent extends XPresent<BigCouponFragment>  {

    public void loadGoods(int pageNum) {
        ReqBean.GoodsListReqBean reqBean=new ReqBean.GoodsListReqBean();
        reqBean.m1="mym1abc";
        reqBean.page_index=pageNum;
        // Every request asks for ten items. pageNum is sent unchanged as page_index, so page
        // numbering follows whatever base the caller uses.
        reqBean.page_size=10;

        Api.getGoodService().getGoods(reqBean)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<GoodsModel>() {
                    @Override
                    protected void onFail(final NetError error) {
                        // Failure still reports the page number, so the fragment can tell which
                        // page's load ended. The null model is the only failure signal.
                        getV().showGoodsData(pageNum,null);
                    }

                    @Override
                    public void onNext(final GoodsModel data) {
                        getV().showGoodsData(pageNum,data);
                    }
                });
    }

}
