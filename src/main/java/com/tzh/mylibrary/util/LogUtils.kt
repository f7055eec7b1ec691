package com.tzh.mylibrary.util

import android.util.Log

object LogUtils {
    /** Logs [msg] at error level under [tag]. */
    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag.toString(), msg.toString())
    }
}
