/*
 * Writes entries into the system call log for calls handled by the app. addEndPhoneCallLog records
 * a finished incoming call with its length. addPhoneCallLog records either a missed or an answered
 * incoming call with zero length. Both pass their values to insertCallLog, which writes only when
 * WRITE_CALL_LOG is granted.
 */
package com.valtavio.vphone.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.CallLog;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import com.valtavio.vphone.dao.CallRecordBean;

public class CallLogHelper {

    Activity context;

    public CallLogHelper(Activity context) {
        this.context = context;
    }


    private void insertCallLog(ContentValues values) {

        try {

            ContentResolver cr = context.getContentResolver();

            // Without the permission the entry is dropped silently, and insert failures are only
            // printed.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cr.insert(CallLog.Calls.CONTENT_URI, values);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public void addEndPhoneCallLog(CallRecordBean callRecord, long duration) {
        if (callRecord != null) {
            ContentValues values = new ContentValues();
            // Spaces are stripped from the number, so "12 34" is stored as "1234". The date is the
            // time of writing, not the time the call started.
            values.put(CallLog.Calls.NUMBER, callRecord.getNumber().replace(" ", ""));//电话号码
            values.put(CallLog.Calls.DATE, System.currentTimeMillis());
            // Duration arrives in milliseconds and is stored in whole seconds, e.g. 65400 / 1000 =
            // 65.
            values.put(CallLog.Calls.DURATION, duration / DateUtils.SECOND_IN_MILLIS);
            values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
            values.put(CallLog.Calls.NEW, 0);
            insertCallLog(values);
        }
    }

    public void addPhoneCallLog(CallRecordBean callRecord, int type) {
        if (callRecord != null) {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.NUMBER, callRecord.getNumber().replace(" ", ""));//电话号码
            values.put(CallLog.Calls.DATE, System.currentTimeMillis());
            values.put(CallLog.Calls.DURATION, 0);
            // A type of 0 writes a new, unread missed call. Any other value writes an incoming
            // call that is already seen.
            if (type == 0) {
                values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
                values.put(CallLog.Calls.NEW, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    values.put(CallLog.Calls.IS_READ, 0);
                }
            } else {
                values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
                values.put(CallLog.Calls.NEW, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    values.put(CallLog.Calls.IS_READ, 1);
                }
            }
            insertCallLog(values);
        }
    }

}
