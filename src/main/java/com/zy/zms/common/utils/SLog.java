/*
 * Thin pass-through to android.util.Log, keeping the library's logging in one place.
 */
package com.zy.zms.common.utils;

import android.util.Log;

/**
 * Log of the library.
 */
public class SLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
