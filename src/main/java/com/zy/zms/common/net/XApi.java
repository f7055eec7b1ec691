/*
 * getRetrofit resolves the base URL, letting the property win when it is non-empty, and adds a
 * trailing slash. It caches one Retrofit per URL and per choice of Rx call adapter, each on its
 * own client from buildClient. registerProvider should come before the first getRetrofit, since a
 * cached Retrofit keeps the client it was built with. getApiTransformer and getScheduler are
 * composed onto API streams and produce the NetErrors that ApiSubscriber handles.
 */
package com.zy.zms.common.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps one Retrofit per base URL, on an OkHttpClient built from the registered NetProvider.
 * The setting vphone.server (a base URL), when set, takes the place of every base URL asked for.
 */
public class XApi {
    private static final String TAG = "XApi";
    public static final long CONNECT_TIMEOUT_MILLS = 10 * 1000L;
    public static final long READ_TIMEOUT_MILLS = 10 * 1000L;

    /**
     * Set by registerProvider and read by buildClient and ApiSubscriber.onError. Null means
     * default timeouts, no extra interceptors and no shared error handling.
     */
    private static NetProvider commonProvider;
    private static final XApi INSTANCE = new XApi();

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static XApi getInstance() {
        return INSTANCE;
    }

    public static void registerProvider(NetProvider provider) {
        commonProvider = provider;
    }

    static NetProvider getCommonProvider() {
        return commonProvider;
    }

    /**
     * Synchronized so two threads cannot build two Retrofits for one key. The property is read on
     * every call, but a URL's Retrofit, once cached, is reused.
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String server = System.getProperty("vphone.server");
        String url = server != null && !server.isEmpty() ? server : baseUrl;
        // Retrofit rejects a base URL whose path lacks a trailing slash, so .../v1 becomes
        // .../v1/.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Rx and plain builds of the same URL differ in their call adapter, so "#rx" keeps them as
        // separate entries.
        String key = url + (useRx ? "#rx" : "");
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(buildClient(commonProvider))
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MILLS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MILLS, TimeUnit.MILLISECONDS);
        if (provider == null) {
            return builder.build();
        }
        // Only positive provider values replace the 10-second defaults; 0 or less keeps them.
        if (provider.configConnectTimeoutMills() > 0) {
            builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        if (provider.configReadTimeoutMills() > 0) {
            builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        if (provider.configCookie() != null) {
            builder.cookieJar(provider.configCookie());
        }
        // configHttps receives the builder itself and may change anything on it after the timeouts
        // and cookies are set.
        provider.configHttps(builder);
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            // Added before the provider's interceptors, this one runs outermost of them. It sees
            // each request before they do and each response after they do.
            builder.addInterceptor(chain -> {
                Request request = handler.onBeforeRequest(chain.request(), chain);
                // A null from either handler method keeps the original request or response.
                Response response = chain.proceed(request != null ? request : chain.request());
                Response after = handler.onAfterRequest(response, chain);
                return after != null ? after : response;
            });
        }
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Added last, the log shows the request as the earlier interceptors changed it. The time
        // covers only the rest of the chain.
        if (provider.configLogEnable()) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                long start = System.nanoTime();
                Log.d(TAG, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                        + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                return response;
            });
        }
        return builder.build();
    }

    /** An empty answer, a failed sign-in or a refused request becomes a NetError. */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        // The checks run in this order, so an answer that is both empty and an auth error becomes
        // NoDataError. A null getErrorMsg falls back to the type's description in NetError.
        return upstream -> upstream.flatMap(model -> {
            if (model.isNull()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.NoDataError));
            } else if (model.isAuthError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.AuthError));
            } else if (model.isBizError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.BusinessError));
            }
            return Flowable.just(model);
        });
    }

    /** Works on an io thread, answers on the main thread. */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
