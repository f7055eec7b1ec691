// Stand-in for the Meishu ad SDK's log helper (com.meishu.sdk), which the registry does not serve:
// it writes to android.util.Log.
package com.meishu.sdk.core.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
