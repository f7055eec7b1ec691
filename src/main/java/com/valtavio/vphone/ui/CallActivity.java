/*
 * Base for call screens that can swap in code and resources from an external dex or APK file.
 * getAcceptCall and getIncallView load a fixed class from that file, and initResource builds a
 * separate AssetManager, Resources and Theme for it. While those fields are set, the accessor
 * overrides return them, so views built by the loaded class resolve the file's resources;
 * CleanResource restores the host's values. onCreate also prepares the window for showing over the
 * lock screen.
 */
package com.valtavio.vphone.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.ui.view.AcceptCallBaseView;
import com.valtavio.vphone.ui.view.InCallBaseView;
import com.zy.zms.common.statusbar.Eyes;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class CallActivity extends Activity implements ViewTreeObserver.OnPreDrawListener {
    ClassLoader mClassLoader;
    AssetManager mAssetManager;
    Resources mResources;
    Resources.Theme mTheme;
    Bitmap mBitmap;
    private static final String TAG = "CallActivity";

    /**
     * Calls the hidden AssetManager.addAssetPath through reflection, builds Resources with the
     * host's display metrics and configuration, and copies the host theme; any failure logs and
     * clears every override.
     */
    private void initResource(String dexPath, ClassLoader dexLoader) {
        try {
            mClassLoader = dexLoader;
            mAssetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.invoke(mAssetManager, dexPath);
            Resources superRes = super.getResources();
            mResources = new Resources(mAssetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            mTheme = mResources.newTheme();
            mTheme.setTo(super.getTheme());
        } catch (Exception e) {
            Log.e(TAG, "初始化dex失败");
            CleanResource();
        }
    }

    public InCallBaseView getIncallView(final InCallActivity baseActivity, final String pathName, final CallRecordBean callRecordBean) {
        InCallBaseView inCallBaseView = null;
        try {
            // The activity's files directory holds optimized output and the activity's class
            // loader is the parent, so the loaded class can see host types such as InCallBaseView.
            DexClassLoader dexClassLoader = new DexClassLoader(pathName, baseActivity.getFilesDir().getAbsolutePath(), null, baseActivity.getClassLoader());
            initResource(pathName, dexClassLoader);
            // Expects this fixed class with a public constructor taking the activity and the call
            // record; any exception yields null, while overrides set by initResource stay in
            // place.
            Class<? extends InCallBaseView> viewClass = (Class<? extends InCallBaseView>) dexClassLoader.loadClass("com.valtavio.vphone.InCallView");
            Constructor<? extends InCallBaseView> constructor = viewClass.getConstructor(InCallActivity.class, CallRecordBean.class);
            inCallBaseView = constructor.newInstance(baseActivity, callRecordBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inCallBaseView;
    }


    public AcceptCallBaseView getAcceptCall(final AcceptCallActivity baseActivity, final String pathName, final CallRecordBean callRecordBean) {
        AcceptCallBaseView acceptCallView = null;
        try {
            DexClassLoader dexClassLoader = new DexClassLoader(pathName, baseActivity.getFilesDir().getAbsolutePath(), null, baseActivity.getClassLoader());
            initResource(pathName, dexClassLoader);
            // Same fixed-class and constructor contract as getIncallView, using AcceptCall and an
            // AcceptCallActivity.
            Class<? extends AcceptCallBaseView> viewClass = (Class<? extends AcceptCallBaseView>) dexClassLoader.loadClass("com.valtavio.vphone.AcceptCall");
            Constructor<? extends AcceptCallBaseView> constructor = viewClass.getConstructor(AcceptCallActivity.class, CallRecordBean.class);
            acceptCallView = constructor.newInstance(baseActivity, callRecordBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return acceptCallView;
    }

    /**
     * Nulling these makes each accessor below fall back to the host activity's own values.
     */
    public void CleanResource() {
        mAssetManager = null;
        mClassLoader = null;
        mResources = null;
        mTheme = null;
    }

    @Override
    public AssetManager getAssets() {
        return mAssetManager == null ? super.getAssets() : mAssetManager;
    }

    /**
     * Gives the host's assets even while plugin assets are loaded.
     */
    public AssetManager getBaseAssets() {
        return super.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mClassLoader == null ? super.getClassLoader() : mClassLoader;
    }

    @Override
    public Resources getResources() {
        return mResources == null ? super.getResources() : mResources;
    }

    @Override
    public Resources.Theme getTheme() {
        return mTheme == null ? super.getTheme() : mTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    /**
     * Back presses are swallowed so the call screen cannot be dismissed with the back key.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Keeps the screen on and lets the call screen appear over the lock screen and wake the
     * display, using Activity methods on Android 8.1 and later and window flags before that.
     */
    private void initWindow() {
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        Eyes.translucentStatusBar(this, true);
    }

    /**
     * Clears the translucent bar flags, lays content out behind the system bars, requests light
     * navigation icons from Android 8.0 and makes both bars transparent from Lollipop.
     */
    public void setNavigationBarColor(final int barcolor) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView()
                .setSystemUiVisibility(flag);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Decodes at half width and height, so 1080x1920 becomes 540x960, and registers the pre-draw
     * listener only after a successful decode; a missing file or null view registers nothing.
     */
    public void setBackground(final String imagePath, final View rootView) {
        File file = new File(imagePath);
        if (file.exists() && rootView != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            mBitmap = BitmapFactory.decodeFile(file.toString(), options);
            if (mBitmap != null) {
                rootView.getViewTreeObserver().addOnPreDrawListener(this);
            }
        }
    }

    /**
     * Does nothing and lets drawing proceed; subclasses override it to paint mBitmap.
     */
    @Override
    public boolean onPreDraw() {
        return true;
    }

}
