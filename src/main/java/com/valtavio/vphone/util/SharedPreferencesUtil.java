/*
 * Base class that wraps one private SharedPreferences file with typed getters that fall back to
 * the given default. Doubles are stored as strings, and every put commits synchronously.
 * Subclasses choose the file name and may override InitData, which runs at the end of the
 * constructor.
 */
package com.valtavio.vphone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

/**
 * 数据保存在手机本地,工具类
 *
 */
public class SharedPreferencesUtil {

    protected SharedPreferences mPreferences;
    protected Context context;


    public SharedPreferencesUtil(Context context) {
        // Used when no file name is given, so every instance built this way shares one preference
        // file.
        this(context, "Finals_SeriserBean");
    }

    public SharedPreferencesUtil(Context context, String xmlName) {
        this.context = context;
        mPreferences = this.context.getSharedPreferences(xmlName,
                Context.MODE_PRIVATE);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        InitData();
    }

    public void InitData() {

    }

    /**
     * Clears every key in this file only, committing synchronously.
     */
    public void clean() {
        if (mPreferences != null) {
            Editor editor = mPreferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        if (mPreferences != null)
            return mPreferences.getBoolean(key, defaultValue);
        else
            return defaultValue;
    }

    /**
     * Reads the string written by putDouble. A missing or empty value returns the default, and so
     * does an unparsable one, because saveValue starts as the default. For example, "3.5" gives
     * 3.5, while "abc" throws NumberFormatException, which is caught and printed, and the default
     * is returned.
     */
    protected double getDouble(String key, double defaultValue) {
        if (mPreferences != null) {
            String saveValueS = mPreferences.getString(key, "");
            if (!TextUtils.isEmpty(saveValueS)) {
                double saveValue = defaultValue;
                try {
                    saveValue = Double.parseDouble(saveValueS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return saveValue;
            } else
                return defaultValue;
        } else
            return defaultValue;
    }

    protected float getFloat(String key, float defaultValue) {
        if (mPreferences != null)
            return mPreferences.getFloat(key, defaultValue);
        else
            return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (mPreferences != null)
            return mPreferences.getInt(key, defaultValue);
        else
            return defaultValue;
    }

    protected long getLong(String key, long defaultValue) {
        if (mPreferences != null)
            return mPreferences.getLong(key, defaultValue);
        else
            return defaultValue;
    }

    protected String getString(String key, String defaultValue) {
        if (mPreferences != null)
            return mPreferences.getString(key, defaultValue);
        else
            return defaultValue;
    }

    /**
     * commit() writes to disk before returning and blocks the calling thread. When mPreferences is
     * null, the value is silently dropped.
     */
    protected void putBoolean(String key, boolean value) {
        Editor editor = mPreferences != null ? mPreferences.edit() : null;
        if (editor != null)
            editor.putBoolean(key, value).commit();
    }

    /**
     * String.valueOf keeps enough digits for Double.parseDouble to return the same double; for
     * example, 0.1 is stored as "0.1".
     */
    protected void putDouble(String key, double value) {
        Editor editor = mPreferences != null ? mPreferences.edit() : null;
        if (editor != null)
            editor.putString(key, String.valueOf(value)).commit();
    }

    protected void putFloat(String key, float value) {
        Editor editor = mPreferences != null ? mPreferences.edit() : null;
        if (editor != null)
            editor.putFloat(key, value).commit();
    }

    protected void putInt(String key, int value) {
        Editor editor = mPreferences != null ? mPreferences.edit() : null;
        if (editor != null)
            editor.putInt(key, value).commit();
    }

    protected void putLong(String key, long value) {
        Editor editor = mPreferences != null ? mPreferences.edit() : null;
        if (editor != null)
            editor.putLong(key, value).commit();
    }

    protected void putString(String key, String value) {
        Editor editor = mPreferences != null ? mPreferences.edit() : null;
        if (editor != null)
            editor.putString(key, value).commit();
    }

}
