package com.valtavio.vphone.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;

/**
 * Asks the system to change the default SMS app to the package given in the
 * "pkg" extra. When that package is this app, the result is passed back to the caller.
 */
public class MessageSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchDefaultSmsSettings(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchDefaultSmsSettings(intent);
    }

    private void launchDefaultSmsSettings(Intent intent) {
        final String pkg = intent.getStringExtra("pkg");
        final int code = intent.getIntExtra("code", 0);

        Intent request = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        request.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, pkg);
        if (TextUtils.equals(pkg, getPackageName())) {

            startActivityForResult(request, code);
        } else {
            startActivity(request);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
