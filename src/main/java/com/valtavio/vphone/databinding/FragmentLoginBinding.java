/*
 * Finds the login form's name, password and agreement check box. In setFragment it wires four taps
 * to the LoginFragment: btn_login to login(), forget_pwd to forget() and the two agreement views
 * to their methods. The listeners capture the fragment passed in, so each call replaces them and
 * null removes them.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.fragment.login.LoginFragment;

/**
 * Hand-written binding for layout/fragment_login. Its variable "fragment" takes the layout's clicks:
 * the login button, "forgot password" and the two agreements.
 */
public class FragmentLoginBinding extends HandWrittenBinding {
    @NonNull public final EditText userName;
    @NonNull public final EditText userPwd;
    @NonNull public final CheckBox checkbox;
    /**
     * Read only by getFragment; changing it has no effect on the listeners.
     */
    @Nullable private LoginFragment mFragment;

    public FragmentLoginBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        userName = root.findViewById(R.id.user_name);
        userPwd = root.findViewById(R.id.user_pwd);
        checkbox = root.findViewById(R.id.checkbox);
    }

    public void setFragment(@Nullable LoginFragment fragment) {
        mFragment = fragment;
        View root = getRoot();
        // These four views are found through the root on each call rather than kept as fields.
        root.findViewById(R.id.btn_login).setOnClickListener(fragment == null ? null : v -> fragment.login());
        root.findViewById(R.id.forget_pwd).setOnClickListener(fragment == null ? null : v -> fragment.forget());
        root.findViewById(R.id.user_agreement).setOnClickListener(fragment == null ? null : v -> fragment.userAgreement());
        root.findViewById(R.id.user_privacy).setOnClickListener(fragment == null ? null : v -> fragment.privacyAgreement());
    }

    @Nullable
    public LoginFragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Other ids return false; a value that is not a LoginFragment throws ClassCastException.
        if (variableId != BR.fragment) return false;
        setFragment((LoginFragment) value);
        return true;
    }
}
