package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/banner_adapter (no variables). */
public class BannerAdapterBinding extends ViewDataBinding {
    @NonNull public final View item;
    @NonNull public final ImageView image;

    public BannerAdapterBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        item = root;
        image = root.findViewById(R.id.image);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
