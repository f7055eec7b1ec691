/*
 * Binds the picture choice screen's navigation bar and its save and cancel buttons into
 * ChoosePicActivity, and nulls those three fields on unbind.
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

public class ChoosePicActivity_ViewBinding implements Unbinder {
  private ChoosePicActivity target;

  @UiThread
  public ChoosePicActivity_ViewBinding(ChoosePicActivity target) {
    // Searches the decor view, which holds the inflated layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePicActivity_ViewBinding(ChoosePicActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    // A missing id, or a view of another type, makes the required lookup throw and name the field
    // in its message.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.cp_save_btn, "field 'saveBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cp_cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePicActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.saveBtn = null;
    target.cancelBtn = null;
  }
}
