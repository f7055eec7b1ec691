/*
 * Binds BigCouponFragment's recycler view, swipe-refresh layout and error view from an inflated
 * layout, and clears them again through the ButterKnife Unbinder contract. Each lookup is
 * required, so a missing id or a view of the wrong type stops construction with an exception
 * naming the field.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class BigCouponFragment_ViewBinding implements Unbinder {
  private BigCouponFragment target;

  public BigCouponFragment_ViewBinding(BigCouponFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bigcoupon_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bigcoupon_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.view_error, "field 'errorView'");
  }

  @Override
  public void unbind() {
    BigCouponFragment target = this.target;
    // Unbinding works only once: target is nulled first, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
  }
}
