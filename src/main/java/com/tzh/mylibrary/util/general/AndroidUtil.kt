package com.tzh.mylibrary.util.general

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** Facts about the installed app. */
object AndroidUtil {
    /** The versionName of the app's package. */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The versionCode of the app's package. */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
