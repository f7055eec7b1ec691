/*
 * Shows the app version, two tappable agreement entries and an embedded WebView that stays on a
 * single page. onInitView wires the two click targets, fills in the version and then calls load().
 * load configures the WebView and installs a client that pins the view to mUrl. It loads mUrl only
 * after that client is in place. Any other page the view starts to load opens in a new WebActivity
 * instead.
 */
package com.valtavio.vphone.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtavio.vphone.R;
import com.valtavio.vphone.WebActivity;
import com.valtavio.vphone.base.BaseFragment;
import com.valtavio.vphone.databinding.FragmentAboutBinding;
import com.tzh.mylibrary.util.LogUtils;
import com.zy.zms.common.kit.Kits;

public class AboutFragment extends BaseFragment<FragmentAboutBinding> implements View.OnClickListener {
    public AboutFragment() {
        super(R.layout.fragment_about);
    }

    @Override
    protected void onInitView() {
        binding.userAgreement.setOnClickListener(this);
        binding.userPrivacy.setOnClickListener(this);
        // The version name gets a "V" prefix, so a name of 1.2.0 shows as V1.2.0.
        binding.version.setText("V"+ Kits.Package.getVersionName(getMContext()));
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_agreement:
                // Both entries open a separate WebActivity with a fixed title rather than loading
                // into the embedded view.
                WebActivity.start(getMContext(),"https://docs.appvendor.example/h5/#/detail?type=2&appid=APP_ID","服务协议");
                break;
            case R.id.user_privacy:
                WebActivity.start(getMContext(),"https://docs.appvendor.example/h5/#/detail?type=3&appid=APP_ID","隐私政策");
                break;
        }
    }


    /**
     * This is both the first page loaded and the page the view is forced back to whenever it
     * starts loading anything else.
     */
    String mUrl = "https://docs.appvendor.example/h5/#/detail?id=108";
    /**
     * Stays false until the first onPageStarted, so the first start is treated differently from
     * every later one.
     */
    boolean isLoadUrl = false;
    private void load() {
        binding.webBrowser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.webBrowser.setBackgroundColor(Color.parseColor("#ffffff"));
        WebSettings settings = binding.webBrowser.getSettings();
        settings.setJavaScriptEnabled(true);       // 支持js
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // The embedded page is fetched from the network each time and not served from the WebView
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 滚动条风格：位于内容外侧
        binding.webBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        binding.webBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtils.e("======", "url====");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // On the first start the flag is set and the same url is loaded again. On later
                // starts only a url that differs from mUrl is acted on.
                if (!isLoadUrl){
                    isLoadUrl=true;
                    view.loadUrl(url);
                }else {
                    // 跳转到其他页面时，本页回到首页，目标页在新界面打开
                    if (!url.equals(mUrl)) {
                        // The url comparison is an exact string match. For example, a tapped link
                        // to another page sends this view back to mUrl, and that link opens in
                        // WebActivity with an empty title.
                        view.loadUrl(mUrl);
                        LogUtils.e(url,"url====");
                        WebActivity.start(view.getContext(),url,"");
                        return;
                    }
                }
            }
        });

        binding. webBrowser.setLongClickable(true);
        binding.webBrowser.setScrollbarFadingEnabled(true);
        binding.webBrowser.setDrawingCacheEnabled(true);

        // The first load comes last, so the client above already sees the first onPageStarted.
        binding.webBrowser.loadUrl(mUrl);
    }
}
