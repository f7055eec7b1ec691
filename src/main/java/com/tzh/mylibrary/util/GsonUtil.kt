package com.tzh.mylibrary.util

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    /** The object as JSON. */
    @JvmStatic
    fun GsonString(any: Any?): String = gson.toJson(any)

    /** Parses [json] into a [cls]. */
    @JvmStatic
    fun <T> GsonToBean(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)
}
