/*
 * Binds WebViewActivity2's error and loading views, web view, top bar, back control and title
 * text, and clears them again on unbind.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZWebView;

public class WebViewActivity2_ViewBinding implements Unbinder {
  private WebViewActivity2 target;

  public WebViewActivity2_ViewBinding(WebViewActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity2_ViewBinding(WebViewActivity2 target, View source) {
    this.target = target;

    // errorView and loadingView are fetched without a type argument, so they are assigned as plain
    // views; the remaining lookups are cast to their declared classes and throw if the class
    // differs.
    target.errorView = Utils.findRequiredView(source, R.id.view_error, "field 'errorView'");
    target.loadingView = Utils.findRequiredView(source, R.id.web_loading, "field 'loadingView'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ZWebView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity2 target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the six fields lets the activity drop its view references.
    target.errorView = null;
    target.loadingView = null;
    target.mWebView = null;
    target.topBar = null;
    target.back = null;
    target.titleView = null;
  }
}
