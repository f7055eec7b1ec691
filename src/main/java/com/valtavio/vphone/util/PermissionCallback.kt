/*
 * Declares two callbacks, one for when permission is granted and one for when it is still needed.
 */
package com.valtavio.vphone.util

interface PermissionCallback {
    fun onGranted()
    fun onPermissionNeeded()
}
