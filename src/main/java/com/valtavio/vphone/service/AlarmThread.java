/*
 * Sleeps for the given delay on its own thread, then passes the intent to AlarmTask.OpenIntent
 * unless onDestroy has set the cancel flag.
 */
package com.valtavio.vphone.service;

import android.content.Intent;

/**
 * 延时后打开指定的Intent
 */
public class AlarmThread extends Thread {
    long sleepTime;
    Intent intent;
    boolean isCancel;

    AlarmTask mAlarmTask;

    public AlarmThread(long sleepTime, Intent intent, AlarmTask mAlarmTask) {
        this.sleepTime = sleepTime;
        this.intent = intent;
        this.mAlarmTask = mAlarmTask;
        this.isCancel = false;
    }

    public void onDestroy() {
        isCancel = true;
        try {
            this.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // An interrupt cuts the sleep short and is only printed; the cancel flag alone decides
        // whether the intent still opens.
        try {
            if (sleepTime > 0) {
                Thread.sleep(sleepTime);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        if (!isCancel) {
            mAlarmTask.OpenIntent(intent);
        }
    }
}
