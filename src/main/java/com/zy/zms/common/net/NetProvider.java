package com.zy.zms.common.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * What XApi builds its OkHttpClient from. A timeout of 0 or less means the default of XApi, null
 * means none.
 */
public interface NetProvider {
    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    /** true when the error is dealt with here, so the subscriber's onFail is not called. */
    boolean handleError(NetError error);

    /** Progress of transfers: the library has no progress listeners, so it does not read this. */
    boolean dispatchProgressEnable();
}
