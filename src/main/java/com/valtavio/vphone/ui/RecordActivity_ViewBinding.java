/*
 * Binds RecordActivity's nav bar, list and swipe layout from the record_* layout ids plus the
 * navbar id that other screens also use, and releases them on unbind.
 */
package com.valtavio.vphone.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the decor view as the search root for the three lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.record_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // Throws on a repeated unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.navBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
