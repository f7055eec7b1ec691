/*
 * Binds the account deletion screen's navigation bar and delete button into DelUserActivity, and
 * clears both on unbind so the activity no longer holds them.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

public class DelUserActivity_ViewBinding implements Unbinder {
  private DelUserActivity target;

  @UiThread
  public DelUserActivity_ViewBinding(DelUserActivity target) {
    // Defaults the search root to the decor view, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelUserActivity_ViewBinding(DelUserActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.delUserBtn = Utils.findRequiredViewAsType(source, R.id.del_user_btn, "field 'delUserBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelUserActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.delUserBtn = null;
  }
}
