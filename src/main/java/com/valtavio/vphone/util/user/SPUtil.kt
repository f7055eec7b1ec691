/*
 * One shared instance reads and writes the private preferences file "vphone". Each call looks the
 * file up again through ZApplication.mContext, so that context must be set before first use.
 */
package com.valtavio.vphone.util.user

import android.content.Context
import android.content.SharedPreferences
import com.valtavio.vphone.ZApplication

/**
 * The app's key-value store (login token, VIP state, server config) in one SharedPreferences file.
 */
class SPUtil private constructor() {

    companion object {
        private val instance = SPUtil()

        @JvmStatic
        fun getInstance(): SPUtil = instance
    }

    private val sp: SharedPreferences
        get() = ZApplication.mContext.getSharedPreferences("vphone", Context.MODE_PRIVATE)

    /**
     * The put methods use apply, so a following get sees the value at once while the disk write
     * happens later.
     */
    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)
}
