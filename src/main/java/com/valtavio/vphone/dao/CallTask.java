/*
 * Expands one CallRecordBean into the timed Intents that fire it, one per repeat, and registers
 * itself in a shared SparseArray keyed by the record id. The constructor does all the work: it
 * resolves the count and interval indexes through two integer resource arrays, then builds each
 * Intent with its fire time in Define.TIME. StartTask and StopTask only add the task to that array
 * or remove it, and StartTask also asks AlarmTask to run.
 */
package com.valtavio.vphone.dao;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.valtavio.vphone.lib.R;
import com.valtavio.vphone.service.AlarmTask;
import com.valtavio.vphone.ui.InCallActivity;
import com.valtavio.vphone.util.Define;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条记录要按时打开的 Intent：来电打开 InCallActivity，短信发出 vp.msg 广播。
 * 每个 Intent 带 Define.TIME，AlarmTask 到时取出并打开。
 */
public class CallTask {

    public CallRecordBean mRecord;
    public List<Intent> mPendingIntentList = new ArrayList<>();

    public CallTask(CallRecordBean record, Context context) {
        this.mRecord = record;
        int[] mFreqList = context.getResources().getIntArray(R.array.select_duration_int);
        int[] mCountList = context.getResources().getIntArray(R.array.select_count_int);
        // callCount / callDuration 是数组的下标：来电次数，间隔分钟
        int mCount = mCountList[record.callCount];
        int mFreq = mFreqList[record.callDuration];
        for (int i = 0; i < mCount; i++) {
            // Example: with a trigger time of T, a count of 3 and an interval of 5 minutes, the
            // times are T, T+300000 and T+600000 ms; a count of 0 leaves the list empty.
            long time = record.getTriggertime() + i * mFreq * DateUtils.MINUTE_IN_MILLIS;
            Intent intent;
            if (record.getIsMessage() == 1) {
                intent = new Intent("vp.msg");
                // Message Intents get only the shared extras added below the branch, not the
                // contact, file or wallpaper fields.
                intent.setClassName(context, "com.valtavio.vphone.receiver.SmsBroadcast");
            } else {
                intent = new Intent(context, InCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Define.NAME, record.getName());
                intent.putExtra(Define.NUMBER, record.getNumber());
                intent.putExtra(Define.FILENAME, record.getFileName());
                intent.putExtra(Define.CITY, record.getCity());
                intent.putExtra(Define.WALLPAPER, record.getWallpaper());
                intent.putExtra(Define.POWER, BaseConfig.getInstance().isPower());
                if (!TextUtils.isEmpty(record.getThemePath())) {
                    intent.putExtra(Define.DEXPATH, record.getThemePath());
                }
                // True only when i is mCount - 1, so with one repeat the single Intent is marked
                // as the last.
                intent.putExtra(Define.END, i == mCount - 1);
            }
            intent.putExtra(Define.ID, record.getId());
            intent.putExtra(Define.INCALL_RING, record.getIncallring());
            intent.putExtra(Define.VIBRATE, record.getVirbrate());
            intent.putExtra(Define.TIME, time);
            mPendingIntentList.add(intent);
        }
    }

    /**
     * 登记任务并让 AlarmTask 马上扫描一次
     */
    public void StartTask(SparseArray<CallTask> allCallTasks, AlarmTask mAlarmTask) {
        // SparseArray.put replaces any task already stored under this id, so starting the same
        // record twice keeps only the newer task.
        allCallTasks.put(mRecord.getId(), this);
        mAlarmTask.start();
    }

    public void StopTask(SparseArray<CallTask> allCallTasks) {
        // Clearing the list leaves this task with no Intents even if another reference to it is
        // still held after removal.
        mPendingIntentList.clear();
        allCallTasks.remove(mRecord.getId());
    }
}
