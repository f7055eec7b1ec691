/*
 * Handles the "vp.msg" broadcast: plays the SMS ring when the ring extra is a non-empty string and
 * vibrates when the vibrate extra equals 1. It then closes the call record named by the id extra
 * through the database helper, whatever the ring and vibrate settings.
 */
package com.valtavio.vphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valtavio.vphone.util.Define;
import com.valtavio.vphone.util.MusicVibratorHelper;
import com.valtavio.vphone.util.ZDBhelper;

public class SmsBroadcast extends BroadcastReceiver {
    MusicVibratorHelper musicVibratorHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created on the first delivery and reused for as long as this receiver instance lives.
        if (musicVibratorHelper == null) {
            musicVibratorHelper = new MusicVibratorHelper(context);
        }
        if (intent.getAction().equals("vp.msg")) {
            Log.e("SmsBroadcast", "收到短信广播");
            Bundle extra = intent.getExtras();
            if (extra != null) {
                if (!TextUtils.isEmpty(extra.getString(Define.INCALL_RING))) {
                    musicVibratorHelper.playSmsRing(context);
                }
                if (extra.getInt(Define.VIBRATE) == 1) {
                    musicVibratorHelper.vibrate(new long[]{500L, 2000L}, -1);
                }
                int id = extra.getInt(Define.ID);
                ZDBhelper.getInstance(context).CloseCallRecord(id);
            }

        }
    }
}
