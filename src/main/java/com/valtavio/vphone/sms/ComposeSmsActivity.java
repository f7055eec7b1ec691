/*
 * Activity that closes itself as soon as it is created, showing nothing and doing no other work.
 */
package com.valtavio.vphone.sms;

import android.app.Activity;
import android.os.Bundle;

public class ComposeSmsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}
}
