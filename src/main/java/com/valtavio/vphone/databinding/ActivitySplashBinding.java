/*
 * Exposes the splash layout's adsFl container, found by id once; nothing here fills it or sets
 * listeners.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/activity_splash (no variables). */
public class ActivitySplashBinding extends HandWrittenBinding {
    @NonNull public final RelativeLayout adsFl;

    public ActivitySplashBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        adsFl = root.findViewById(R.id.adsFl);
    }
}
