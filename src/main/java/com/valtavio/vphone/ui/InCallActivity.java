/*
 * Shows a simulated incoming-call screen. onCreate reads the caller data and theme paths from the
 * launching intent, builds a themed or default call view, turns on the speaker, starts the ring
 * and optional vibration, and schedules an automatic hang-up after 40 seconds. Accepting stops
 * ring and vibration and hands the caller data to AcceptCallActivity. Denying, by the user or by
 * the timer, writes a call-log entry, asks ZVPService to handle the log, and finishes. The handler
 * created in StartEndCallTask is shared with CleanTask, which onDestroy calls to cancel a hang-up
 * that is still pending.
 */
package com.valtavio.vphone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.lib.R;
import com.valtavio.vphone.service.ZVPService;
import com.valtavio.vphone.ui.view.InCallBaseView;
import com.valtavio.vphone.ui.view.InCallDefault;
import com.valtavio.vphone.util.CallLogHelper;
import com.valtavio.vphone.util.Define;
import com.valtavio.vphone.util.FastBlur;
import com.valtavio.vphone.util.MusicVibratorHelper;
import com.valtavio.vphone.util.ThemeHelper;
import com.valtavio.vphone.util.Util;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InCallActivity extends CallActivity {

    private static final String TAG = InCallActivity.class.getSimpleName();
    AudioManager audioManager;
    Handler defaultHandler;
    CallLogHelper mCallLogUtils;
    MusicVibratorHelper musicVibratorHelper;
    /**
     * Posted by StartEndCallTask; when the timer fires, the call is denied with a calllog value of
     * 0.
     */
    Runnable endCallTastkRunnable = new Runnable() {
        public void run() {
            DenyCall(0);
        }
    };
    CallRecordBean mCallRecordBean;
    InCallBaseView mBase;
    String dexPath, ringName;//自定义样式存放路径
    String wallpaperPath;//主题背景图片路径
    String themeID;
    View rootView;
    boolean isDemo = false;//是否是演示

    /**
     * Matches exactly 11 digits: "1", a second digit from 3 to 9, then eight digits; "13812345678"
     * matches, "12345678901" and "1381234567" do not.
     */
    public static String MOBILE_PATTERN = "^(13[0-9]|14[0-9]|16[0-9]|17[0-9]|15[0-9]|18[0-9]|19[0-9])\\d{8}$";

    String theme = null;
    private boolean isDenyCall = false;

    /**
     * Must run before InitView and before the ring starts, since both read the fields filled here.
     * Null name, number, wallpaper and fileName become "", so later string calls on them do not
     * meet null.
     */
    private void initData() {
        musicVibratorHelper = new MusicVibratorHelper(this);
        mCallLogUtils = new CallLogHelper(this);
        mCallRecordBean = new CallRecordBean();
        final Bundle bundle = getIntent().getExtras();
        dexPath = getIntent().getStringExtra(Define.DEXPATH);
        wallpaperPath = getIntent().getStringExtra(Define.WALLPAPER);
        ringName = getIntent().getStringExtra(Define.INCALL_RING);
        if (bundle != null) {
            mCallRecordBean.name = bundle.getString(Define.NAME);
            mCallRecordBean.number = bundle.getString(Define.NUMBER);
            mCallRecordBean.fileName = bundle.getString(Define.FILENAME);
            mCallRecordBean.virbrate = bundle.getInt(Define.VIBRATE);
            mCallRecordBean.city = bundle.getString(Define.CITY);
            mCallRecordBean.wallpaper = bundle.getString(Define.WALLPAPER);

            if (mCallRecordBean.name == null) {
                mCallRecordBean.name = "";
            }
            if (mCallRecordBean.number == null) {
                mCallRecordBean.number = "";
            }

            if (mCallRecordBean.wallpaper == null) {
                mCallRecordBean.wallpaper = "";
            }
            // Matching numbers are regrouped 3-4-4, e.g. "13812345678" becomes "138 1234 5678";
            // since the pattern fixes the length at 11, the substring bounds stay in range.
            if (checkMobile(mCallRecordBean.number)) {
                String num = mCallRecordBean.number;
                try {
                    num = num.substring(0, 3) + " " + num.substring(3, 7) + " " + num.substring(7, num.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCallRecordBean.number = num;
            }
            if (mCallRecordBean.fileName == null) {
                mCallRecordBean.fileName = "";
            }
            // With the END flag set, ZVPService receives a "DEL" request carrying the ID from the
            // same bundle.
            if (bundle.getBoolean(Define.END)) {
                int id = bundle.getInt(Define.ID);
                Intent serviceIntent = new Intent(this, ZVPService.class);
                serviceIntent.putExtra("Type", "DEL");
                serviceIntent.putExtra(Define.ID, id);
                Util.startService(this, serviceIntent);
            }
        } else {
            // With no extras at all, a fresh record gets a fixed name and number, and the END
            // handling is skipped.
            mCallRecordBean = new CallRecordBean();
            mCallRecordBean.name = "10086";
            mCallRecordBean.number = "10086";
        }
        themeID = getIntent().getStringExtra("themeID");

        //未指定主题时，使用当前保存的主题
        if (dexPath == null) {
            ThemeHelper helper = new ThemeHelper(this);
            dexPath = Util.getDownloadPath(this) + "/" + helper.getFileName();
            themeID = helper.getThemeId();
        } else {
            // A supplied theme name is looked up inside the "theme" subfolder, e.g. "abc" becomes
            // <download>/theme/abc, while the saved theme's file sits directly under the download
            // path.
            dexPath = Util.getDownloadPath(this) + File.separator + "theme" + File.separator + dexPath;
        }
        if (!TextUtils.isEmpty(wallpaperPath)) {
            wallpaperPath = Util.getDownloadPath(this) + File.separator + "theme" + File.separator + wallpaperPath;
        }
        Log.i(TAG,"dexPath="+dexPath);
    }


    /**
     * A custom view is loaded from dexPath unless the path ends with "default". If loading yields
     * null, resources are cleaned and InCallDefault is used. The number is saved first and written
     * back afterwards, so changes the view makes to it during init do not persist. Exceptions from
     * initView are only printed, so rootView can stay null.
     */
    private void InitView() {
        if (theme == null) {
            final String number = mCallRecordBean.getNumber();

            if (dexPath != null && !dexPath.endsWith("default")) {
                mBase = getIncallView(this, dexPath, mCallRecordBean);
            }
            if (mBase == null) {
                CleanResource();
                mBase = new InCallDefault(this, mCallRecordBean);
            }

            try {
                mBase.initView();
                rootView = mBase.getRootView();
                if (!TextUtils.isEmpty(wallpaperPath)) {
                    setBackground(wallpaperPath, rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCallRecordBean.setNumber(number);
        }

    }

    /**
     * Passes the already formatted number. City, dexPath and themeID are added only when present.
     * finish() removes the ringing screen so it is not under the accepted call.
     */
    private void OpenAccepty() {
        Intent intent = new Intent(this, AcceptCallActivity.class);
        intent.putExtra(Define.NAME, mCallRecordBean.getName());
        intent.putExtra(Define.NUMBER, mCallRecordBean.getNumber());
        intent.putExtra(Define.FILENAME, mCallRecordBean.getFileName());
        if (!TextUtils.isEmpty(mCallRecordBean.getCity())) {
            intent.putExtra(Define.CITY, mCallRecordBean.getCity());
        }
        if (dexPath != null) {
            intent.putExtra(Define.DEXPATH, dexPath);
        }

        if (themeID != null) {
            intent.putExtra("themeID", themeID);
        }
        intent.putExtra("isDemo", isDemo);
        startActivity(intent);
        overridePendingTransition(R.anim.av_standby, R.anim.av_fadeout);
        finish();
    }


    /**
     * 40 * 1000 ms = 40 s; the main looper makes DenyCall run on the UI thread.
     */
    private void StartEndCallTask() {
        defaultHandler = new Handler(Looper.getMainLooper());
        defaultHandler.postDelayed(endCallTastkRunnable, 40 * DateUtils.SECOND_IN_MILLIS);
    }


    /**
     * Compiles the pattern on every call; the whole string must match, not just a prefix.
     */
    public static boolean checkMobile(String phone) {
        Pattern p = Pattern.compile(MOBILE_PATTERN);
        Matcher m = p.matcher(phone);
        return m.matches();
    }


    public void AcceptCall() {
        musicVibratorHelper.stopRing();
        musicVibratorHelper.stopVibrate();
        OpenAccepty();
    }

    public void CleanTask() {
        defaultHandler.removeCallbacks(endCallTastkRunnable);
    }

    /**
     * calllog is handed unchanged to CallLogHelper.addPhoneCallLog. isDenyCall is set before
     * finish() so that onDestroy, which runs later, ends the process.
     */
    public void DenyCall(int calllog) {
        musicVibratorHelper.stopRing();
        musicVibratorHelper.stopVibrate();
        mCallLogUtils.addPhoneCallLog(mCallRecordBean, calllog);
        Intent intent = new Intent(this, ZVPService.class);
        intent.putExtra("Type", "CALL_LOG");
        Util.startService(this, intent);
        isDenyCall = true;//是否是拒接
        finish();
    }


    /**
     * ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The finally block
     * releases the lock at once, so it is not held after this method. Failures are ignored.
     */
    public void OpenLight() {
        {
            PowerManager.WakeLock wl = null;
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "zy:bright");
                wl.acquire();
            } catch (Exception e) {
            } finally {
                if (wl != null) {
                    try {
                        wl.release();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.av_standby, R.anim.av_fadeout);
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra(Define.POWER, false)) {
            OpenLight();
            Log.e(TAG, "电源开启");
        } else {
            Log.e(TAG, "电源关闭");
        }

        // Order matters: initData creates musicVibratorHelper and the record that InitView,
        // playInCallRing and the vibrate check use.
        initData();
        InitView();
        setSpeakerNormal();
        musicVibratorHelper.playInCallRing(ringName);
        if (mCallRecordBean != null && mCallRecordBean.virbrate == 1) {
            // Vibration starts only when the record's virbrate value is exactly 1.
            musicVibratorHelper.vibrate(new long[]{700, 2000, 700, 2000}, 2);
        }
        StartEndCallTask();
    }

    //设置为普通模式并打开扬声器
    private void setSpeakerNormal() {
        // Normal mode with the speaker on, so the ring is heard through the loudspeaker.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The view, the ring helper and the pending hang-up are released before super.onDestroy.
        mBase.destory();
        musicVibratorHelper.onDestroy();
        CleanTask();
        super.onDestroy();
        overridePendingTransition(R.anim.av_standby, R.anim.av_fadeout);
        if (isDenyCall) {
            // Only after a denied call is the whole process terminated.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public boolean onPreDraw() {

        // Draws mBitmap at one-eighth size, shifted by rootView's position, then blurs the copy
        // with radius 4 and sets it as rootView's background. For example, a 1080x1920 bitmap
        // becomes 135x240 before blurring, which keeps the blur cheap.
        Bitmap bitmap = Bitmap.createBitmap(
                (int) (mBitmap.getWidth() / 8.0f), (int) (mBitmap.getHeight() / 8.0f),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-rootView.getLeft() / 8.0f,
                -rootView.getTop() / 8.0f);
        canvas.scale(1 / 8.0f, 1 / 8.0f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        Bitmap result = FastBlur.doBlur(bitmap, 4, true);
        rootView.setBackground(new BitmapDrawable(getResources(), result));

        return true;
    }

}
