package com.valtavio.vphone.util;

import android.content.Context;

/**
 * Keeps the chosen theme in the preferences file "theme".
 */
public class ThemeHelper extends SharedPreferencesUtil {

    String themeId;
    String fileName;

    public ThemeHelper(Context context) {
        super(context, "theme");
    }

    /**
     * Re-reads the value on every call and refreshes the cached field. A missing key gives "";
     * a missing file name gives "default", the built-in theme (no dex is loaded).
     */
    public String getFileName() {
        fileName = getString("fileName", "default");
        return fileName;
    }

    public String getThemeId() {
        themeId = getString("themeId", "");
        return themeId;
    }

    /**
     * The setters write through to preferences immediately.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        putString("fileName", fileName);
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
        putString("themeId", themeId);
    }
}
