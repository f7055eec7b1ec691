package com.valtavio.vphone.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_about (no variables). */
public class FragmentAboutBinding extends ViewDataBinding {
    @NonNull public final TextView version;
    @NonNull public final TextView userAgreement;
    @NonNull public final TextView userPrivacy;
    @NonNull public final WebView webBrowser;

    public FragmentAboutBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        version = root.findViewById(R.id.version);
        userAgreement = root.findViewById(R.id.user_agreement);
        userPrivacy = root.findViewById(R.id.user_privacy);
        webBrowser = root.findViewById(R.id.web_browser);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
