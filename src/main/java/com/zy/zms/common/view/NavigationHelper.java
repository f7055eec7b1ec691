package com.zy.zms.common.view;

import android.app.Application;

/**
 * Set up of the library from Application.onCreate: keeps the Application, which the library's
 * helpers (SpUtils ...) use when no activity is at hand.
 */
public class NavigationHelper {
    private static Application application;

    public static void onCreate(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("NavigationHelper.onCreate(Application) has not run");
        }
        return application;
    }
}
