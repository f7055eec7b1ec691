/*
 * Binds SettingFragment's two RelativeLayout fields, delUser and logout, to the ab_userdel and
 * ab_logout views under source. unbind clears them again and throws if called a second time.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.delUser = Utils.findRequiredViewAsType(source, R.id.ab_userdel, "field 'delUser'", RelativeLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.ab_logout, "field 'logout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.delUser = null;
    target.logout = null;
  }
}
