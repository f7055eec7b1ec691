/*
 * Builds and caches the two service proxies, GoodService and VpService, each on the first call to
 * its getter. A getter checks its field, rechecks it inside a lock on Api.class, registers a
 * NetProvider with XApi, then creates the service from XApi's client for API_BASE_URL. Both
 * getters lock the same Api.class monitor, so the two never build at the same time.
 */
package com.valtavio.vphone.net;

import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.NetProvider;
import com.zy.zms.common.net.RequestHandler;
import com.zy.zms.common.net.XApi;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class Api {
    /**
     * Both services use this base. It has no path, so endpoint paths with or without a leading
     * slash resolve to the same URL.
     */
    public final static String API_BASE_URL = "http://service.app.example:8002";
    public final static String API_BASE_H5 = "http://service.app.example:8008";

    /**
     * Each field stays null until its getter first builds the service, and holds that instance
     * afterwards.
     */
    private static VpService vpService;
    private static GoodService goodService;

    /**
     * Once the field is set, later calls return it without taking the lock.
     */
    public static GoodService getGoodService() {
        if (goodService == null) {
            synchronized (Api.class) {
                // The second check inside the lock lets a thread that waited behind another
                // builder find the instance already made and skip building it again.
                if (goodService == null) {
                    // Registers a provider before requesting the client. Its methods return null,
                    // false or 0 for cookies, error handling, handler, progress and timeouts; only
                    // the interceptor list and logging are given values.
                    XApi.registerProvider(new NetProvider() {
                        @Override
                        public CookieJar configCookie() {
                            return null;
                        }

                        @Override
                        public boolean handleError(NetError error) {
                            return false;
                        }

                        public void configHttps(OkHttpClient.Builder builder) {

                        }

                        @Override
                        public long configConnectTimeoutMills() {
                            return 0;
                        }

                        @Override
                        public long configReadTimeoutMills() {
                            return 0;
                        }

                        @Override
                        public boolean dispatchProgressEnable() {
                            return false;
                        }

                        @Override
                        public Interceptor[] configInterceptors() {
                            // A new EncryptInterceptor is created each time this runs, and it is
                            // the only interceptor the provider supplies.
                            return new Interceptor[]{new EncryptInterceptor()};
                        }

                        @Override
                        public boolean configLogEnable() {
                            return true;
                        }

                        @Override
                        public RequestHandler configHandler() {
                            return null;
                        }
                    });
                    goodService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(GoodService.class);
                }
            }

        }
        return goodService;
    }
    /**
     * Follows the same steps as getGoodService, with an identical provider, for VpService.
     */
    public static VpService getVpService(){
        if (vpService == null) {
            synchronized (Api.class) {
                if (vpService == null) {
                    XApi.registerProvider(new NetProvider() {
                        @Override
                        public CookieJar configCookie() {
                            return null;
                        }

                        @Override
                        public boolean handleError(NetError error) {
                            return false;
                        }

                        public void configHttps(OkHttpClient.Builder builder) {

                        }

                        @Override
                        public long configConnectTimeoutMills() {
                            return 0;
                        }

                        @Override
                        public long configReadTimeoutMills() {
                            return 0;
                        }

                        @Override
                        public boolean dispatchProgressEnable() {
                            return false;
                        }

                        @Override
                        public Interceptor[] configInterceptors() {
                            return new Interceptor[]{new EncryptInterceptor()};
                        }

                        @Override
                        public boolean configLogEnable() {
                            return true;
                        }

                        @Override
                        public RequestHandler configHandler() {
                            return null;
                        }
                    });
                    // Uses the same base URL and flag as getGoodService, so both services send to
                    // one server.
                    vpService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(VpService.class);
                }
            }

        }
        return vpService;
    }
}
