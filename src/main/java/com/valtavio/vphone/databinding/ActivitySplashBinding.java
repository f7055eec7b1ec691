package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/activity_splash (no variables). */
public class ActivitySplashBinding extends ViewDataBinding {
    @NonNull public final RelativeLayout adsFl;

    public ActivitySplashBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        adsFl = root.findViewById(R.id.adsFl);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
