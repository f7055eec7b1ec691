/*
 * Owns the call tasks, looked up by record id, and the AlarmTask that fires their intents. On
 * creation it loads unfinished call records from the database, closes those whose expiry is
 * already past, starts a CallTask for each of the rest and then starts the alarms. Start commands
 * restart or add a task for a record (ADD), stop a task and close its record (DEL), or open the
 * dialer (CALL_LOG).
 */
package com.valtavio.vphone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.dao.CallTask;
import com.valtavio.vphone.lib.R;
import com.valtavio.vphone.util.Define;
import com.valtavio.vphone.util.ZDBhelper;

import java.util.List;

public class ZVPService extends Service {
    private static final String TAG = ZVPService.class.getSimpleName();

    /**
     * Shared with AlarmTask, which reads and prunes it directly during its scans.
     */
    SparseArray<CallTask> allCallTasks;
    AlarmTask mAlarmTask;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "启动服务>>>");
        // initManager must come first, because initTask fills allCallTasks and starts mAlarmTask.
        initManager();
        initTask();


    }

    @Override
    public void onDestroy() {
        mAlarmTask.onDestroy();
        super.onDestroy();
    }


    private void initManager() {
        allCallTasks = new SparseArray<>();
        mAlarmTask = new AlarmTask(this, getApplication());
    }

    private void initTask() {
        List<CallRecordBean> allRecord = ZDBhelper.getInstance(this).getUnEffectedCallRecord();
        int[] mFreqList = this.getResources().getIntArray(R.array.select_duration_int);
        int[] mCountList = this.getResources().getIntArray(R.array.select_count_int);
        for (int i = 0; i < allRecord.size(); i++) {
            CallRecordBean newRecord = allRecord.get(i);
            // callCount and callDuration are indexes into the count and minute arrays; with count
            // 3 and 5 minutes the expiry below is trigger time + (3-1)*5 = 10 minutes.
            int mCount = mCountList[newRecord.callCount];
            int mFreq = mFreqList[newRecord.callDuration];
            long triggertime = newRecord.getTriggertime();
            long expireTime = triggertime + (mCount - 1) * mFreq * DateUtils.MINUTE_IN_MILLIS;
            if (System.currentTimeMillis() > expireTime) {
                ZDBhelper.getInstance(this).CloseCallRecord(newRecord.getId());
                // Expired records are closed and dropped; i-- keeps the next record from being
                // skipped.
                allRecord.remove(i);
                i--;
            }
        }
        for (int i = 0; i >= 0 && i < allRecord.size(); i++) {
            CallTask mTask = new CallTask(allRecord.get(i), this);
            mTask.StartTask(allCallTasks, mAlarmTask);
        }
        // Alarms start after the tasks exist, so the first scan already sees them.
        mAlarmTask.start();
    }


    @Override
    public int onStartCommand(Intent mIntent, int flags, int startId) {
        if (mIntent == null) {
            return super.onStartCommand(mIntent, flags, startId);
        }
        String type = mIntent.getStringExtra("Type");
        if (type != null) {
            if (type.equals("ADD")) {
                // -1 marks a missing id; such commands are ignored.
                int id = mIntent.getIntExtra(Define.ID, -1);
                if (id != -1) {
                    // A running task is stopped first and rebuilt from the current database row;
                    // if the row is gone, nothing is restarted.
                    if (allCallTasks.get(id) != null) {
                        allCallTasks.get(id).StopTask(allCallTasks);
                        CallRecordBean nowRecord = ZDBhelper.getInstance(this).getCallRecord(id);
                        if (nowRecord != null) {
                            CallTask mTask = new CallTask(nowRecord, this);
                            mTask.StartTask(allCallTasks, mAlarmTask);
                        }
                    } else {
                        CallRecordBean nowRecord = ZDBhelper.getInstance(this).getCallRecord(id);
                        if (nowRecord != null) {
                            CallTask mTask = new CallTask(nowRecord, this);
                            mTask.StartTask(allCallTasks, mAlarmTask);
                            Log.e(TAG, "this.allCallTasks=" + allCallTasks.size());
                        }
                    }
                }
            } else if (type.equals("DEL")) {
                int id = mIntent.getIntExtra(Define.ID, -1);
                if (id != -1) {
                    if (allCallTasks.get(id) != null) {
                        allCallTasks.get(id).StopTask(allCallTasks);
                    }
                    // The record is closed even when no task was running for it.
                    ZDBhelper.getInstance(this).CloseCallRecord(id);
                }
            } else if (type.equals("CALL_LOG")) {
                // Whether or not the dialer opens, the default restart mode is returned.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(dialIntent);
                } catch (Exception e) {
                    Log.e(TAG, "拉起拨号盘失败");
                    e.printStackTrace();
                }
                return super.onStartCommand(mIntent, flags, startId);
            }
        }
        return super.onStartCommand(mIntent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
