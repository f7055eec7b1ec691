/*
 * An OkHttp interceptor that appends a fixed set of common query parameters to each request it
 * handles: channel, device brand, timestamp in seconds, token, device id and app version. It then
 * rewrites any parameter value that contains a space or newline into a trimmed, newline-free form.
 * The request keeps its method and body, gains JSON Accept and Chinese Accept-Language headers,
 * and is passed down the chain.
 */
package com.valtavio.vphone.network

import android.text.format.DateUtils
import com.valtavio.vphone.ZApplication
import com.valtavio.vphone.util.point.NetworkUtils
import com.valtavio.vphone.util.user.LoginUtil
import com.valtavio.vphone.util.user.SystemUtil
import com.tzh.mylibrary.util.general.AndroidUtil

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ParamsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: HttpUrl.Builder =
            request.url.newBuilder()
                .scheme(request.url.scheme)
                .host(request.url.host)
        builder.build()
        // addQueryParameter appends rather than replaces, so a name the caller already set is sent
        // twice.
        builder.addQueryParameter("app_channel_id", "26")
        builder.addQueryParameter("app_shop_name", SystemUtil.deviceBrand)
        builder.addQueryParameter(
            "s_time",
            (System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS).toString()
        )
        builder.addQueryParameter("s_id", "26")
        builder.addQueryParameter("token", LoginUtil.getToken())
        builder.addQueryParameter("app_sys", "android")
        builder.addQueryParameter("device_id", NetworkUtils.getDeviceId())
        builder.addQueryParameter("app_store", "android")
        builder.addQueryParameter("version", AndroidUtil.getVersionName(ZApplication.getInstance()))
        builder.addQueryParameter(
            "app_code",
            AndroidUtil.getVersionCode(ZApplication.getInstance()).toString()
        )

        val url = builder.build()
        // strip surrounding whitespace and newlines from parameter values
        val clean: (String) -> String = { value ->
            value.trim().replace("\n", "")
        }
        // queryParameter reads only the first value of a name, and the replacement removes all of
        // that name's values. Duplicate names therefore collapse into one cleaned value, which
        // moves to the end. Inner spaces survive: " a b\n" becomes "a b".
        val params = url.queryParameterNames.associateBy({ name -> name }) { name ->
            url.queryParameter(name) ?.let { value -> if (value.contains(" ") || value.contains("\n")) { clean(value).also { builder.removeAllQueryParameters(name); builder.addQueryParameter(name, it) } } else { value }
            }
        }

        // The URL is rebuilt from builder rather than reusing url, because url was captured before
        // the cleaning step. addHeader adds these headers alongside any existing ones rather than
        // replacing them.
        val build: Request = request.newBuilder()
            .method(request.method, request.body)
            .url(builder.build())
            .addHeader("Accept", "application/json")
            .addHeader("Accept-Language", "zh")
            .build()
        return chain.proceed(build).newBuilder().build()
    }
}
