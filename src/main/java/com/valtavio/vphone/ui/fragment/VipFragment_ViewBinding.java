/*
 * Binds VipFragment's banner, recycler list and swipe-refresh container to the views with the vip_
 * ids under source, and releases them in unbind. A missing view, or one of another type, makes the
 * constructor throw; calling unbind twice throws IllegalStateException.
 */
package com.valtavio.vphone.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.youth.banner.Banner;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.vip_banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vip_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all three fields are null, so any use of them after unbind fails.
    target.banner = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
