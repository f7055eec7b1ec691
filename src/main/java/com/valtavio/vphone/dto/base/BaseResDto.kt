package com.valtavio.vphone.dto.base

/**
 * The `{code, msg, data}` envelope of every answer of the app's API; code 0 is success.
 */
class BaseResDto<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
) {
    /** The data of a successful answer; `DefaultFailure` has already refused one without data. */
    val dataDto: T
        get() = data!!
}
