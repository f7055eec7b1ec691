package com.zy.zms.common.utils;

import android.content.res.Resources;

public class DisplayUtils {
    /** dp to pixels at the screen's density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
