/*
 * Loads the two data sets shown on VipFragment: banner content and the list of payment options.
 * The two requests are independent and may be issued in either order. Each one runs through the
 * XApi transformer and scheduler and the fragment's lifecycle transformer, and it reports through
 * its own view method.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.BannerModel;
import com.valtavio.vphone.model.PayModel;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.VipFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class VipPresent extends XPresent<VipFragment> {

    /**
     * Requests banners with no parameters. The fragment receives the model on success or null on
     * failure, so showBannerView must accept null.
     */
    public void getBanners(){
        Api.getVpService()
                .getBanner()
                .compose(XApi.<BannerModel>getApiTransformer())
                .compose(XApi.<BannerModel>getScheduler())
                .compose(getV().<BannerModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BannerModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showBannerView(null);
                    }

                    @Override
                    public void onNext(BannerModel model) {
                        getV().showBannerView(model);
                    }
                });
    }

    /**
     * Requests the payment list with no parameters. On failure it passes null to showDatas, so the
     * fragment must handle a missing model as well as an empty list.
     */
    public void getPayList(){
        Api.getVpService()
                .getPayList()
                .compose(XApi.<PayModel>getApiTransformer())
                .compose(XApi.<PayModel>getScheduler())
                .compose(getV().<PayModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<PayModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showDatas(null);
                    }

                    @Override
                    public void onNext(PayModel model) {
                        getV().showDatas(model);
                    }
                });
    }
}
