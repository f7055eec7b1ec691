/*
 * Wraps the system Vibrator fetched once in the constructor; both start methods skip work when it
 * is null, and onDestroy cancels any ongoing vibration.
 */
package com.valtavio.vphone.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtils {
	Vibrator mVibrator;
	Context context;

	public VibratorUtils(Context context) {
		this.context = context;
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void onDestroy() {
		if (mVibrator != null) {
			mVibrator.cancel();
		}
	}

	public void startVibrate(long nTime) {
		if (mVibrator != null) {
			// API 26 and later take a VibrationEffect; older versions use the plain duration call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				VibrationEffect vibrationEffect =  VibrationEffect.createOneShot(nTime, VibrationEffect.DEFAULT_AMPLITUDE);
				mVibrator.vibrate(vibrationEffect);
			}else {
				mVibrator.vibrate(nTime);
			}
		}
	}
	
	public void startVibrate(long[] pattern, int repeat) {
		if (mVibrator != null) {
			// No fallback below API 26, so patterns do nothing there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				VibrationEffect vibrationEffect =  VibrationEffect.createWaveform(pattern, repeat);
				mVibrator.vibrate(vibrationEffect);
			}
		}
	}
}
