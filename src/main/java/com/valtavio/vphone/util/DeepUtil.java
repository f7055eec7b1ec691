package com.valtavio.vphone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valtavio.vphone.ui.WebViewActivity;

/**
 * Opens a goods link: a web address in WebViewActivity under the title, any other link (a shop
 * app's deep link) in the app that handles it, if one is installed.
 */
public class DeepUtil {

    public static void openUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
