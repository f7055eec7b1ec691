/*
 * Binds one banner cell: the whole cell and its ImageView.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/banner_adapter (no variables). */
public class BannerAdapterBinding extends HandWrittenBinding {
    @NonNull public final View item;
    @NonNull public final ImageView image;

    public BannerAdapterBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // item is the root itself, not a child looked up by id, so a listener set on item covers
        // the whole banner cell.
        item = root;
        image = root.findViewById(R.id.image);
    }
}
