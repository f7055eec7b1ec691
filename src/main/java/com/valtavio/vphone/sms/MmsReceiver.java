/*
 * Broadcast receiver whose onReceive has an empty body, so every delivered broadcast is ignored
 * without any work.
 */
package com.valtavio.vphone.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) { }

}
