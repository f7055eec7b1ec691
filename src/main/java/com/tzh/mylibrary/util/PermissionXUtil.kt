package com.tzh.mylibrary.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permission requests through the activity's result registry, so they can be made at any
 * time (a click), not only before the screen starts. Already granted permissions answer at once.
 */
object PermissionXUtil {
    private val nextKey = AtomicInteger()

    @JvmStatic
    fun requestAnyPermission(activity: FragmentActivity, permissions: List<String>, listener: OnPermissionCallBackListener) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "PermissionXUtil#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val granted = permissions.all {
                result[it] == true || activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
            }
            if (granted) listener.onAgree() else listener.onDisAgree()
        }
        launcher.launch(permissions.toTypedArray())
    }

    @JvmStatic
    fun requestAnyPermission(fragment: Fragment, permissions: List<String>, listener: OnPermissionCallBackListener) {
        requestAnyPermission(fragment.requireActivity(), permissions, listener)
    }

    @JvmStatic
    fun requestAnyPermission(fragment: Fragment, permission: String, listener: OnPermissionCallBackListener) {
        requestAnyPermission(fragment.requireActivity(), listOf(permission), listener)
    }

    @JvmStatic
    fun requestRecordPermission(activity: FragmentActivity, listener: OnPermissionCallBackListener) {
        requestAnyPermission(activity, listOf(Manifest.permission.RECORD_AUDIO), listener)
    }

    @JvmStatic
    fun requestCameraPermission(activity: FragmentActivity, listener: OnPermissionCallBackListener) {
        requestAnyPermission(activity, listOf(Manifest.permission.CAMERA), listener)
    }
}
