/*
 * Finds the about fragment's version text, two agreement texts and WebView by id once; loading
 * pages or setting text is left to code holding the binding.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_about (no variables). */
public class FragmentAboutBinding extends HandWrittenBinding {
    @NonNull public final TextView version;
    @NonNull public final TextView userAgreement;
    @NonNull public final TextView userPrivacy;
    @NonNull public final WebView webBrowser;

    public FragmentAboutBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        version = root.findViewById(R.id.version);
        userAgreement = root.findViewById(R.id.user_agreement);
        userPrivacy = root.findViewById(R.id.user_privacy);
        webBrowser = root.findViewById(R.id.web_browser);
    }
}
