/*
 * Looks up the six views of the about screen and stores them in the matching AboutActivity fields,
 * then clears those fields again on unbind. Construct it only after the activity's content view is
 * set: every lookup is required and fails when its view is absent.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, which holds the inflated content only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.delUser = Utils.findRequiredViewAsType(source, R.id.ab_userdel, "field 'delUser'", RelativeLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.ab_logout, "field 'logout'", RelativeLayout.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    target.userPrivacy = Utils.findRequiredViewAsType(source, R.id.user_privacy, "field 'userPrivacy'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here, and the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.delUser = null;
    target.logout = null;
    target.userAgreement = null;
    target.userPrivacy = null;
    target.version = null;
  }
}
