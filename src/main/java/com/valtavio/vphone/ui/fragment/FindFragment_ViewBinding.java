/*
 * Copies FindFragment's web view and its loading and error views out of the given root, and nulls
 * them on unbind. The loading and error views are taken as plain View.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.web_loading, "field 'loadingView'");
    target.errorView = Utils.findRequiredView(source, R.id.view_error, "field 'errorView'");
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.loadingView = null;
    target.errorView = null;
  }
}
