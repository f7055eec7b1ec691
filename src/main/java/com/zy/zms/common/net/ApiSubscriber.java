/*
 * onError turns any throwable into a NetError and offers it to the provider registered with XApi.
 * onFail runs only when no provider is set or the provider declines. onComplete does nothing, so
 * subclasses handle results in onNext.
 */
package com.zy.zms.common.net;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber of an API call: any failure becomes a NetError, which the registered NetProvider may
 * handle; otherwise it reaches onFail.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        NetError error;
        // A NetError from XApi.getApiTransformer keeps its type. The JSON checks come before
        // IOException, because MalformedJsonException is itself an IOException.
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            error = new NetError(e, NetError.ParseError);
        } else if (e instanceof IOException) {
            error = new NetError(e, NetError.NoConnectError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        NetProvider provider = XApi.getCommonProvider();
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFail(error);
    }

    @Override
    public void onComplete() {
    }
}
