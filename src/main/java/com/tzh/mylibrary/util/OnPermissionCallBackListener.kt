package com.tzh.mylibrary.util

/** Outcome of a runtime permission request. */
interface OnPermissionCallBackListener {
    /** Every permission asked for is granted. */
    fun onAgree()

    /** At least one was refused. */
    fun onDisAgree()
}
