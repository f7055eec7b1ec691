// Stand-in for the Fuiou payment SDK (com.fuiou.pay.sdk), which the registry does not serve: how a
// payment's outcome comes back.
package com.fuiou.pay.sdk;

public interface FUPayCallBack {
    void payResultCallBack(boolean isSuccess, String msg);
}
