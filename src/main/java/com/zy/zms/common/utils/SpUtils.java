package com.zy.zms.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zy.zms.common.view.NavigationHelper;

/**
 * The library's SharedPreferences, opened on the Application that NavigationHelper.onCreate
 * keeps, so it works before any activity starts.
 */
public class SpUtils {
    private static final String NAME = "zms_common_sp";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    // The system caches the file per name; asked each time, it follows the current Application.
    private SharedPreferences sp() {
        return NavigationHelper.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getStringSP(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putStringSP(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBooleanSP(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBooleanSP(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
