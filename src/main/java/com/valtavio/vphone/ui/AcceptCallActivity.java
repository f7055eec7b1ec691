/*
 * Shows the incoming-call screen, with a theme view loaded from a downloaded plugin through
 * CallActivity or the built-in AcceptCallDefault. onCreate runs initData, initView, playCallSound,
 * registerSensor and StartTimeTask in that order. The timer adds 200 ms to current on each
 * main-thread tick and pushes an mm:ss string to the view. DenyCall stops the sound, logs the call
 * with current as its duration and finishes. onDestroy then releases the view, timer, audio mode
 * and sensor before ending the whole process.
 */
package com.valtavio.vphone.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.lib.R;
import com.valtavio.vphone.service.ZVPService;
import com.valtavio.vphone.ui.view.AcceptCallBaseView;
import com.valtavio.vphone.ui.view.AcceptCallDefault;
import com.valtavio.vphone.util.CallLogHelper;
import com.valtavio.vphone.util.Define;
import com.valtavio.vphone.util.FastBlur;
import com.valtavio.vphone.util.PSensorEventListener;
import com.valtavio.vphone.util.ThemeHelper;
import com.valtavio.vphone.util.Util;
import com.valtavio.vphone.video.MusicPlayer;

import java.io.File;
import java.io.IOException;

public class AcceptCallActivity extends CallActivity implements MediaPlayer.OnPreparedListener {

    CallRecordBean mCallRecordBean;
    AcceptCallBaseView mBase;
    /**
     * Elapsed call time in milliseconds, advanced by updateTimeRunnable and written to the call
     * log by DenyCall.
     */
    long current = 0;
    boolean isDemo = false;
    Handler mHandler;
    CallLogHelper mCallLogUtils;
    String dexPath;
    String themeID;
    String theme = null;
    View rootView;
    MusicPlayer musicPlayer;
    PSensorEventListener eventListener;
    AudioManager audioManager;

    /**
     * Copies caller name, number, sound file name and city from the extras into a fresh bean,
     * turning missing values into empty strings so later code reads them without null checks.
     */
    private void initData() {
        mCallRecordBean = new CallRecordBean();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCallRecordBean.name = bundle.getString(Define.NAME);
            mCallRecordBean.number = bundle.getString(Define.NUMBER);
            mCallRecordBean.fileName = bundle.getString(Define.FILENAME);
            mCallRecordBean.city = bundle.getString(Define.CITY);
            if (mCallRecordBean.name == null) {
                mCallRecordBean.name = "";
            }
            if (mCallRecordBean.number == null) {
                mCallRecordBean.number = "";
            }
            if (mCallRecordBean.fileName == null) {
                mCallRecordBean.fileName = "";
            }
            if (TextUtils.isEmpty(mCallRecordBean.city)) {
                mCallRecordBean.city = "";
            }
        } else {
            // Launched without extras, the screen shows the fixed value 10001 as both name and
            // number.
            mCallRecordBean.name = "10001";
            mCallRecordBean.number = "10001";
        }

        dexPath = getIntent().getStringExtra(Define.DEXPATH);
        themeID = getIntent().getStringExtra("themeID");

        isDemo = getIntent().getBooleanExtra("isDemo", false);


        // Without an explicit plugin path, the theme saved by ThemeHelper is used: its file name
        // under the download directory, plus its theme id.
        if (dexPath == null) {
            final ThemeHelper helper = new ThemeHelper(this);
            dexPath = Util.getDownloadPath(this) + "/" + helper.getFileName();
            themeID = helper.getThemeId();
        }
    }

    private void initView() {
        if (theme == null) {
            String num = mCallRecordBean.getNumber();
            // A plugin view is tried only for a path that does not end in default and resolves
            // inside the download directory.
            if (dexPath != null && !dexPath.endsWith("default") && isInDownloadDir(dexPath)) {
                mBase = getAcceptCall(this, dexPath, mCallRecordBean);
            }

            // Plugin loading may have set the resource overrides before failing, so they are
            // cleared before the built-in view inflates with the app's own resources.
            if (mBase == null) {
                CleanResource();
                mBase = new AcceptCallDefault(this, mCallRecordBean);
            }

            try {
                mBase.initView();
                rootView = mBase.getRootView();
                if (themeID != null) {
                    // The theme id is used as an image file path; setBackground ignores it when no
                    // such file exists.
                    setBackground(themeID, rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Puts back the number read before the view was built, undoing any change the theme
            // view made to the bean.
            mCallRecordBean.setNumber(num);
        }
    }

    private boolean isInDownloadDir(String path) {
        try {
            String base = Util.getDownloadPath(this).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths resolve .. segments and symbolic links, and the trailing separator
            // stops a sibling such as /base2/x from matching a base of /base; an IOException
            // rejects the path.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void StartTimeTask() {
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(updateTimeRunnable);
    }

    private void registerSensor() {
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // One listener is kept so unregisterSensor detaches the same instance that was registered.
        if (eventListener == null)
            eventListener = new PSensorEventListener(this, sensor);
        sm.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Requires StartTimeTask to have run, since mHandler is created there.
     */
    public void CleanTask() {
        mHandler.removeCallbacks(updateTimeRunnable);
    }

    Runnable updateTimeRunnable = new Runnable() {

        @Override
        public void run() {
            // Each tick adds 200 ms; at 125000 ms getHours gives 02 and getMinutes gives 05, shown
            // as 02:05.
            current = current + 200;
            String min = getHours(current);
            String sec = getMinutes(current);
            String time = min + ":" + sec;
            mBase.updateTime(time);
            mHandler.postDelayed(updateTimeRunnable, 200);
        }
    };


    public void DenyCall(int reason) {
        stopRing();
        mCallLogUtils = new CallLogHelper(this);
        // Logs the call with the accumulated current value as its duration, then asks ZVPService,
        // with Type CALL_LOG, to handle the log.
        mCallLogUtils.addEndPhoneCallLog(mCallRecordBean, current);
        Intent intent = new Intent(this, ZVPService.class);
        intent.putExtra("Type", "CALL_LOG");
        Util.startService(this, intent);
        overridePendingTransition(R.anim.av_standby, R.anim.av_fadeout);
        finish();
    }

    /**
     * Plays only when the intent named a sound file, switching audio to the in-call route first
     * and creating the player on first use.
     */
    public void playCallSound() {
        if (!TextUtils.isEmpty(mCallRecordBean.fileName)) {
            String fileName = mCallRecordBean.fileName;
            setSpeakerIncall();
            if (musicPlayer == null) {
                musicPlayer = new MusicPlayer(AcceptCallActivity.this);
            }
            musicPlayer.setDataSource(fileName);
            musicPlayer.playMusic(0, false, null);
        }
    }

    public void stopRing() {
        if (musicPlayer != null) {
            musicPlayer.onDestroy();
        }
    }

    /**
     * false selects normal mode with the speakerphone on; true selects the in-call route with the
     * speakerphone off.
     */
    public void setSpeakCall(boolean isNormal) {
        if (!isNormal) {
            setSpeakerNormal();
        } else {
            setSpeakerIncall();
        }
    }

    /**
     * Delegates to CallActivity, which returns the plugin's assets, resources or theme while they
     * are loaded.
     */
    @Override
    public AssetManager getAssets() {

        return super.getAssets();
    }

    /**
     * Keeps the milliseconds within the current minute and converts them to whole seconds,
     * zero-padded: 61500 ms gives 1500 ms, then 1, then 01.
     */
    public String getMinutes(long time) {
        long min = time % DateUtils.MINUTE_IN_MILLIS;
        long sec = min / DateUtils.SECOND_IN_MILLIS;
        return sec > 9 ? sec + "" : "0" + sec;
    }

    /**
     * Whole minutes, zero-padded below 10; 100 minutes or more print with three digits.
     */
    public String getHours(long time) {
        long min = time / DateUtils.MINUTE_IN_MILLIS;
        return min > 9 ? min + "" : "0" + min;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return super.getTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.av_standby, R.anim.av_fadeout);
        super.onCreate(savedInstanceState);
        // initView needs the bean and plugin path from initData, and the timer started last calls
        // mBase.updateTime, so mBase must exist first.
        initData();
        initView();
        playCallSound();
        registerSensor();
        StartTimeTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Releases the view, timer, audio mode and proximity listener, then kills this process and
        // exits, so nothing in it outlives the call screen.
        mBase.destory();
        CleanTask();
        setSpeakerNormal();
        unregisterSensor();
        super.onDestroy();
        overridePendingTransition(R.anim.av_standby, R.anim.av_fadeout);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onPreDraw() {
        /*scale down the background bitmap, blur it and use it as the root view background*/

        float scaleFactor = 8;
        float radius = 4;
        // The overlay is the bitmap shrunk eightfold: a 540x960 bitmap gives a 67x120 overlay.
        Bitmap overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / scaleFactor),
                (int) (mBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Offsets and scales the canvas so the bitmap lands at the root view's position at reduced
        // size, before blurring with radius 4.
        canvas.translate(-rootView.getLeft() / scaleFactor, -rootView.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        // Runs at each pre-draw pass while registered by setBackground and returns true so drawing
        // continues.
        rootView.setBackground(new BitmapDrawable(getResources(), overlay));

        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * From Lollipop on, communication mode is used instead of in-call mode; volume keys then
     * adjust the voice call stream.
     */
    private void setSpeakerIncall() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    private void setSpeakerNormal() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the listener reset its state and cancel its own task before it is detached from the
     * sensor service.
     */
    public void unregisterSensor() {
        if (eventListener != null) {
            eventListener.resetLight();
            eventListener.CleanTask();
            SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            sm.unregisterListener(eventListener);
        }
    }

}
