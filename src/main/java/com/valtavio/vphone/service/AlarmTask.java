/*
 * Keeps two exact alarms that broadcast AWAKE_ACTION to this receiver: a waking one (Type 0) and a
 * non-waking one (Type 1). The receiver also hears the per-minute time tick. Each alarm or tick
 * runs nextTask, which re-arms the fired alarm NEXT_TIME later and moves intents due within five
 * minutes out of the service's call tasks into AlarmThreads. Each thread sleeps until its due
 * time, then OpenIntent shows the in-call screen or sends a broadcast.
 */
package com.valtavio.vphone.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;

import com.valtavio.vphone.dao.CallTask;
import com.valtavio.vphone.util.Define;
import com.valtavio.vphone.util.NotificationUtils;

import java.util.Date;
import java.util.List;

public class AlarmTask extends BroadcastReceiver {
    private static final String TAG = AlarmTask.class.getSimpleName();
    //心跳时间
    static final long NEXT_TIME = 3 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Both alarms use this action; the "Type" extra and the distinct request codes 0 and 1 keep
     * their PendingIntents separate, so re-arming one never replaces the other.
     */
    static final String AWAKE_ACTION = "com.nsn.clock_time";


    ZVPService service;
    Application mApplication;

    AlarmManager manager;
    Intent wakeupIntent;
    PendingIntent wakeupPendingIntent;
    Intent rtcIntent;
    PendingIntent rtcPendingIntent;
    boolean isRegister = false;

    public AlarmTask(ZVPService mService, Application mApplication) {
        this.service = mService;
        this.mApplication = mApplication;
        manager = (AlarmManager) this.mApplication.getSystemService(Context.ALARM_SERVICE);
        wakeupIntent = new Intent(AWAKE_ACTION);
        wakeupIntent.putExtra("Type", 0);
        wakeupPendingIntent = PendingIntent.getBroadcast(this.mApplication,
                0,
                wakeupIntent, PendingIntent.FLAG_IMMUTABLE);

        rtcIntent = new Intent(AWAKE_ACTION);
        rtcIntent.putExtra("Type", 1);
        rtcPendingIntent = PendingIntent.getBroadcast(this.mApplication,
                1,
                rtcIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Registers for AWAKE_ACTION and the time tick, then arms the waking alarm 1 second ahead and
     * the non-waking one 30 seconds ahead; each of these calls also runs one scan.
     */
    public void start() {
        if (!isRegister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AWAKE_ACTION);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mApplication.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mApplication.registerReceiver(this, intentFilter);
            }
            isRegister = true;
        }
        nextTask(System.currentTimeMillis() + DateUtils.SECOND_IN_MILLIS, 0);
        nextTask(System.currentTimeMillis() + 30 * DateUtils.SECOND_IN_MILLIS, 1);
    }

    /**
     * mType picks which alarm to re-arm at nextTime: 0 the waking alarm, 1 the non-waking alarm, 2
     * neither (the time tick, where nextTime is ignored); the scan below runs in every case.
     */
    private void nextTask(long nextTime, int mType) {
        if (mType == 0) {
            manager.cancel(wakeupPendingIntent);
            manager.setExact(AlarmManager.RTC_WAKEUP, nextTime, wakeupPendingIntent);
        } else if (mType == 1) {
            manager.cancel(rtcPendingIntent);
            manager.setExact(AlarmManager.RTC, nextTime, rtcPendingIntent);
        } else if (mType == 2) {
            Log.e(TAG, "更新时间");
        }
        SparseArray<CallTask> allCallTasks = service.allCallTasks;
        for (int index = 0; index < allCallTasks.size(); index++) {
            int key = allCallTasks.keyAt(index);
            CallTask mTask = allCallTasks.get(key);
            if (mTask != null) {
                List<Intent> mPendingIntentList = mTask.mPendingIntentList;
                for (int i = 0; i < mPendingIntentList.size(); i++) {
                    Intent mIntent = mPendingIntentList.get(i);
                    // Without a TIME extra the intent counts as due now; past times clamp to 0 so
                    // the thread opens it at once.
                    long mExpireTime = mIntent.
                            getLongExtra(Define.TIME, System.currentTimeMillis())
                            - System.currentTimeMillis();
                    if (mExpireTime < 0) {
                        mExpireTime = 0;
                    }
                    // Integer division by five minutes: 299,999 ms gives 0 and is started now,
                    // while 300,000 ms gives 1 and waits for a later scan, which the time tick
                    // brings every minute while registered.
                    long timeTemp = mExpireTime / (5 * DateUtils.MINUTE_IN_MILLIS);
                    if (timeTemp <= 0) {// 如果下一次时间小于5分钟
                        // Removing the intent before its thread starts keeps later scans from
                        // starting it again; i-- keeps the next element from being skipped.
                        mPendingIntentList.remove(i);
                        i--;
                        //申请唤醒锁
                        RequireLock();
                        AlarmThread thread = new AlarmThread(mExpireTime, mIntent, this);
                        thread.start();
                    }
                    Log.e(TAG, "清理完");
                }
                // A task with no intents left is dropped from the shared map; index-- re-reads the
                // entry that shifted into this slot.
                if (mPendingIntentList.size() == 0) {
                    allCallTasks.remove(key);
                    index--;
                }
            }
        }
    }

    private void logTime(int mType) {
        //心跳加入log
        Date date = new Date(System.currentTimeMillis());
        String mTime = date.toLocaleString();
        Log.e(TAG, "心跳时间" + mTime + " Type=" + mType);
    }

    /**
     * When the app is in the background on Android 10 or later, the in-call activity gets a
     * full-screen notification instead of a direct start; any other component is sent as a
     * broadcast. Failures, including an intent without a component, are only logged.
     */
    public void OpenIntent(Intent mIntent) {
        try {
            if (mIntent.getComponent().getClassName().equals("com.valtavio.vphone.ui.InCallActivity")) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && isBackground(mApplication)) {
                    //手机在后台+系统版本>=29 使用全屏通知
                    NotificationUtils notificationUtils = new NotificationUtils(mApplication);
                    notificationUtils.clearAllNotification();
                    notificationUtils.sendNotificationFullScreen(
                            mIntent.getStringExtra(Define.NAME),
                            mIntent.getStringExtra(Define.NUMBER),
                            mIntent);
                } else {
                    mApplication.startActivity(mIntent);
                }
            } else {
                mApplication.sendBroadcast(mIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "启动来电页面失败 e=" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 判断app是否处于后台
     */
    public static boolean isBackground(Context context) {
        // Finds this package's process and reports background for any importance other than
        // foreground; if the process is not listed the result is false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND) {
                    Log.i(TAG, "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(TAG, "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    PowerManager.WakeLock mLock;
    PowerManager.WakeLock keepLive;

    /**
     * 释放心跳锁
     */
    public void ReleaseKeepLive() {
        Log.e(TAG, "keep-释放心跳");
        if (keepLive != null && keepLive.isHeld()) {
            keepLive.release();
        }
        keepLive = null;
    }

    /**
     * 释放锁
     */
    public void ReleaseLock() {
        if (mLock != null && mLock.isHeld()) {
            mLock.release();
        }
        mLock = null;
    }

    /**
     * 申请心跳锁
     */
    public void RequireKeepLive() {
        // Releasing first keeps at most one keep-alive lock; it is acquired without a timeout, so
        // ReleaseKeepLive must follow.
        ReleaseKeepLive();
        Log.e(TAG, "keep-申请心跳");
        //心跳
        PowerManager mManager = (PowerManager) mApplication.getSystemService(Context.POWER_SERVICE);
        keepLive = mManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zy:vp_keep");
        keepLive.acquire();
    }

    /**
     * 申请唤醒锁 3分钟
     */
    public void RequireLock() {
        ReleaseLock();
        //心跳
        PowerManager mManager = (PowerManager) mApplication.getSystemService(Context.POWER_SERVICE);
        mLock = mManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zy:vp_time");
        // Timed acquire: the system drops the lock after NEXT_TIME even if ReleaseLock is never
        // called.
        mLock.acquire(NEXT_TIME);
    }

    public void onDestroy() {
        if (isRegister) {
            mApplication.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent mIntent) {
        if (context != null) {
            if (mIntent != null) {
                // The keep-alive lock spans the re-arm and the scan; the alarm that fired is set
                // again NEXT_TIME from now.
                if (AWAKE_ACTION.equals(mIntent.getAction())) { // 闹钟的Action
                    int mType = mIntent.getIntExtra("Type", 0);
                    logTime(mType);
                    RequireKeepLive();
                    nextTask(System.currentTimeMillis() + NEXT_TIME, mType);
                    ReleaseKeepLive();
                } else if (TextUtils.equals(Intent.ACTION_TIME_TICK, mIntent.getAction())) {
                    // Time ticks arrive every minute while registered; type 2 skips re-arming and
                    // only scans for due intents.
                    logTime(2);
                    nextTask(0, 2);
                }
            }
        }
    }
}
