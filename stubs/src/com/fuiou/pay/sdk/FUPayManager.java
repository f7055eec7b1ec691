// Stand-in for the Fuiou payment SDK (com.fuiou.pay.sdk), which the registry does not serve. There
// is no Fuiou host or pay app here: a payment is never made, each one answers cancelled/unpaid.
package com.fuiou.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FUPayManager {
    private static final FUPayManager INSTANCE = new FUPayManager();

    public static FUPayManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread, after the call returns, that the payment was not made. */
    public void pay(Activity activity, FUPayParamModel model, FUPayType type, FUPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.payResultCallBack(false, "支付已取消"));
    }
}
