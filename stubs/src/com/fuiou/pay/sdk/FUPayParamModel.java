// Stand-in for the Fuiou payment SDK (com.fuiou.pay.sdk), which the registry does not serve: the
// order a payment is made for, as the app's server signed it.
package com.fuiou.pay.sdk;

public class FUPayParamModel {
    public String mchntCd;
    public String orderId;
    public String orderDate;
    public String orderAmt;
    public String orderToken;
}
