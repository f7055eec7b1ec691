/*
 * Shows a consent dialog until the user agrees, then fetches app configuration from the server,
 * initializes the ad SDK if needed, and plays a configured number of splash ads one after another
 * before opening the login or main screen. Control runs handleFirstEnterApp, then startDialog or
 * doNext, then loadAd, loadAMPSAdSequentially and executeSingleAdLoad, which repeats through the
 * ad listener's failure and dismiss callbacks while mAdExecutionLeft counts down. The
 * canJumpImmediately flag, changed by onResume, onPause, toHome and jumpWhenCanClick, holds
 * navigation until the activity is in the foreground, so a jump asked for while paused happens on
 * the next resume.
 */
package com.valtavio.vphone.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.utils.LogUtil;
import com.valtavio.vphone.R;
import com.valtavio.vphone.WebActivity;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.base.AppBaseActivity;
import com.valtavio.vphone.databinding.ActivitySplashBinding;
import com.valtavio.vphone.network.NetWorkApi;
import com.valtavio.vphone.util.ad.AdConfigUtil;
import com.valtavio.vphone.util.user.ConfigUtil;
import com.valtavio.vphone.util.user.LoginUtil;
import com.zy.zms.common.utils.SpUtils;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.ad.splash.AMPSSplashAd;
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener;
import xyz.adscope.amps.common.AMPSEnum;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSPrivacyConfig;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;
import xyz.adscope.amps.tool.util.AMPSScreenUtil;

public class SplashActivity extends AppBaseActivity<ActivitySplashBinding> {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private AMPSSplashAd mSplashAd;
    private RelativeLayout containerFl;
    /**
     * How many ads are still to be loaded; it is decremented before each load, not after the ad
     * finishes.
     */
    private int mAdExecutionLeft; // 剩余广告加载次数
    private boolean isFirstUse ;
    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    @Override
    protected void initData() { }

    @Override
    protected void initView() {
        containerFl = findViewById(R.id.adsFl);
        // The "isFirstUse" preference is written as false on every start; the consent decision is
        // read from "isFirstEnterApp" through SpUtils instead.
        SharedPreferences preferences = getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        isFirstUse = false;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstUse", isFirstUse);
        editor.commit();
        handleFirstEnterApp();
    }

    private void handleFirstEnterApp() {
        // The default of true shows the dialog on a fresh install; agreeing stores false, and
        // declining stores true so the dialog appears again next launch.
        if(SpUtils.getInstance().getBooleanSP("isFirstEnterApp",true)){
            startDialog();
        }else{
            doNext(); //处理认证
        }
    }

    private  void  doNext(){
        ZApplication.Companion.getProcess().init();

                // The configuration request starts 500 ms after this is posted on the root view.
                binding.getRoot().postDelayed(() -> {
                    NetWorkApi.openApp(this).subscribe(data -> {
                        // The server flags are integers; only a value of 1 turns each boolean
                        // setting on.
                        ConfigUtil.setIsGoneFo(data.getDataDto().getConfig() == 1);

                        ConfigUtil.setIsShowAd(data.getDataDto().is_show_ad() == 1);
                        ConfigUtil.setWxAppId(data.getDataDto().getWx_appid());
                        ConfigUtil.setWxPayAppId(data.getDataDto().getWxpay_appid());
                        AdConfigUtil.INSTANCE.setConfigDto(data.getDataDto());
                        // When the ad SDK isn't initialized yet, it is initialized and ads load
                        // after a fixed 1000 ms; the init callbacks don't gate this, so loading
                        // proceeds whatever the init outcome.
                        if(AMPSSDK.sdkInitStatus() != AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusSuccess){
                            initAMPSSDK();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(()->{
                                loadAd(data.getDataDto().getAd_channel());
                            },1000);
                        }else{
                            loadAd(data.getDataDto().getAd_channel());
                        }
                    }, (error) -> {
                        // If the request fails, the ad sequence still runs so the splash moves on
                        // to toHome instead of stalling.
                        loadAd(1);
                    });
                }, 500);



    }

    private  void  startDialog(){
        // The dialog is shown before getWindow() is used, and it can't be cancelled, so only the
        // two buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if(window == null){
            return;
        }
        window.setContentView(R.layout.dialog_initmate);
        window.setGravity(Gravity.CENTER);
        TextView tvContent = window.findViewById(R.id.tv_content);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvAgree = window.findViewById(R.id.tv_agree);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
        // Span positions are fixed character offsets into the text appended above (66–72 and
        // 73–79), so rewording that text means updating them.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(SplashActivity.this,"https://article.example/h5/#/detail?type=3&appid=26","隐私协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in the app's accent colour without an underline.
                ds.setColor(getResources().getColor(R.color.vp_common_color));
                ds.setUnderlineText(false);
            }
        },66,72,0);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(SplashActivity.this,"https://article.example/h5/#/detail?type=2&appid=26","服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.vp_common_color));
                ds.setUnderlineText(false);
            }
        },73,79,0);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builder, TextView.BufferType.SPANNABLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining keeps the flag true and closes the splash, which ends the app flow
                // here.
                SpUtils.getInstance().putBooleanSP("isFirstEnterApp",true);
                dialog.cancel();
                SplashActivity.this.finish();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before doNext, so a later launch skips the dialog.
                SpUtils.getInstance().putBooleanSP("isFirstEnterApp",false);
                doNext();
                dialog.cancel();

            }
        });
    }

    private void loadAd(int adChannel){
        // The number of ads comes from AdConfigUtil.getHomeAdNum(); the sequence starts from
        // there.
        loadAMPSAdSequentially(AdConfigUtil.getHomeAdNum()); // 启动加载广告的过程

    }


    private void toHome(){
        // An empty login token opens LoginActivity, otherwise Main3Activity. When the activity
        // can't jump yet, only the flag is set and the next onResume performs the jump.
        if(canJumpImmediately){
            if(LoginUtil.INSTANCE.getToken().isEmpty()){
                startActivity(new Intent(this, LoginActivity.class));
            }else{
                Main3Activity.start(this);

            }
            canJumpImmediately = false;
            finish();
        }else{
            canJumpImmediately = true;
        }
    }

    /*******************************************************************/
    /****** 广告显示完毕之后的跳转控制 ****/
    /*******************************************************************/
    boolean canJumpImmediately = false;
    @Override
    protected void onResume() {
        super.onResume();
        // A jump requested while paused left the flag true, so resuming navigates now; afterwards
        // the flag marks the activity as foreground.
        if (canJumpImmediately) {
            toHome();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, toHome and jumpWhenCanClick only set the flag and defer navigation.
        canJumpImmediately = false;
    }


    public void loadAMPSAdSequentially(int adTimes) {
        Log.w("amps_log_tag", TAG + " Ad times = " + adTimes);
        // A zero or negative count skips ads and goes straight to toHome.
        if (adTimes <= 0) {
            Log.w("amps_log_tag", TAG + " Ad execution times must be positive. Skipping.");
            toHome();
            return;
        }
        this.mAdExecutionLeft = adTimes;
        executeSingleAdLoad(); // 启动第一个广告
    }

    /**
     * 执行单次广告加载的核心方法。这是一个私有方法，供内部递归调用。
     */
    private void executeSingleAdLoad() {
        LogUtil.e("amps_log_tag","sdk init statu = "+AMPSSDK.sdkInitStatus());
        // 如果剩余次数为0或负数，说明所有广告都已播放完毕
        if (mAdExecutionLeft <= 0) {
            // Reached when the last ad failed to load; the dismiss path reaches jumpWhenCanClick
            // instead.
            Log.i("amps_log_tag", TAG + " All ad executions completed.");
            toHome();
            return;
        }

        // 在Activity不存活时，不再尝试加载广告
        if (isFinishing() || isDestroyed()) {
            // The sequence stops without navigating because the activity is already closing.
            Log.w("amps_log_tag", TAG + " Activity is not active. Aborting ad load.");
            return;
        }

        // Example with adTimes 2: the first call drops the count to 1 and loads; that ad's dismiss
        // sees 1 > 0 and loads again, dropping it to 0. The second dismiss calls jumpWhenCanClick,
        // while a second failure re-enters here and hits the zero check.
        Log.i("amps_log_tag", TAG + " Starting ad execution. " + mAdExecutionLeft + " executions left.");

        // 每次执行前，减少一次计数
        mAdExecutionLeft--;

        // 销毁上一次的广告实例，并创建新的
        if (mSplashAd != null) {
            // The previous ad is destroyed before a new one is created, so only one instance is
            // held at a time.
            mSplashAd.destroy();
        }
        mSplashAd = null;


        AMPSRequestParameters.Builder builder = new AMPSRequestParameters.Builder();
        // Full-screen request with a 5,000 ms timeout; the space id comes from the server
        // configuration.
        AMPSRequestParameters requestParameters = builder
                .setSpaceId(AdConfigUtil.INSTANCE.getAdSpreadId())
                .setTimeOut(5 * 1000) // 设置超时时间，单位毫秒
                .setWidth(AMPSScreenUtil.getScreenWidth(this))
                .setHeight(AMPSScreenUtil.getScreenHeight(this))
                .build();

        mSplashAd = new AMPSSplashAd(this, requestParameters, new AMPSSplashLoadEventListener() {
            @Override
            public void onAmpsAdLoaded() {
                Log.d("amps_log_tag", TAG + " onAdLoaded");
                // 在显示前再次检查Activity状态，防止加载延迟导致界面切换
                if (isFinishing() || isDestroyed()) {
                    Log.w("amps_log_tag", TAG + " Activity destroyed before ad could be shown.");
                    // 此时不继续下一轮加载，因为整个流程已无法进行
                    return;
                }
                if(mSplashAd != null){
                    // The ad renders into the adsFl container found in initView.
                    mSplashAd.show(containerFl);
                }

            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                // A failure uses up one count and moves straight on to the next load, or to toHome
                // when none are left.
                Log.e("amps_log_tag", TAG + " onAdError code:" + ampsError.getCode() + "; message:" + ampsError.getMessage());
                // 加载失败时，立即尝试加载下一个广告
                executeSingleAdLoad();
            }

            @Override
            public void onAmpsAdShow() {
                Log.d("amps_log_tag", TAG + " onAmpsAdShow");
            }

            @Override
            public void onAmpsAdClicked() {
                Log.d("amps_log_tag", TAG + " onAmpsAdClicked");
            }

            @Override
            public void onAmpsAdDismiss() {
                // Dismissal ends one cycle and is the only place the remaining count is checked
                // before jumpWhenCanClick.
                Log.d("amps_log_tag", TAG + " onAmpsAdDismiss. This completes one cycle.");
                // 广告关闭时，如果还有次数，则立即加载下一个
                if (mAdExecutionLeft > 0) {
                    executeSingleAdLoad();
                } else {
                    // 如果次数已用完，则处理最终的跳转逻辑
                    jumpWhenCanClick();
                }
            }
        });
        mSplashAd.loadAd();
    }

    /**
     * 在所有广告都结束后调用的最终跳转方法。
     */
    private void jumpWhenCanClick() {
        Log.d("amps_log_tag", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        // Uses the same foreground gate as toHome: when it can't jump yet, it only sets the flag,
        // so the next call or onResume navigates.
        if (canJumpImmediately) {
            toHome();
        } else {
            canJumpImmediately = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on the splash until the flow navigates away.
            return true;// 返回不执行任何逻辑
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("amps_log_tag", TAG + " onDestroy");
        // Releases the current ad instance when the activity is destroyed.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        mSplashAd = null;
    }



    private void initAMPSSDK() {
        Log.e("amps_log_tag", TAG + " getAdAppId = " + AdConfigUtil.INSTANCE.getAdAppId() + " spid = " + AdConfigUtil.INSTANCE.getAdSpreadId());
        // Location, Android ID, MAC address, audio, app list, OAID, SIM operator, IP and
        // personalized ads are turned off; phone state, Wi-Fi state, external writes and shake ads
        // keep the SDK's default.
        AMPSPrivacyConfig ampsPrivacyConfig = new AMPSPrivacyConfig() {

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }


            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }


            @Override
            public boolean isCanUseMacAddress() {
                return false;
            }

            @Override
            public boolean isCanUseRecordAudio() {
                return false;
            }

            @Override
            public boolean isCanUseShakeAd() {
                return super.isCanUseShakeAd();
            }

                                                            @Override
            public boolean isCanUseAppList() {
                return false;
            }

                                                            @Override
            public boolean isCanUseOaid() {
                return false;
            }

                                                            @Override
            public boolean isCanUseSimOperator() {
                return false;
            }

            @Override
            public boolean isSupportPersonalized() {
                return false;
            }

            @Override
            public boolean isCanUseIP() {
                return false;
            }
        };
        // The app id comes from the server configuration stored by doNext, so this must run after
        // AdConfigUtil.setConfigDto.
        AMPSInitConfig ampsInitConfig = new AMPSInitConfig.Builder()
                .setAppId(AdConfigUtil.INSTANCE.getAdAppId()) // 广告 AppId
                .setAppName("网络电话大王") // 应用名称
                .openDebugLog(false) // 关闭SDK日志输出
                .setAMPSPrivacyConfig(ampsPrivacyConfig) // 传入隐私权限配置。
                .build();

        LogUtil.i("amps_log_tag","initAMPSSDK start");
        // Both callbacks only log; ad loading after init relies on the fixed 1000 ms delay in
        // doNext.
        AMPSSDK.init(this, ampsInitConfig, new IAMPSInitCallback() {
            @Override
            public void successCallback() {
                LogUtil.i("amps_log_tag","initAMPSSDK successCallback");
            }

            @Override
            public void failCallback(AMPSError ampsError) {
                LogUtil.i("amps_log_tag","initAMPSSDK failCallback ampsError : "+ampsError.toString());
            }
        });

    }
}
