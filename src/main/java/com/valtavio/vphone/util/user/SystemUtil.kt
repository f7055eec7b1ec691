package com.valtavio.vphone.util.user

import android.os.Build

/**
 * Facts about the phone that the API requests carry.
 */
object SystemUtil {
    /** The phone's brand, e.g. "Xiaomi". */
    val deviceBrand: String
        get() = Build.BRAND
}
