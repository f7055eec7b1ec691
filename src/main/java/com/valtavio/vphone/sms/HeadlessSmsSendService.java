/*
 * Service whose onBind returns null, so clients cannot bind to it, and which defines no other
 * behaviour.
 */
package com.valtavio.vphone.sms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
