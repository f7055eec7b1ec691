package com.valtavio.vphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavio.vphone.R;
import com.youth.banner.Banner;

/** Hand-written binding for layout/fragment_vip (no variables). */
public class FragmentVipBinding extends ViewDataBinding {
    @NonNull public final Banner bannerView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SmartRefreshLayout smartLayout;

    public FragmentVipBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        bannerView = root.findViewById(R.id.banner_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        smartLayout = root.findViewById(R.id.smart_layout);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
