package com.zy.zms.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    /** One thread, so callbacks run one at a time in the order they were submitted. */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "zms-callback");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getCallbackExecutor() {
        return CALLBACK_EXECUTOR;
    }
}
