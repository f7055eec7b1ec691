/*
 * Defines a Throwable that carries an integer status along with its message and cause, for
 * reporting API errors.
 */
package com.valtavio.vphone.network

class ApiThrowable : Throwable {
    val status: Int

    constructor(status: Int, message: String? = null, cause: Throwable? = null) : super(
        message,
        cause
    ) {
        this.status = status
    }

    companion object {
        /**
         * newThrowable uses -1 when only message text is known.
         */
        private const val HTTP_ERROR_DEFAULT = -1

        @JvmStatic
        fun newThrowable(content: String): ApiThrowable {
            return ApiThrowable(HTTP_ERROR_DEFAULT, content)
        }
    }
}
