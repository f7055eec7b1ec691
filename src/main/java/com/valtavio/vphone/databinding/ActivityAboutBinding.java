/*
 * Looks up six views of the about screen's layout by id, once, in the constructor, and exposes
 * them as final fields. It sets no listeners or values itself, so any wiring of the logout,
 * delete, agreement and version views is left to code holding the binding.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

/** Hand-written binding for layout/activity_about (no variables). */
public class ActivityAboutBinding extends HandWrittenBinding {
    @NonNull public final ZNavBar navbar;
    @NonNull public final RelativeLayout abLogout;
    @NonNull public final RelativeLayout abUserdel;
    @NonNull public final TextView userAgreement;
    @NonNull public final TextView userPrivacy;
    @NonNull public final TextView version;

    public ActivityAboutBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // findViewById returns null when the layout lacks the id, despite the @NonNull marks, so
        // these ids must match layout/activity_about.
        navbar = root.findViewById(R.id.navbar);
        abLogout = root.findViewById(R.id.ab_logout);
        abUserdel = root.findViewById(R.id.ab_userdel);
        userAgreement = root.findViewById(R.id.user_agreement);
        userPrivacy = root.findViewById(R.id.user_privacy);
        version = root.findViewById(R.id.version);
    }
}
