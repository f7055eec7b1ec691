/*
 * Offers level-named logging methods, callable statically from Java; every body is empty, so calls
 * produce no output.
 */
package com.valtavio.vphone.util

object LogUtil {

    private const val TAG = "LogUtils"

    @JvmStatic
    fun v(tag: String?, text: String) {
    }

    @JvmStatic
    fun d(tag: String?, text: String) {
    }

    @JvmStatic
    fun i(tag: String?, text: String) {
    }

    @JvmStatic
    fun w(tag: String?, text: String) {
    }

    @JvmStatic
    fun e(tag: String?, text: String) {
    }

    fun e(e: Throwable) {
    }

}
