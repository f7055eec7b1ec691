/*
 * Finds the home screen's three action buttons, a description text and the audio-permission banner
 * by id once, attaching no listeners.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_home (no variables). */
public class FragmentHomeBinding extends HandWrittenBinding {
    /**
     * Typed as plain View, so code using it can rely only on View methods unless it casts.
     */
    @NonNull public final View bannerAudioPermission;
    @NonNull public final Button vphoneBtn;
    @NonNull public final Button vsmsBtn;
    @NonNull public final Button vipBtn;
    @NonNull public final TextView vipDesc;

    public FragmentHomeBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        bannerAudioPermission = root.findViewById(R.id.banner_audio_permission);
        vphoneBtn = root.findViewById(R.id.vphone_btn);
        vsmsBtn = root.findViewById(R.id.vsms_btn);
        vipBtn = root.findViewById(R.id.vip_btn);
        vipDesc = root.findViewById(R.id.vip_desc);
    }
}
