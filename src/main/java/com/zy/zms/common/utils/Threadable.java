package com.zy.zms.common.utils;

/**
 * A named task: the thread carries the name while doFire runs. An exception of doFire is logged,
 * since an executor's submit would keep it unseen in its Future.
 */
public abstract class Threadable implements Runnable {
    private final String name;

    public Threadable(String name) {
        this.name = name;
    }

    protected abstract void doFire();

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            doFire();
        } catch (Throwable t) {
            SLog.e(name, "throwable " + t);
        } finally {
            thread.setName(oldName);
        }
    }
}
