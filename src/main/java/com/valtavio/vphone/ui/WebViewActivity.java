package com.valtavio.vphone.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

/**
 * Shows the page of the "url" extra under the "title" extra (help articles, user agreement,
 * privacy policy of the older screens). Links open inside the page.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ZNavBar navBar = findViewById(R.id.navbar);
        navBar.setTitle(getIntent().getStringExtra("title"));
        navBar.setBackOnClickListenser(v -> finish());

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
