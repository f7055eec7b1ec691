package com.valtavio.vphone.util.point

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import java.util.UUID

/**
 * The device id every API request carries: the phone's ANDROID_ID, or an id made once and kept.
 */
object NetworkUtils {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = app.getSharedPreferences("device", Application.MODE_PRIVATE)
        return sp.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { sp.edit().putString("device_id", it).apply() }
    }
}
