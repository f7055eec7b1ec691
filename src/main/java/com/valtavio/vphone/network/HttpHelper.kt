package com.valtavio.vphone.network

import androidx.lifecycle.LifecycleOwner
import com.valtavio.vphone.dto.base.BaseResDto
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Binds each API interface to its base URL and keeps one Retrofit per base URL and one proxy per
 * interface. The base URL is the setting `vphone.server` (a system property), else [BASE_URL].
 */
object HttpHelper {
    const val BASE_URL = "http://localhost:8620"

    val mInterfaceMap = HashMap<String, Any>()
    val mInterfaceNameToBaseUrl = HashMap<String, String>()
    val mRetrofitMap = HashMap<String, Retrofit>()

    /** Binds the interface to the server's base URL, creating that URL's Retrofit once. */
    fun onBindingInterface(service: Class<*>) {
        val baseUrl = System.getProperty("vphone.server") ?: BASE_URL
        mInterfaceNameToBaseUrl[service.name] = baseUrl
        if (mRetrofitMap[baseUrl] == null) {
            val client = OkHttpClient.Builder()
                .addInterceptor(ParamsInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            mRetrofitMap[baseUrl] = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }

    /** The proxy of a bound interface, created on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getInterface(service: Class<T>): T {
        return mInterfaceMap.getOrPut(service.name) {
            val baseUrl = mInterfaceNameToBaseUrl[service.name]
                ?: throw RuntimeException("BaseHttpRequest Error: 接口类未初始化，请使用 onBindingBaseUrl 绑定 BaseUrl")
            mRetrofitMap[baseUrl]!!.create(service) as Any
        } as T
    }
}

/**
 * The request runs on the io scheduler and answers on the main thread; an answer whose code is not
 * success becomes an [ApiThrowable] through [DefaultFailure], a failed connection one with a
 * message for the user; the subscription ends with the owner's lifecycle.
 */
fun <T : BaseResDto<*>> Observable<T>.xWithDefault(owner: LifecycleOwner): ObservableSubscribeProxy<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { e: Throwable -> Observable.error(ApiThrowable.newThrowable("网络异常，请稍后重试")) }
        .doOnNext(DefaultFailure())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
}
