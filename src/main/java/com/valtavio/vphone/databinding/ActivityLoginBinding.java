/*
 * Finds the login screen's TabLayout and ViewPager2 by id in the constructor and exposes them.
 * Nothing here links tabs to pages, so that is left to code holding the binding.
 */
package com.valtavio.vphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valtavio.vphone.R;

/** Hand-written binding for layout/activity_login (no variables). */
public class ActivityLoginBinding extends HandWrittenBinding {
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;

    public ActivityLoginBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
