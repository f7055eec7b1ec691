/*
 * Binds the audio picking screen's navigation bar, list and refresh container into
 * ChooseAudioActivity, and releases them on unbind. The list and refresh container are looked up
 * by audio-specific ids, so the layout must define exactly those ids.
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

public class ChooseAudioActivity_ViewBinding implements Unbinder {
  private ChooseAudioActivity target;

  @UiThread
  public ChooseAudioActivity_ViewBinding(ChooseAudioActivity target) {
    // Looks up the views under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAudioActivity_ViewBinding(ChooseAudioActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navBar'", ZNavBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.audio_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.audio_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAudioActivity target = this.target;
    // Throws if the bindings were already cleared, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
