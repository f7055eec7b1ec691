package com.zy.zms.common.kit;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Kits {

    public static class Package {
        /** The app's versionName, or "" when the package manager does not know it. */
        public static String getVersionName(Context context) {
            try {
                String name = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                return name == null ? "" : name;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    public static class Date {
        /** Local date and time to the millisecond: 2024-05-01 13:45:07.123 */
        public static String getYmdhmsS(long timeInMillis) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(timeInMillis);
        }
    }
}
