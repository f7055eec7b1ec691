// Stand-in for the Fuiou payment SDK (com.fuiou.pay.sdk), which the registry does not serve: the
// pay channels the app names.
package com.fuiou.pay.sdk;

public enum FUPayType {
    /** Alipay */
    ALIPAYJL,
    /** WeChat mini program */
    WX_MINI_PROGRAM
}
