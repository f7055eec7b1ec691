package com.valtavio.vphone.util;

import android.widget.Toast;

import com.valtavio.vphone.ZApplication;

/**
 * Toasts from anywhere, on the application context; a null or empty text shows nothing.
 */
public class ToastUtil {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(ZApplication.mContext, text, duration).show();
    }
}
