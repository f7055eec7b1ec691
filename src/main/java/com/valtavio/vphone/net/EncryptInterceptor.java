package com.valtavio.vphone.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Encodes the body of a request that declares "Content-Encoding: gzip" (VpService's calls do) as
 * gzip, as that header promises; other requests pass unchanged.
 */
public class EncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null || !"gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        BufferedSink gzip = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzip);
        gzip.close();
        RequestBody gzipped = RequestBody.create(body.contentType(), buffer.readByteString());
        return chain.proceed(request.newBuilder().method(request.method(), gzipped).build());
    }
}
