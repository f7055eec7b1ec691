/*
 * Validates each BaseResDto passed to accept, for use as an RxJava Consumer: the call returns
 * normally only when code is 0 and data is non-null, and otherwise throws an ApiThrowable carrying
 * the response code. For codes 8001, 8215 and 8226 it first sets ErrorLiveData.instance.value to
 * that code, so observers of that value are told before the throw reaches the caller.
 */
package com.valtavio.vphone.network

import com.valtavio.vphone.dto.base.BaseResDto
import com.valtavio.vphone.type.ErrorLiveData
import com.tzh.mylibrary.util.toDefault
import io.reactivex.functions.Consumer

/**
 * 正常数据加工类
 */
class DefaultFailure : Consumer<BaseResDto<*>> {


    companion object{
        /**
         * 请求成功
         */
        val REQUEST_SUCCESS = 0
        /**
         * 请求失败 需要重新登录
         */
        val REQUEST_TOKEN_LOSE = 8001
        /**
         * 请求失败 需要实名认证
         */
        val REQUEST_REALNAME = 8215
        /**
         * 请求失败 需要充值
         */
        val REQUEST_RECHARGE = 8226
    }

    @Throws(Exception::class)
    override fun accept(responseDto: BaseResDto<*>) {
        when (responseDto.code) {
            // Code 0 with null data still throws.
            REQUEST_SUCCESS -> if (responseDto.data == null) {
                throw ApiThrowable(responseDto.code, "服务器数据异常", null)
            }
            REQUEST_TOKEN_LOSE -> {
                ErrorLiveData.instance.value = REQUEST_TOKEN_LOSE
                throw ApiThrowable(responseDto.code, "登录失效，请重新登录", null)
            }
            REQUEST_REALNAME -> {
                ErrorLiveData.instance.value =
                    REQUEST_REALNAME
                throw ApiThrowable(responseDto.code, "需要实名认证", null)
            }
            REQUEST_RECHARGE -> {
                ErrorLiveData.instance.value =
                    REQUEST_RECHARGE
                // The server msg is passed unchanged here.
                throw ApiThrowable(responseDto.code, responseDto.msg, null)
            }
            else -> throw ApiThrowable(responseDto.code, toDefault(responseDto.msg, ""), null)
        }
    }
}
