/*
 * Binds the feedback form into FeedBackActivity: the navigation bar, the submit button, the
 * content edit box and the input_number text view. The constructor fills the four fields from a
 * root view, and unbind nulls them and refuses to run a second time.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view holds the layout only after setContentView, so construct this after that
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.fb_submit, "field 'submitBtn'", Button.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.fb_content, "field 'contentEt'", EditText.class);
    // Each required lookup throws, naming the field, when the id is absent or its view is not of
    // the given type.
    target.input_number = Utils.findRequiredViewAsType(source, R.id.input_number, "field 'input_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.submitBtn = null;
    target.contentEt = null;
    target.input_number = null;
  }
}
