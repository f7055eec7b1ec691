/*
 * Finds the registration form's four text fields, code button and agreement check box. setFragment
 * points four taps at the RegisterFragment: the code button to getCode(), btn_register to reg()
 * and the two agreement views to their methods. Each call rebuilds these listeners around the
 * given fragment, and passing null removes all four.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.fragment.login.RegisterFragment;

/**
 * Hand-written binding for layout/fragment_register. Its variable "fragment" takes the layout's
 * clicks: get code, register and the two agreements.
 */
public class FragmentRegisterBinding extends HandWrittenBinding {
    @NonNull public final EditText userName;
    @NonNull public final EditText userSmscode;
    @NonNull public final EditText userPwd;
    @NonNull public final EditText userPwd2;
    @NonNull public final Button userGetSmscode;
    @NonNull public final CheckBox checkbox;
    /**
     * Kept for getFragment only; the listeners hold the fragment they were created with.
     */
    @Nullable private RegisterFragment mFragment;

    public FragmentRegisterBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        userName = root.findViewById(R.id.user_name);
        userSmscode = root.findViewById(R.id.user_smscode);
        userPwd = root.findViewById(R.id.user_pwd);
        userPwd2 = root.findViewById(R.id.user_pwd2);
        userGetSmscode = root.findViewById(R.id.user_get_smscode);
        checkbox = root.findViewById(R.id.checkbox);
    }

    public void setFragment(@Nullable RegisterFragment fragment) {
        mFragment = fragment;
        View root = getRoot();
        // userGetSmscode is a field, so it is wired directly; the other three views are found by
        // id through the root each time.
        userGetSmscode.setOnClickListener(fragment == null ? null : v -> fragment.getCode());
        root.findViewById(R.id.btn_register).setOnClickListener(fragment == null ? null : v -> fragment.reg());
        root.findViewById(R.id.user_agreement).setOnClickListener(fragment == null ? null : v -> fragment.userAgreement());
        root.findViewById(R.id.user_privacy).setOnClickListener(fragment == null ? null : v -> fragment.privacyAgreement());
    }

    @Nullable
    public RegisterFragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts only BR.fragment; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (variableId != BR.fragment) return false;
        setFragment((RegisterFragment) value);
        return true;
    }
}
