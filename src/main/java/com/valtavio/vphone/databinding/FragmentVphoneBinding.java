/*
 * Finds the views of the fragment_vphone layout once, in the constructor, and exposes them as
 * final fields for the fragment to fill and wire. The binding holds no data and binds no variable,
 * so every text and switch state shown here is set by the fragment that owns it.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_vphone (no variables). */
public class FragmentVphoneBinding extends HandWrittenBinding {
    @NonNull public final TextView bannerContactPermission;
    /**
     * Same id as the SMS binding's contact_layout, but typed here as RelativeLayout; the view in
     * this layout must be of that type, or the assignment fails with a ClassCastException.
     */
    @NonNull public final RelativeLayout contactLayout;
    @NonNull public final TextView userName;
    @NonNull public final TextView userPhone;
    @NonNull public final TextView vpTimeBtn;
    @NonNull public final RelativeLayout vpLdzt;
    @NonNull public final TextView vpThemeName;
    @NonNull public final RelativeLayout vpLdls;
    @NonNull public final TextView vpRingName;
    @NonNull public final RelativeLayout vpThyy;
    @NonNull public final TextView vpAudioName;
    @NonNull public final RelativeLayout vpLdgsd;
    @NonNull public final TextView userCity;
    @NonNull public final SwitchCompat vpVibratorSw;
    @NonNull public final Button vpSaveBtn;

    /**
     * Lookups run in field order against the already inflated root. A missing id leaves a null in
     * a field marked non-null, so any id removed from the layout must also be removed here.
     */
    public FragmentVphoneBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        bannerContactPermission = root.findViewById(R.id.banner_contact_permission);
        contactLayout = root.findViewById(R.id.contact_layout);
        userName = root.findViewById(R.id.user_name);
        userPhone = root.findViewById(R.id.user_phone);
        vpTimeBtn = root.findViewById(R.id.vp_time_btn);
        vpLdzt = root.findViewById(R.id.vp_ldzt);
        vpThemeName = root.findViewById(R.id.vp_theme_name);
        vpLdls = root.findViewById(R.id.vp_ldls);
        vpRingName = root.findViewById(R.id.vp_ring_name);
        vpThyy = root.findViewById(R.id.vp_thyy);
        vpAudioName = root.findViewById(R.id.vp_audio_name);
        vpLdgsd = root.findViewById(R.id.vp_ldgsd);
        userCity = root.findViewById(R.id.user_city);
        vpVibratorSw = root.findViewById(R.id.vp_vibrator_sw);
        vpSaveBtn = root.findViewById(R.id.vp_save_btn);
    }
}
