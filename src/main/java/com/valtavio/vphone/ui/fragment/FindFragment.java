/*
 * Shows one remote page in a WebView, with a loading view and an error view. initData clears the
 * WebView caches, sets the error view to retry, applies the settings and calls loadUrl. loadUrl
 * installs the clients and loads mainUrl. The loadError flag links the two callbacks: a failed
 * load hides the WebView and shows the error view, and onPageFinished reveals the WebView only
 * when no error occurred. The fragment has no presenter, and onDestroy clears the caches again.
 */
package com.valtavio.vphone.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.zy.zms.common.mvp.XLazyFragment;

/**
 * 发现
 */
public class FindFragment extends XLazyFragment {

    @BindView(R.id.webView)
    WebView  mWebView;
    @BindView(R.id.web_loading)
    View loadingView;

    @BindView(R.id.view_error)
    View errorView;

    /**
     * This page is loaded at start and on every retry.
     */
    private String mainUrl = "https://card.wifibanlv.com/dist/index.html?promotion_product_id=63&channel=zhushou&activity=LH0000&card=vip&group_id=71&source=vipNumber&source1=zhushou&source2=banner#/vipNumber";
    private WebSettings mSettings;

    /**
     * Cleared before each load, set in onReceivedError and read in onPageFinished.
     */
    private boolean loadError;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The caches are cleared before the settings and the first load.
        clearCache();
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry shows the loading view, clears the flag and reloads. The WebView is made
                // visible again only by onPageFinished after a load without errors.
                loadingView.setVisibility(View.VISIBLE);
                loadError=false;
                mWebView.loadUrl(mainUrl);
            }
        });
        initWebSettings();
        loadUrl();
    }

    public void loadUrl() {
        loadingView.setVisibility(View.VISIBLE);
        loadError=false;
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default result lets the WebView follow links itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load hides both the loading view and the WebView and shows the error
                // view.
                loadingView.setVisibility(View.GONE);
//加载失败显示错误页面
                view.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                loadError=true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);

                // onPageFinished also fires after a failed load, so this check keeps the error
                // view showing in that case.
                if(!loadError) {
                    errorView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.loadUrl(mainUrl);
    }

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public Object newP() {
        // The fragment has no presenter.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The caches are cleared on destroy as well as on start.
        clearCache();
    }
    private void clearCache() {
        // Any Throwable from these three WebView calls is caught and ignored.
        try {
            mWebView.clearCache(true);
            mWebView.clearFormData();
            mWebView.clearHistory();
        } catch (Throwable e) {

        }
    }

    /**
     * Calls that need newer APIs are guarded by the SDK_INT checks inside the method.
     */
    @SuppressLint("NewApi")
    private void initWebSettings() {
        // Without a WebView or its settings, nothing is configured.
        if (null == mWebView) {
            return;
        }
        mSettings = mWebView.getSettings();
        if (null == mSettings) {
            return;
        }
// 支持宽裕方式(如果页面支持此方式的话，会自动适应手机屏幕)
        mSettings.setUseWideViewPort(true);
// 以概览模式加载页面
        mSettings.setLoadWithOverviewMode(true);
// 允许缩放
        mSettings.setSupportZoom(true);
// 页面是否可缩放
        mSettings.setBuiltInZoomControls(true);
// 文字缩放百分比
        mSettings.setTextZoom(100);
// 是否显示缩放按钮 false : 不显示控制按钮
        mSettings.setDisplayZoomControls(false);
// 查询是否支持多窗口（只读取，不做设置）
        mSettings.supportMultipleWindows();
// 设置DOM存储API
        mSettings.setDomStorageEnabled(true);
// 设置内置数据库
        mSettings.setDatabaseEnabled(true);
// 设置是否允许访问文件数据
        mSettings.setAllowFileAccess(true);
        // The two file-URL restrictions below are applied only on JELLY_BEAN or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
// 禁止文件URL中的JS访问其他文件
            mSettings.setAllowFileAccessFromFileURLs(false);
// 禁止文件URL中的JS访问任意来源的内容
            mSettings.setAllowUniversalAccessFromFileURLs(false);
        }
// 支持JS打开新窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
// 开启自动加载图片
        mSettings.setLoadsImagesAutomatically(true);
// 设置默认的编码方式
        mSettings.setDefaultTextEncodingName("utf-8");
// 设置是否保存密码
        mSettings.setSavePassword(false);
//开启Cookie
        CookieManager.getInstance().setAcceptCookie(true);
// 开启第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // http subresources are not loaded inside https pages.
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Third-party cookies are accepted for this WebView only, while file-scheme cookies
            // are allowed for the whole process.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            CookieManager.setAcceptFileSchemeCookies(true);
        }
// 设置缓存模式
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
// 支持JS运行
        mSettings.setJavaScriptEnabled(true);
// 支持JS打开新窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The WebView is drawn on a hardware layer.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }
}
