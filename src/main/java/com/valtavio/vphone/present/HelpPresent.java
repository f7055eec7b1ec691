/*
 * Fetches the full help list and passes it to whichever view implements HelpView. The request goes
 * through the XApi transformer and scheduler and then the view's own lifecycle transformer. A
 * failure is signalled by passing null rather than a model.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.HelpModel;
import com.valtavio.vphone.net.Api;
import io.reactivex.FlowableTransformer;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

public class HelpPresent extends XPresent<HelpPresent.HelpView> {

    /** What the presenter calls back: HelpFragment and HelpActivity both show the list. */
    public interface HelpView {
        <T> FlowableTransformer<T, T> bindToLifecycle();

        /**
         * Receives null on failure, so an implementation must check before reading the model.
         */
        void showHelpList(HelpModel model);
    }

    /**
     * Takes no parameters. The same list is requested on every call, and each call makes a new
     * request.
     */
    public void getHelpList(){
        Api.getVpService()
                .getHelpList()
                .compose(XApi.<HelpModel>getApiTransformer())
                .compose(XApi.<HelpModel>getScheduler())
                .compose(getV().<HelpModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<HelpModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showHelpList(null);
                    }

                    @Override
                    public void onNext(HelpModel model) {
                        getV().showHelpList(model);
                    }
                });
    }
}
