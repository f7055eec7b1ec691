package com.zy.zms.common.net;

/**
 * An API answer as XApi.getApiTransformer judges it: an empty answer, a failed sign-in or a
 * refused request each become a NetError instead of reaching onNext.
 */
public interface IModel {
    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();
}
