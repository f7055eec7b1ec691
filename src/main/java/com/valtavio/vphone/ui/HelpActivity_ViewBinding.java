/*
 * Binds the help screen's navigation bar, XRecyclerView and SwipeRefreshLayout into HelpActivity,
 * and nulls them on unbind. HelpActivity.initData and reloadData dereference these fields, so
 * binding has to come before them and they must not run after unbind.
 */
package com.valtavio.vphone.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is the search root, so construct this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.help_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // Throws on a repeated unbind instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
