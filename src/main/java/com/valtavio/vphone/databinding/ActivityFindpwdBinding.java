/*
 * Finds the password-reset views by id and, once given a ForgotPasswordActivity, routes three taps
 * to it: the nav bar's back to finish(), the code view to getCode() and btn_reset to reset(). Each
 * setActivity call replaces all three listeners, and null clears them, so taps do nothing until an
 * activity is set.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.ForgotPasswordActivity;
import com.valtavio.vphone.ui.view.ZNavBar;

/**
 * Hand-written binding for layout/activity_findpwd. Its variable "activity" takes the layout's
 * clicks: get code, confirm, and the nav bar's back.
 */
public class ActivityFindpwdBinding extends HandWrittenBinding {
    @NonNull public final ZNavBar navbar;
    @NonNull public final EditText userName;
    @NonNull public final EditText smsCode;
    @NonNull public final EditText userPwd;
    @NonNull public final EditText userPwd2;
    @NonNull public final TextView getSmscode;
    /**
     * Read only by getActivity; the listeners capture the activity passed to setActivity rather
     * than reading this field.
     */
    @Nullable private ForgotPasswordActivity mActivity;

    public ActivityFindpwdBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        navbar = root.findViewById(R.id.navbar);
        userName = root.findViewById(R.id.user_name);
        smsCode = root.findViewById(R.id.sms_code);
        userPwd = root.findViewById(R.id.user_pwd);
        userPwd2 = root.findViewById(R.id.user_pwd2);
        getSmscode = root.findViewById(R.id.get_smscode);
    }

    public void setActivity(@Nullable ForgotPasswordActivity activity) {
        mActivity = activity;
        navbar.setBackOnClickListenser(activity == null ? null : v -> activity.finish());
        getSmscode.setOnClickListener(activity == null ? null : v -> activity.getCode());
        // btn_reset is looked up through the root on each call instead of being kept as a field.
        getRoot().findViewById(R.id.btn_reset).setOnClickListener(activity == null ? null : v -> activity.reset());
    }

    @Nullable
    public ForgotPasswordActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Other ids return false; a value that is not a ForgotPasswordActivity throws
        // ClassCastException, while null clears the listeners.
        if (variableId != BR.activity) return false;
        setActivity((ForgotPasswordActivity) value);
        return true;
    }
}
