/*
 * Blanks the activity while the proximity sensor reports something near. It hides the content
 * view, drops the window brightness to 1/255 and goes fullscreen. When the object moves away, it
 * leaves fullscreen at once and, 500 ms later, shows the content again and restores the brightness
 * captured at construction. The delayed restore runs on a Handler, and CleanTask cancels it.
 */
package com.valtavio.vphone.util;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

public class PSensorEventListener implements SensorEventListener {

    @Override
    public void onAccuracyChanged(Sensor event, int accuracy) {

    }

    Activity context;
    Sensor mProximitySensor;
    Handler mHandler;
    long mLastProximityEventTime = 0;
    /**
     * 灯光亮度
     */
    float mLightness;
    View blackView;

    public PSensorEventListener(Activity activity, Sensor mProximitySensor) {
        this.context = activity;
        this.mProximitySensor = mProximitySensor;
        // Handler() binds to the constructing thread's looper, so the listener must be created on
        // a looper thread and the restore runs there.
        mHandler = new Handler();
        // Read only once, so brightness changes made after construction are not restored.
        mLightness = GetLightness(activity);
    }

    /**
     * 获取屏幕的亮度
     *
     * @param activity 上下文
     */
    private float GetLightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        return lp.screenBrightness;
    }


    /**
     * 全屏
     *
     * @param activity 上下文
     * @param enable   是否全屏
     */
    private void full(Activity activity, boolean enable) {
        // Fullscreen is set through the window attributes and LAYOUT_NO_LIMITS is added, and the
        // other branch clears both. This lets the blanked screen cover the status and navigation
        // bars.
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Removes every pending callback, including a delayed restore; calling it when the activity
     * goes away stops the runnable from touching its window.
     */
    public void CleanTask() {
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 设置当前屏幕亮度值, 0 或 1 时变暗
     */
    public void SetLightness(Activity act, float lightness) {
        // Both 0 and 1 select the dark branch. For example, SetLightness(act, 0) becomes 1, and
        // the brightness is set to 1/255 ≈ 0.0039.
        if (lightness == 0) {
            lightness = 1;
        }

        if (lightness == 1) {
            // 昏暗; a restore still pending from a moment away must not light the screen again
            CleanTask();
            WindowManager.LayoutParams attributes = act.getWindow().getAttributes();
            attributes.screenBrightness = lightness / 255.0f;
            act.getWindow().setAttributes(attributes);
            act.getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
            //强制隐藏当前页面状态栏和虚拟按键
            full(act, true);
        } else {
            full(act, false);
            // 明亮
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    act.getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams attributes = act.getWindow().getAttributes();
                    attributes.screenBrightness = mLightness;
                    act.getWindow().setAttributes(attributes);
                }
            }, 500);
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        long curTime = SystemClock.elapsedRealtime();
        float distance = event.values[0];
        mLastProximityEventTime = curTime;
        // Near means a reading in [0, 5) that is also below the sensor's maximum range. For
        // example, 0.0 is near, while 5.0 fails distance < 5.0f and counts as far.
        boolean isNear = distance >= 0.0 && distance < 5.0f
                && distance < mProximitySensor.getMaximumRange();
        if (isNear) {
            SetLightness(context, 0);

        } else {
            SetLightness(context, mLightness);

        }
    }

    /**
     * Runs the far branch directly: it leaves fullscreen and, after the delay, restores the
     * captured brightness.
     */
    public void resetLight() {
        SetLightness(context, mLightness);

    }

}
