/*
 * Declares one call: getGoods posts a GoodsListReqBean with JSON headers to the goods endpoint and
 * yields the reply as a GoodsModel inside a Flowable.
 */
package com.valtavio.vphone.net;

import com.valtavio.vphone.model.GoodsModel;
import com.valtavio.vphone.model.ReqBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GoodService {
    @POST("/nb/api/goods/getgoods/v1")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Accept: application/json",
            "Content-Encoding: gzip",
            "Content-Type: application/json"})
    Flowable<GoodsModel> getGoods(@Body ReqBean.GoodsListReqBean reqBean);
}
