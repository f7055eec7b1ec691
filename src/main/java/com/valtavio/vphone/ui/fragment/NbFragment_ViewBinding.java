/*
 * Binds NbFragment's recycler view, swipe-refresh layout and error view using the same bigcoupon_*
 * and view_error ids as the BigCoupon binding, so both fragments need a layout that contains those
 * ids.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class NbFragment_ViewBinding implements Unbinder {
  private NbFragment target;

  public NbFragment_ViewBinding(NbFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bigcoupon_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bigcoupon_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // errorView is fetched as a plain View with no type check, unlike the two fields above.
    target.errorView = Utils.findRequiredView(source, R.id.view_error, "field 'errorView'");
  }

  @Override
  public void unbind() {
    NbFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
  }
}
