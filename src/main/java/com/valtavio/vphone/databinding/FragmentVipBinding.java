/*
 * Holds the three views of the fragment_vip layout, found once under the root view: a Banner, a
 * RecyclerView and the SmartRefreshLayout around them. The base class binds nothing, so the
 * fragment sets up and fills these views itself.
 */
package com.valtavio.vphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavio.vphone.R;
import com.youth.banner.Banner;

/** Hand-written binding for layout/fragment_vip (no variables). */
public class FragmentVipBinding extends HandWrittenBinding {
    @NonNull public final Banner bannerView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SmartRefreshLayout smartLayout;

    public FragmentVipBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        bannerView = root.findViewById(R.id.banner_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        smartLayout = root.findViewById(R.id.smart_layout);
    }
}
