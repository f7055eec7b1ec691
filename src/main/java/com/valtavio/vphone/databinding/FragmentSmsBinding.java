/*
 * Looks up the views of the fragment_sms layout once, in the constructor, and keeps them as final
 * public fields, so the fragment reads and wires these views without doing its own lookups. No
 * data is bound here: the base class tags the root and ignores variables, so the fragment itself
 * fills the views and reads them back.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.valtavio.vphone.R;

/** Hand-written binding for layout/fragment_sms (no variables). */
public class FragmentSmsBinding extends HandWrittenBinding {
    @NonNull public final TextView bannerPermission;
    @NonNull public final LinearLayout contactLayout;
    @NonNull public final TextView userName;
    @NonNull public final TextView userPhone;
    @NonNull public final TextView vsTimeBtn;
    @NonNull public final EditText smsContent;
    @NonNull public final RadioGroup smsType;
    @NonNull public final RadioButton smsRecv;
    @NonNull public final RadioButton smsSend;
    @NonNull public final SwitchCompat smsRingSw;
    @NonNull public final SwitchCompat smsVibratorSw;
    @NonNull public final Button vsmsSaveBtn;

    /**
     * Each id must exist in the layout under root: findViewById returns null for a missing id, and
     * these fields are marked non-null. Every lookup searches root's subtree, so the views must
     * already be inflated.
     */
    public FragmentSmsBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        bannerPermission = root.findViewById(R.id.banner_permission);
        contactLayout = root.findViewById(R.id.contact_layout);
        userName = root.findViewById(R.id.user_name);
        userPhone = root.findViewById(R.id.user_phone);
        vsTimeBtn = root.findViewById(R.id.vs_time_btn);
        smsContent = root.findViewById(R.id.sms_content);
        smsType = root.findViewById(R.id.sms_type);
        smsRecv = root.findViewById(R.id.sms_recv);
        smsSend = root.findViewById(R.id.sms_send);
        smsRingSw = root.findViewById(R.id.sms_ring_sw);
        smsVibratorSw = root.findViewById(R.id.sms_vibrator_sw);
        vsmsSaveBtn = root.findViewById(R.id.vsms_save_btn);
    }
}
